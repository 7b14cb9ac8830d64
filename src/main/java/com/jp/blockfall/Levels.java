package com.jp.blockfall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

public class Levels extends Activity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levels);
        
        File f = new File(Environment.getExternalStorageDirectory() + "/blockfall");	//Opening folder containing custom levels
		// list() gives null when the folder is missing or unreadable; null takes the else branch
		// and no adapter is set.
		final String[] fList = f.list();
		ListView lv = (ListView)findViewById(R.id.listView1);
		
		TextView tv = new TextView(this);
		tv.setText("Location: sdcard/BlockFall");
		// The header takes list position 0, so file entries start at position 1.
		lv.addHeaderView(tv);
		
		
		if(fList != null) { //Creating the list
			lv.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,fList));
		} else {
			((ViewGroup)lv.getParent()).addView(tv);
			lv.setEmptyView(tv);
		}
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(fList == null || position < 1) { //The header row holds no level
					return;
				}
				// Position 1 maps to fList[0]; ".xml" is removed so Game receives the bare level
				// title.
				final String title = fList[position-1].replace(".xml", ""); //Processing file name to allow loading
				final Intent intent = new Intent(); //Passing filename to the game activity
				// If Game is already in the task, activities above it are cleared instead of
				// stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClassName(getBaseContext(), "com.jp.blockfall.Game");
				intent.putExtra("title", title);
				// Tells Game the level comes from the sdcard folder rather than the built-in set.
				intent.putExtra("bCustom", true);
				startActivity(intent);
			}
		});
		
	}
	
	public void getBuilder(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.jp.blockfallbuilder")); //Opening the builder's Market page
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app store is installed, so the screen stays as it is.
		}
	}

	
}
