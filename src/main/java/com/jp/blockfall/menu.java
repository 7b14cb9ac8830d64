package com.jp.blockfall;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.HashSet;

/**
 * Level select: a table of the 40 levels. Level 1 is always open; a later level opens once the
 * level before it has a stored score above 0.
 */
public class menu extends Activity {
	/**
	 * setContentView runs before onResume looks up the table of buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
	}

	/* Scores change while Game runs above this screen, so the locks are read again on each return. */
	@Override
	protected void onResume() {
		super.onResume();
		final HashSet<Integer> passed = new HashSet<Integer>();
		SQLiteDatabase db = new DataHandler(this).getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT LEVEL FROM levelScores WHERE SCORE > ?", new String[] { "0" });
		while(cursor.moveToNext()) {
			passed.add(cursor.getInt(0));
		}
		cursor.close();
		db.close();

		// The buttons stand in the table row by row, in level order.
		TableLayout table = (TableLayout) findViewById(R.id.TableLayout01);
		// The count runs across rows, so button n is the nth button in table order, whatever each
		// row holds. The pre-increment makes the first button level 1.
		int level = 0;
		for(int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			for(int i = 0; i < row.getChildCount(); i++) {
				final int n = ++level;
				// This is captured per button. Listeners are set again on every resume, so a level
				// unlocked meanwhile gets a new listener with open true.
				final boolean open = n == 1 || passed.contains(n - 1);
				Button button = (Button) row.getChildAt(i);
				button.setBackgroundResource(open ? R.drawable.levelbutton : R.drawable.levelbuttonlocked);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A locked button keeps a listener that does nothing, so clicking it
						// starts no Game.
						if(!open) {
							return;
						}
						// Game reads a zero-based level index.
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClassName(menu.this, "com.jp.blockfall.Game");
						intent.putExtra("buttonNumber", n - 1);
						intent.putExtra("bCustom", false);
						startActivity(intent);
					}
				});
			}
		}
	}
}
