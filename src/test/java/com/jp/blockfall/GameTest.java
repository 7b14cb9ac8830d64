/*
 * Drives the Game screen through Robolectric as a player would. Built-in levels start from a
 * zero-based button number and custom levels from an XML file written to external storage; the
 * tests then sling the ball with touches, advance game time with idle, and read or set private
 * fields through Play's reflection helpers. The win path runs in a fixed order: win() shoots,
 * waits for the dialog, checks that the engine has stopped and takes window focus away; click()
 * presses a dialog button and gives focus back. Scores are checked against the levelScores table
 * through Play.score.
 */
package com.jp.blockfall;

import static com.jp.blockfall.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * RGB triples that the score text's colour must match exactly, since the delta is 0.
	 */
	private static final float[] GOLD = { 0.7568f, 0.6274f, 0.0156f }, BLACK = { 0, 0, 0 };

	/**
	 * The number is zero-based, so level(4) plays level 5, which is why winKeepsTheBestScore reads
	 * score(5).
	 */
	private static ActivityController<Game> level(int pButtonNumber) {
		return start(Game.class, new Intent().putExtra("buttonNumber", pButtonNumber).putExtra("bCustom", false));
	}

	/**
	 * The title goes in the intent without ".xml", so "mine" is looked up as blockfall/mine.xml. A
	 * null level writes no file, which lets a test start a custom level that does not exist.
	 */
	private static ActivityController<Game> custom(String pTitle, String pLevel) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "blockfall");
		folder.mkdirs();
		if(pLevel != null) {
			Files.write(new File(folder, pTitle + ".xml").toPath(), pLevel.getBytes());
		}
		return start(Game.class, new Intent().putExtra("bCustom", true).putExtra("title", pTitle));
	}

	private static String levelFile(int pLevel) throws IOException {
		// The "\A" delimiter makes the Scanner return the whole asset as one token; level numbers
		// here are one-based (level/1.lvl is level 1).
		return new Scanner(org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("level/" + pLevel + ".lvl")).useDelimiter("\\A").next();
	}

	private static String text(Game pGame) throws ReflectiveOperationException {
		// The score text reads "score/target", for example "0/2" at the start of level 1.
		return Play.<ChangeableText>get(pGame, "scoreText").getText();
	}

	private static AlertDialog dialog() {
		// The latest dialog is returned even after it is dismissed, so anything not showing counts
		// as no dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Plays until the win dialog shows, as the host takes the window's focus away for it. */
	private static AlertDialog win(ActivityController<Game> pGame) {
		// Waits at most 60 × 0.25 = 15 seconds of game time for the dialog.
		shoot(pGame.get());
		for(int i = 0; i < 60 && dialog() == null; i++) {
			idle(0.25);
		}
		// The dialog appears only after the engine stops.
		assertFalse(pGame.get().getEngine().isRunning());
		// Losing focus here copies the host, which takes focus from the window when the dialog
		// opens.
		pGame.windowFocusChanged(false);
		return dialog();
	}

	private static void click(ActivityController<Game> pGame, AlertDialog pDialog, int pButton) {
		pDialog.getButton(pButton).performClick();
		// idle(0) runs the work that the click posted; focus then returns and half a second
		// passes, so the next level or retry is loaded before the test reads it.
		idle(0);
		pGame.windowFocusChanged(true);
		idle(0.5);
	}

	@Test
	public void levelOneIsSlungAndWon() throws ReflectiveOperationException {
		// An empty intent plays level 1, with a target of 2 and the ball at x 80.
		Game game = start(Game.class, new Intent()).get();
		assertEquals("0/2", text(game));
		AnimatedSprite ball = get(game, "circleFace");
		assertEquals(80, ball.getX(), 0);
		Line arrow = get(game, "arrowLineMain");

		// 96,256 lies on the ball; moving to 170,250 puts the arrow's end under the finger, and no
		// body exists until release.
		touch(game, MotionEvent.ACTION_DOWN, 96, 256);
		touch(game, MotionEvent.ACTION_MOVE, 170, 250);
		assertEquals(170, arrow.getX2(), 0.01);
		assertEquals(250, arrow.getY2(), 0.01);
		assertNull(get(game, "cBody"));
		// Releasing 100 px to the right of the grab point sends the ball right faster than 20 and
		// buzzes for 25 ms.
		touch(game, MotionEvent.ACTION_UP, 196, 254);
		Body body = get(game, "cBody");
		assertTrue("the ball flies along the arrow", body.getLinearVelocity().x > 20);
		assertFalse(arrow.isVisible());
		assertEquals(25, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// A second drag from the ball's new spot must neither make a new body nor move the arrow.
		touch(game, MotionEvent.ACTION_DOWN, ball.getX() + 16, ball.getY() + 16);
		touch(game, MotionEvent.ACTION_MOVE, 10, 400);
		touch(game, MotionEvent.ACTION_UP, 10, 400);
		assertSame("the ball takes no second drag", body, get(game, "cBody"));
		assertNotEquals(10, arrow.getX2(), 0.01);

		// The dialog must not show at 3 seconds but must show by 7.
		idle(3);
		assertNull(dialog());
		idle(4);
		assertEquals("Great Job! | Level: 1", shadowOf(dialog()).getTitle());
		assertFalse(game.getEngine().isRunning());
		int score = Integer.parseInt(text(game).split("/")[0]);
		assertTrue(score > 1);
		// The shown score is the one stored for level 1.
		assertEquals(score, score(1));
	}

	@Test
	public void winKeepsTheBestScore() throws ReflectiveOperationException {
		Game game = level(4).get();
		set(game, "score", 3);
		game.WinDialog();
		assertEquals(3, score(5));
		set(game, "score", 2);
		game.WinDialog();
		assertEquals(3, score(5));
	}

	@Test
	public void blueFacesAddRedFacesTakeEachOnceAndGoldFollows() throws Exception {
		// Three blue faces at y 1.1 and two red ones at y 0.
		String below = "<boxface x='%s' y='1.1' width='0.05' />", top = "<boxface x='%s' y='0' width='0.05' color='red' />";
		Game game = custom("rules", "<level win='10' gold='2'>" + String.format(below + below + below + top + top, 0.1, 0.3, 0.5, 0.7, 0.85) + "</level>").get();
		ChangeableText scoreText = get(game, "scoreText");
		// The blue faces count at once, so the score is 3 and the target win='10' shows as 11. At
		// 3, which is at least gold='2', the text is gold.
		assertEquals("3/11", text(game));
		assertArrayEquals(GOLD, scoreText.getColor(), 0);
		idle(2);
		// Each red face takes one point off: 3 − 2 = 1, and the text turns black below gold.
		assertEquals("1/11", text(game));
		assertArrayEquals(BLACK, scoreText.getColor(), 0);
		idle(2);
		// Two seconds later the score is still 1, so no face counts twice.
		assertEquals("1/11", text(game));
	}

	@Test
	public void aLevelWithRedFacesWinsFiveSecondsOnOnlyIfStillPastTheTarget() throws ReflectiveOperationException {
		for(boolean keep : new boolean[] { true, false }) {
			ActivityController<Game> controller = level(8);
			Game game = controller.get();
			shoot(game);
			while(!Play.<Boolean>get(game, "winDetect")) {
				idle(0.25);
			}
			if(!keep) {
				set(game, "score", -100);
			}
			// No dialog at 4.5 seconds after detection. By 5.5 seconds one shows only if the score
			// is still past the target.
			idle(4.5);
			assertNull(dialog());
			idle(1);
			assertEquals(keep, dialog() != null);
			if(!keep) {
				set(game, "score", 100);
				idle(5.5);
				assertNotNull("crossing the target again wins", dialog());
			}
			// Pausing and resetting the dialog shadow keeps this pass's dialog out of the next
			// pass's checks.
			controller.pause();
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void theDialogRetriesGoesOnAndLeavesForTheMenu() throws ReflectiveOperationException {
		ActivityController<Game> controller = start(Game.class, new Intent());
		Game game = controller.get();
		// The positive button retries: the engine runs again, the score is back at 0/2 and the
		// ball is back at 80.
		click(controller, win(controller), DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.getEngine().isRunning());
		assertEquals("0/2", text(game));
		assertEquals(80, Play.<AnimatedSprite>get(game, "circleFace").getX(), 0);

		// The negative button goes on to level 2, which shows its hint as a toast.
		click(controller, win(controller), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("You need to knock off the number of blocks displayed in the top right in order to pass a level.", ShadowToast.getTextOfLatestToast());
		assertEquals("Great Job! | Level: 2", shadowOf(win(controller)).getTitle());

		// The neutral button leaves for MainMenu with FLAG_ACTIVITY_CLEAR_TOP.
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(0);
		Intent menu = started();
		assertEquals(new ComponentName(game, MainMenu.class), menu.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
	}

	@Test
	public void resetReloadsTheLevelWithoutItsHint() throws ReflectiveOperationException {
		Game game = start(Game.class, new Intent()).get();
		shoot(game);
		idle(3);
		assertNotEquals("0/2", text(game));
		// A tap at 31,31 resets the level.
		touch(game, MotionEvent.ACTION_DOWN, 31, 31);
		touch(game, MotionEvent.ACTION_UP, 31, 31);
		idle(0.5);
		assertEquals("0/2", text(game));
		assertEquals(80, Play.<AnimatedSprite>get(game, "circleFace").getX(), 0);
		// After the reset, layer 2 has 8 children again. Only one toast has shown, the hint from
		// the first load.
		assertEquals(8, layer(game, 2).getChildCount());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void aResetFaceComesBackFromItsPoolAtItsOwnSize() throws Exception {
		// Widths 0.05 and 0.06 must come back after a reset as 0.05 × 800 = 40 px and 0.06 × 800 =
		// 48 px.
		Game game = custom("sizes", "<level win='1' gold='2'><boxface x='0.2' y='0.2' width='0.05' /><boxface x='0.5' y='0.2' width='0.06' /></level>").get();
		idle(0.5);
		touch(game, MotionEvent.ACTION_DOWN, 31, 31);
		touch(game, MotionEvent.ACTION_UP, 31, 31);
		ArrayList<Shape> faces = get(game, "faces");
		assertEquals(40, faces.get(0).getWidth(), 0);
		assertEquals(48, faces.get(1).getWidth(), 0);
	}

	@Test
	public void levelFortyIsTheLastBeforeThanks() {
		// Button 39 is level 40. Going on from it opens Thanks rather than a level 41.
		ActivityController<Game> controller = level(39);
		AlertDialog dialog = win(controller);
		assertEquals("Great Job! | Level: 40", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(new ComponentName(controller.get(), Thanks.class), started().getComponent());
	}

	@Test
	public void aCustomLevelIsPlayedFromExternalStorage() throws Exception {
		// Built-in level 1, copied as custom level "mine", plays and wins as level 1.
		ActivityController<Game> controller = custom("mine", levelFile(1));
		assertEquals("0/2", text(controller.get()));
		assertEquals("Great Job! | Level: 1", shadowOf(win(controller)).getTitle());
		controller.pause();

		// A missing file (null) and cut-off XML must both end the activity rather than play an
		// empty level.
		for(String broken : new String[] { null, "<level win='1' gold='2'><boxface" }) {
			assertTrue("no empty level is played", custom("broken", broken).get().isFinishing());
		}
	}

	@Test
	public void everyLevelLoadsItsFacesAtTheirSizes() throws Exception {
		// The built-in files quote their attributes with double quotes, so only those match.
		Pattern face = Pattern.compile("<boxface[^>]*width=\"([\\d.]+)\"");
		for(int n = 1; n <= 40; n++) {
			String file = levelFile(n);
			ActivityController<Game> controller = level(n - 1);
			Game game = controller.get();
			Matcher win = Pattern.compile("win=\"(\\d+)\"").matcher(file);
			assertTrue(win.find());
			// The shown target is the file's win attribute plus one.
			assertEquals("level " + n, "0/" + (Integer.parseInt(win.group(1)) + 1), text(game));
			ArrayList<AnimatedSprite> faces = get(game, "faces");
			Matcher width = face.matcher(file);
			// Faces must come in file order, each 800 times its width to within half a pixel, with
			// no boxface left over.
			for(Shape sprite : faces) {
				assertTrue(width.find());
				assertEquals("level " + n, Float.parseFloat(width.group(1)) * 800, sprite.getWidth(), 0.5);
			}
			assertFalse(width.find());
			// Each level is torn down before the next one starts.
			controller.pause().stop().destroy();
		}
	}
}
