/*
 * Tests MainMenu, an engine scene under Android buttons. The scene holds walls, a static box under
 * each button and above the ad, drifting clouds, faces spawned by touches, and gravity set from
 * the accelerometer; the tests also check where each button leads. @Before opens a fresh menu from
 * a launcher intent, and the helpers find static bodies by converting Box2D positions to pixels
 * and comparing them with the views' screen rectangles.
 */
package com.jp.blockfall;

import static com.jp.blockfall.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Each of these six buttons needs a static box under it.
	 */
	private static final int[] BUTTONS = { R.id.startButton, R.id.levelsButton, R.id.deleteButton, R.id.customLevelsButton, R.id.BuilderButton, R.id.shareButton };

	private MainMenu menu;

	@Before
	public void open() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		menu = start(MainMenu.class, launcher).get();
	}

	private ArrayList<Body> bodies(BodyType pType) throws ReflectiveOperationException {
		ArrayList<Body> bodies = new ArrayList<Body>();
		// The bodies are read from the menu's private mPhysicsWorld field.
		for(Body body : Play.<PhysicsWorld>get(menu, "mPhysicsWorld").getBodies()) {
			if(body.getType() == pType) {
				bodies.add(body);
			}
		}
		return bodies;
	}

	private boolean bodyIn(Rect pRect) throws ReflectiveOperationException {
		for(Body body : bodies(BodyType.StaticBody)) {
			// Box2D positions are in metres; the test takes 32 pixels per metre and checks that
			// the body's centre lies inside the rectangle.
			if(pRect.contains((int) (body.getPosition().x * 32), (int) (body.getPosition().y * 32))) {
				return true;
			}
		}
		return false;
	}

	private Rect onScreen(int pId) {
		View view = menu.findViewById(pId);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The rectangle is the view's on-screen bounds, in the same pixels as the scene.
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}

	@Test
	public void opensWithWallsButtonBoxesAndDriftingClouds() throws ReflectiveOperationException {
		assertTrue(menu.getEngine().isRunning());
		// 4 walls + 6 button boxes + 1 box above the ad = 11 static bodies, the same count the
		// clear test checks.
		assertEquals(4 + BUTTONS.length + 1, bodies(BodyType.StaticBody).size());
		for(int id : BUTTONS) {
			assertTrue(bodyIn(onScreen(id)));
		}
		Rect ad = onScreen(R.id.ad);
		// The ad's box must sit within 70 px above the ad.
		assertTrue(bodyIn(new Rect(ad.left, ad.top - 70, ad.right, ad.top)));
		// These 2×2 rectangles hold the centres of the bottom, top, left and right walls of an
		// 800×480 scene.
		for(Rect edge : new Rect[] { new Rect(399, 479, 401, 481), new Rect(399, -1, 401, 1), new Rect(-1, 239, 1, 241), new Rect(799, 239, 801, 241) }) {
			assertTrue(bodyIn(edge));
		}

		Entity sky = layer(menu, 0);
		// The sky layer has 4 fixed children, and 0 to 4 clouds at the start.
		int clouds = sky.getChildCount() - 4;
		assertTrue(clouds >= 0 && clouds <= 4);
		idle(13);
		// One more cloud appears within 13 seconds. The newest one moves 30 px left in 2 seconds
		// (15 px a second, to within 1 px).
		assertEquals(clouds + 1, sky.getChildCount() - 4);
		Shape cloud = (Shape) sky.getChild(sky.getChildCount() - 1);
		float x = cloud.getX();
		idle(2);
		assertEquals(x - 30, cloud.getX(), 1);
	}

	@Test
	public void touchesOnTheSkySpawnFacesInTurnThatFallAndRest() throws ReflectiveOperationException {
		Entity faces = layer(menu, 1);
		Rect start = onScreen(R.id.startButton);
		// Four taps spawn, in turn, a red face, a circle face, a spike ball and a plain face; the
		// first tap is above the start button.
		float[][] spots = { { start.centerX() - 16, 20 }, { 80, 330 }, { 725, 300 }, { 240, 330 } };
		String[] regions = { "mRedFaceTextureRegion", "mCircleFaceTextureRegion", "spikeFaceTexture", "mFaceTextureRegion" };
		for(int i = 0; i < spots.length; i++) {
			menu.findViewById(R.id.surfaceview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, spots[i][0], spots[i][1], 0));
			// A face appears only on the next tick, so before idling the layer still holds i
			// faces.
			assertEquals("a face comes on the next tick", i, faces.getChildCount());
			idle(0.02);
			Sprite face = (Sprite) faces.getChild(i);
			assertSame(get(menu, regions[i]), face.getTextureRegion());
			// Only the spike ball (i = 2) is a plain Sprite.
			assertEquals(i != 2, face instanceof AnimatedSprite);
		}
		idle(5);
		// The red face, 32 px tall, rests on the start button's box, with its bottom within 2 px
		// of the button's top + 2.
		assertEquals("the red box rests on the start button's box", start.top + 2, faces.getChild(0).getY() + 32, 2);
		Shape spike = (Shape) faces.getChild(2);
		assertEquals("the spike ball rests on the ground", 480, spike.getY() + spike.getHeight(), 2);

		SensorManager sensors = (SensorManager) menu.getSystemService(android.content.Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Accelerometer (2, −5, 9) gives gravity (−5, 2): the gravity's x comes from values[1] and
		// its y from values[0].
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 2, -5, 9 }).build());
		assertEquals(new Vector2(-5, 2), Play.<PhysicsWorld>get(menu, "mPhysicsWorld").getGravity());
	}

	@Test
	public void aButtonClearsTheLayersAndTheFacesButNoWallOrBox() throws ReflectiveOperationException {
		// Two touches spawn two dynamic bodies.
		touch(menu, MotionEvent.ACTION_DOWN, 80, 330);
		touch(menu, MotionEvent.ACTION_DOWN, 725, 300);
		assertEquals(2, bodies(BodyType.DynamicBody).size());
		menu.findViewById(R.id.customLevelsButton).performClick();
		// The click alone removes nothing. After one tick no dynamic body, connector, sky child or
		// face is left, but all 11 static bodies are.
		assertEquals("the world changes only on the update thread", 2, bodies(BodyType.DynamicBody).size());
		idle(0.02);
		assertEquals(0, bodies(BodyType.DynamicBody).size());
		assertEquals(11, bodies(BodyType.StaticBody).size());
		assertTrue("no connector is left on a destroyed body", Play.<ArrayList<?>>get(get(menu, "mPhysicsWorld"), "mPhysicsConnectorManager").isEmpty());
		assertEquals(0, layer(menu, 0).getChildCount());
		assertEquals(0, layer(menu, 1).getChildCount());
	}

	private Intent click(int pId) {
		menu.findViewById(pId).performClick();
		// Returns the intent the click started, or null if it started none.
		return started();
	}

	@Test
	public void startLevelsAndCustomLevelsOpenTheirScreens() {
		Intent game = click(R.id.startButton);
		// Start opens Game with no extras, which GameTest shows plays level 1.
		assertEquals(new ComponentName(menu, Game.class), game.getComponent());
		assertNull(game.getExtras());
		// The level select is the lower-case menu class, found by name.
		assertEquals(new ComponentName(menu, "com.jp.blockfall.menu"), click(R.id.levelsButton).getComponent());
		assertEquals(new ComponentName(menu, Levels.class), click(R.id.customLevelsButton).getComponent());
	}

	@Test
	public void deleteAsksThenWipesEveryScoreOnlyOnYes() {
		// Only level 3 gets a score (5) before the delete dialog opens.
		store(3, 5);
		menu.findViewById(R.id.deleteButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want delete all scores and start fresh?", shadowOf(dialog).getMessage());
		// "No" keeps the score. The table still has 45 rows, and the one scored level comes first,
		// with _id 4.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(5, score(3));
		Cursor best = new DataHandler(menu).getAllRows();
		assertEquals(45, best.getCount());
		best.moveToFirst();
		assertEquals(3, best.getInt(best.getColumnIndexOrThrow("LEVEL")));
		assertEquals(4, best.getLong(best.getColumnIndexOrThrow("_id")));
		best.close();
		menu.findViewById(R.id.deleteButton).performClick();
		// "Yes" sets level 3 back to 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(0, score(3));
	}

	@Test
	public void builderStartsTheBuilderOrOffersItInTheMarket() {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jp.blockfallbuilder"));
		// Only the market page can be resolved, so the button opens it, shows a toast and keeps
		// the menu open.
		installFor(market);

		assertEquals(market.getData(), click(R.id.BuilderButton).getData());
		assertEquals("Please install BlockFall Builder to use this function.", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());

		ComponentName builder = new ComponentName("com.jp.blockfallbuilder", "com.jp.blockfallbuilder.MainMenu");
		// Once the builder's main activity can be resolved, the button starts it and the menu
		// finishes.
		installFor(new Intent(Intent.ACTION_MAIN).setComponent(builder));
		assertEquals(builder, click(R.id.BuilderButton).getComponent());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void shareOffersAChooserWithTheShareText() {
		// The share button starts a chooser that wraps a plain-text intent.
		Intent chooser = click(R.id.shareButton);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Using:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just played this great Android Game called BlockFall!"));
	}
}
