/*
 * Launched by the alarm every 4 minutes and once at start. It turns the screen on and shows over
 * the lock screen, counts a reload, and relaunches the game package in a cleared new task. It then
 * runs MediateRunnable on a new thread, or simply finishes if the game has no launch intent.
 */
package com.evdaria.cocautoreloader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

public class MediateActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags turn the screen on, show this activity above the keyguard and dismiss it,
		// and keep the screen on while the activity is in front.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |

						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The count runs on every onResume and before the package check, so a reload is counted
		// even when the game cannot be launched.
		int reloadCount = prefs.getInt("reload_count", 0);
		Editor e = prefs.edit();
		e.putInt("reload_count", reloadCount + 1);
		e.commit();

		PackageManager manager = getPackageManager();
		Intent intent = manager.getLaunchIntentForPackage("com.supercell.clashofclans");
		if (intent == null) {
			finish();
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);
		// A new thread running MediateRunnable with this activity is started on each resume that
		// reaches this point.
		Thread t = new Thread(new MediateRunnable(this));
		t.start();
	}
}
