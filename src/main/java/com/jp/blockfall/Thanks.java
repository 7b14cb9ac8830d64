/*
 * Screen shown after the game is beaten. Its layout sends every button click to HandleButtons,
 * which picks an action from the clicked view's id: go back to the main menu, share a text
 * message, open the store page, or launch the companion builder app. If the builder app cannot be
 * started, its store page is opened instead.
 */
package com.jp.blockfall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class Thanks extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thanks);
	}
	
	/*This method handles all of the button clicks in this Activity*/
	public void HandleButtons(View v){
		if(v.getId() == R.id.homeButton){
			Intent myIntent = new Intent();
			myIntent.setClassName(this, "com.jp.blockfall.MainMenu");
			// If the main menu is already in the task, the screens above it, including this one,
			// are closed so Back does not return here.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if(v.getId() == R.id.shareButton){
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "I just beat BlockFall for Android! Check it out! https://market.android.com/details?id=com.jp.blockfall");
			// The chooser lets the user pick the sharing app each time rather than using a saved
			// default.
			startActivity(Intent.createChooser(intent, "Share Using:"));
		} else if(v.getId() == R.id.rateButton){
			Intent in = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.jp.blockfall"));
			// Starting an activity throws if no installed app handles the market scheme.
			try {
				startActivity(in);
			} catch(ActivityNotFoundException anfe) {
				// No app store is installed, so the screen stays as it is.
			}
		} else if(v.getId() == R.id.buildButton){
			try{
				Intent intent = new Intent(Intent.ACTION_MAIN);
                // Explicit component in another package; if that app is not installed,
                // startActivity throws and the catch below runs.
                intent.setComponent ( new ComponentName( "com.jp.blockfallbuilder", "com.jp.blockfallbuilder.MainMenu" ) );              
                startActivity( intent );
                // This screen closes only after the builder app has started.
                finish();
			}catch(Exception e){
				// The message explains why the store page opens next.
				Toast.makeText(this, "Please install BlockFall Builder to use this function.", Toast.LENGTH_SHORT).show();
				Intent in = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.jp.blockfallbuilder"));
				try {
					startActivity(in);
				} catch(ActivityNotFoundException anfe) {
					// No app store is installed, so the screen stays as it is.
				}
			}
		}
	}
}
