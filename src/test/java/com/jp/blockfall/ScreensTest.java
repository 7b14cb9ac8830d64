/*
 * Tests the level select, the custom level list and the thanks screen. The tests start each from
 * Robolectric, press its buttons or list items, and check the started intents and button colours.
 * Play.store opens later levels by changing scores between fresh starts.
 */
package com.jp.blockfall;

import static com.jp.blockfall.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The ARGB fill colours of open and locked level buttons.
	 */
	private static final int OPEN = 0xFF1565C0, LOCKED = 0xFF616161;

	private static int colour(Button pButton) {
		// The background must be a GradientDrawable; the colour is its default state.
		return ((GradientDrawable) pButton.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void levelSelectOpensEachLevelAfterTheOneBeforeScores() {
		menu select = Robolectric.setupActivity(menu.class);
		Button one = (Button) select.findViewById(R.id.button1), two = (Button) select.findViewById(R.id.button2);
		assertEquals("40", ((Button) select.findViewById(R.id.button40)).getText());
		assertEquals(OPEN, colour(one));
		// Assumes button1 to button40 have consecutive ids. On a fresh database only level 1 is
		// open.
		for(int n = 2; n <= 40; n++) {
			assertEquals(LOCKED, colour((Button) select.findViewById(R.id.button1 + n - 1)));
		}
		// A locked button starts nothing.
		two.performClick();
		assertNull(started());

		one.performClick();
		Intent game = started();
		assertEquals(new ComponentName(select, Game.class), game.getComponent());
		// Level 1 is sent as zero-based index 0.
		assertEquals(0, game.getIntExtra("buttonNumber", -1));
		assertFalse(game.getBooleanExtra("bCustom", true));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, game.getFlags());

		// A score of 2 on level 1 opens level 2 on the next start but leaves level 3 locked.
		store(1, 2);
		select = Robolectric.setupActivity(menu.class);
		two = (Button) select.findViewById(R.id.button2);
		assertEquals(OPEN, colour(two));
		assertEquals(LOCKED, colour((Button) select.findViewById(R.id.button3)));
		two.performClick();
		assertEquals(1, started().getIntExtra("buttonNumber", -1));
	}

	@Test
	public void customLevelsListTheFilesAndPlayTheOneClicked() throws Exception {
		Levels empty = Robolectric.setupActivity(Levels.class);
		ListView list = (ListView) empty.findViewById(R.id.listView1);
		// With no files, the list shows its empty view with the storage location.
		assertEquals("Location: sdcard/BlockFall", ((TextView) list.getEmptyView()).getText());
		assertTrue(list.getEmptyView().isShown());

		File folder = new File(Environment.getExternalStorageDirectory(), "blockfall");
		folder.mkdirs();
		new File(folder, "tower.xml").createNewFile();
		list = (ListView) Robolectric.setupActivity(Levels.class).findViewById(R.id.listView1);
		// One file gives two rows. Position 0 starts nothing, and position 1 is the file.
		assertEquals(2, list.getCount());
		assertEquals("tower.xml", list.getItemAtPosition(1));
		list.performItemClick(null, 0, 0);
		assertNull(started());
		list.performItemClick(null, 1, 1);
		Intent game = started();
		assertEquals("com.jp.blockfall.Game", game.getComponent().getClassName());
		// The title is the file name without ".xml".
		assertEquals("tower", game.getStringExtra("title"));
		assertTrue(game.getBooleanExtra("bCustom", false));

		// The empty activity is still alive, so its builder button still opens the market page.
		empty.findViewById(R.id.bfBuilder).performClick();
		assertEquals(Uri.parse("market://details?id=com.jp.blockfallbuilder"), started().getData());
	}

	@Test
	public void thanksGoesHomeSharesRatesAndBuilds() {
		Thanks thanks = Robolectric.setupActivity(Thanks.class);
		thanks.findViewById(R.id.homeButton).performClick();
		Intent home = started();
		assertEquals(new ComponentName(thanks, MainMenu.class), home.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

		thanks.findViewById(R.id.shareButton).performClick();
		Intent chooser = started();
		assertEquals("Share Using:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("I just beat BlockFall"));

		thanks.findViewById(R.id.rateButton).performClick();
		// Rate opens the game's own market page.
		assertEquals(Uri.parse("market://details?id=com.jp.blockfall"), started().getData());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jp.blockfallbuilder"));
		// As in MainMenuTest, the builder button opens the market page until the builder itself
		// can be resolved; once it starts the builder, the screen finishes.
		installFor(market);
		thanks.findViewById(R.id.buildButton).performClick();
		assertEquals(market.getData(), started().getData());
		assertEquals("Please install BlockFall Builder to use this function.", ShadowToast.getTextOfLatestToast());

		ComponentName builder = new ComponentName("com.jp.blockfallbuilder", "com.jp.blockfallbuilder.MainMenu");
		installFor(new Intent(Intent.ACTION_MAIN).setComponent(builder));
		thanks.findViewById(R.id.buildButton).performClick();
		assertEquals(builder, started().getComponent());
		assertTrue(thanks.isFinishing());
	}
}
