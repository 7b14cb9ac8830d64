/*
 * Shared static helpers that play the game as a user does. idle advances the main looper's clock,
 * on which the stub Engine ticks, so game time passes only when a test idles. start registers an
 * accelerometer, sets the activity up and gives it focus before any touch is sent. get and set
 * reach private fields through the class chain, and score, store and installFor read or change the
 * score table and the package manager the screens use.
 */
package com.jp.blockfall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/** Plays the game as a user does: starts its screens, runs the engine, touches the screen, reads what is stored. */
final class Play {
	static void idle(double pSeconds) {
		// Seconds are cut down to whole milliseconds, so idle(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** A touch on the game's surface, in its pixels, and one engine tick after it. */
	static void touch(LayoutGameActivity pActivity, int pAction, float pX, float pY) {
		// The event's time is 0; x and y are pixels on the surface view.
		pActivity.findViewById(R.id.surfaceview).dispatchTouchEvent(MotionEvent.obtain(0, 0, pAction, pX, pY, 0));
		// 0.02 s is longer than one 16 ms tick (1000/60), so the engine handles the touch before
		// the next call.
		idle(0.02);
	}

	static void drag(LayoutGameActivity pActivity, float pX, float pY, float pToX, float pToY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_MOVE, pToX, pToY);
		touch(pActivity, MotionEvent.ACTION_UP, pToX, pToY);
	}

	/** Slings the ball of a built-in level, which starts at 80,240, towards its first tower. */
	static void shoot(Game pGame) {
		// Grabs the ball 16 px inside its corner at 80,240 and releases 100 px to the right.
		drag(pGame, 96, 256, 196, 254);
	}

	/** Starts a screen as its intent does and gives its window focus, as the host does after layout. */
	static <T extends Activity> ActivityController<T> start(Class<T> pClass, Intent pIntent) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added before setup so that the screen finds an accelerometer when it
		// starts.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// setup creates, starts and resumes the activity; half a second of ticks then lets the
		// first frame settle.
		ActivityController<T> controller = Robolectric.buildActivity(pClass, pIntent).setup().windowFocusChanged(true);
		idle(0.5);
		return controller;
	}

	static Entity layer(LayoutGameActivity pActivity, int pLayer) {
		// Layers are the scene's children, by index.
		return pActivity.getEngine().getScene().getChild(pLayer);
	}

	static Intent started() {
		// Each call takes the next started intent off the queue and returns null once it is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object pObject, String pField) throws ReflectiveOperationException {
		return (T) field(pObject, pField).get(pObject);
	}

	static void set(Object pObject, String pField, Object pValue) throws ReflectiveOperationException {
		field(pObject, pField).set(pObject, pValue);
	}

	private static Field field(Object pObject, String pName) throws NoSuchFieldException {
		// Walks up from the runtime class, so fields declared in a superclass are found as well.
		for(Class<?> type = pObject.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return field;
			} catch(NoSuchFieldException e) {
				// Only after Object, the last class with a null superclass, is the miss rethrown.
				if(type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	/**
	 * The level must already have a row; the score column is read from the first row.
	 */
	static int score(int pLevel) {
		SQLiteDatabase db = new DataHandler(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT SCORE FROM levelScores WHERE LEVEL = ?", new String[] { String.valueOf(pLevel) });
		cursor.moveToFirst();
		int score = cursor.getInt(0);
		cursor.close();
		db.close();
		return score;
	}

	static void store(int pLevel, int pScore) {
		SQLiteDatabase db = new DataHandler(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("SCORE", pScore);
		// Updates the existing row only; a level without a row is left unchanged.
		db.update("levelScores", values, "LEVEL = ?", new String[] { String.valueOf(pLevel) });
		db.close();
	}

	/** With checkActivities on, the host refuses to start what no installed activity takes. */
	static void installFor(Intent pIntent) {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "other.app";
		app.activityInfo.name = "Other";
		// The resolver only has to exist; the tests compare the started intent, not this
		// placeholder app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pIntent, app);
	}
}
