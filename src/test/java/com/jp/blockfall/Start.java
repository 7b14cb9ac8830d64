package com.jp.blockfall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens MainMenu as the launcher does, inside Robolectric (the host here), gives it
 * window focus, runs its engine for five seconds of game time and prints what the menu shows.
 * The README's start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		// The explicit class name matches what the launcher sends.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.jp.blockfall", "com.jp.blockfall.MainMenu");
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, launcher).setup().windowFocusChanged(true).get();
		// Five seconds of looper time run at once, not in real time, and the engine ticks on this
		// looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		System.out.println("BlockFall main menu, engine running: " + menu.getEngine().isRunning());
		ViewGroup frame = (ViewGroup) menu.findViewById(R.id.frame);
		for(int i = 0; i < frame.getChildCount(); i++) {
			View view = frame.getChildAt(i);
			// Only the buttons are printed, with their on-screen positions.
			if(view instanceof Button) {
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				System.out.println("[" + ((Button) view).getText() + "] at " + location[0] + "," + location[1]);
			}
		}
	}
}
