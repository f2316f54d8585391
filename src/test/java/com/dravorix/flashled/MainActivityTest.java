/*
 * Checks MainActivity's launch state, battery updates, torch toggling, the no-camera path and
 * cleanup. Every test starts through Launch.launch and compares Launch.screen output, or reads
 * shadow state of the window, camera, media player and receivers.
 */
package com.dravorix.flashled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsFullScreenDarkBulbOffButtonBattery() {
		// Battery 37 with a camera must show a full-screen window without a title, the led3 bulb
		// and the off_key button.
		MainActivity activity = Launch.launch(true, 37);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
		assertEquals(" 37% led3 off_key", Launch.screen(activity));
	}

	@Test
	public void batteryUpdatesOrFallsBackToZero() {
		MainActivity activity = Launch.launch(true, 37);
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
		// Non-sticky broadcast delivery waits on the main looper, so idling runs the receiver
		// before the screen is read.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(" 80% led3 off_key", Launch.screen(activity));
		// With no EXTRA_LEVEL the expected reading is 0%.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(" 0% led3 off_key", Launch.screen(activity));
	}

	@Test
	public void tapsTurnTorchOnThenOff() {
		// A one-slot array lets the listener lambda hand back the player it captures.
		MediaPlayer[] sound = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);
		MainActivity activity = Launch.launch(true, 37);
		// Reads the private field "camera" by reflection, so renaming that field breaks this test.
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		Button button = activity.findViewById(R.id.on_off);

		button.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(" 37% led1 on_key", Launch.screen(activity));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound[0]).getState());

		button.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertFalse(shadowOf(camera).isPreviewing());
		assertEquals(" 37% led3 off_key", Launch.screen(activity));
	}

	@Test
	public void noCameraTapChangesNothing() {
		MainActivity activity = Launch.launch(false, 37);
		// The missing camera must log this message as the first entry under tag "err".
		assertEquals("Device has no camera!", ShadowLog.getLogsForTag("err").get(0).msg);
		activity.findViewById(R.id.on_off).performClick();
		assertEquals(" 37% led3 off_key", Launch.screen(activity));
	}

	@Test
	public void backFinishesAndReleasesCamera() {
		MainActivity activity = Launch.launch(true, 37);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf((Camera) ReflectionHelpers.getField(activity, "camera")).isReleased());
	}

	@Test
	public void rotationReleasesCameraAndReceiver() {
		MainActivity activity = Launch.launch(true, 37);
		activity.recreate();
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(shadowOf((Camera) ReflectionHelpers.getField(activity, "camera")).isReleased());
		// Exactly one receiver may remain registered after recreation, not one per instance.
		assertEquals(1, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
	}
}
