/*
 * Launches MainActivity under Robolectric with a chosen camera feature flag and battery level,
 * then reports what the screen shows as one string. launch prepares the package manager, a sticky
 * battery broadcast and media info before the activity is created, and screen reads the battery
 * text and two background resource names. start runs as a command-line probe, printing the screen
 * once after launch and again after each simulated tap.
 */
package com.dravorix.flashled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start: mvn -q test -Dtest=Launch -Dbattery=N -Dtaps=N */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * The feature flag and sticky broadcast must be set before setup, which creates and resumes
	 * the activity, so that creation already sees them.
	 */
	static MainActivity launch(boolean camera, int battery) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
		// A sticky broadcast stays stored, so a receiver registered later gets this level at once.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, battery));
		// Every MediaPlayer source reports a 50 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * For example, battery text " 37%" plus backgrounds led3 and off_key gives " 37% led3
	 * off_key".
	 */
	static String screen(MainActivity activity) {
		String shown = ((TextView) activity.findViewById(R.id.batteryTxt)).getText().toString();
		for (int id : new int[] {R.id.imageView1, R.id.on_off}) {
			// Works only if the background was loaded from a drawable resource.
			int resId = shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
			shown += " " + activity.getResources().getResourceEntryName(resId);
		}
		return shown;
	}

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		// Missing system properties default to 0, which gives an empty battery and no taps.
		MainActivity activity = launch(true, Integer.getInteger("battery", 0));
		System.out.println("launch:" + screen(activity));
		for (int tap = 1; tap <= Integer.getInteger("taps", 0); tap++) {
			activity.findViewById(R.id.on_off).performClick();
			System.out.println("tap " + tap + ":" + screen(activity));
		}
	}
}
