/*
 * Main screen that starts and stops the reload cycle. Starting checks the system screen-off
 * timeout, possibly saving the user's value and raising it to 10 minutes. It then records a start
 * time, schedules a repeating alarm that opens MediateActivity every 4 minutes, starts
 * RunningService and opens MediateActivity once right away. Stopping cancels that alarm's
 * PendingIntent, stops the service and writes back the saved timeout. The alarm PendingIntent
 * doubles as the running flag, and default SharedPreferences hold the rest of the shared state.
 */
package com.evdaria.cocautoreloader;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	/**
	 * Package-visible so StopClickListener can show it after each stop; it is loaded once in
	 * onCreate.
	 */
	InterstitialAd interstitialAd;
	private AdView adView;
	private Button startButton;
	private HideableFragment fragment;
	private Button stopButton;

	void shareApp() {
		Intent intentToShare = new Intent();
		intentToShare.setAction(Intent.ACTION_SEND);
		intentToShare.putExtra(android.content.Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.evdaria.cocautoreloader");
		intentToShare.setType("text/plain");
		startActivity(intentToShare);
	}

	/**
	 * Sets change_user_timeout alongside the value so restoreScreenTimeout knows there is
	 * something to put back. commit writes synchronously before returning.
	 */
	void saveUserTimeout(int timeout) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor e = prefs.edit();
		e.putInt("user_timeout", timeout);
		e.putBoolean("change_user_timeout", true);
		e.commit();
	}

	/**
	 * Returns true only when getPackageInfo returns normally; NameNotFoundException means the
	 * package is not installed.
	 */
	boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Every call uses the same context, request code 0 and an equal explicit intent, so all
	 * callers address one PendingIntent. With FLAG_UPDATE_CURRENT it is returned or created, and
	 * with FLAG_NO_CREATE the result is null when none exists.
	 */
	private PendingIntent createMediateIntent(int flag) {
		Intent i = new Intent(getApplicationContext(), MediateActivity.class); // explicit
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(getApplicationContext(), 0, i, flag);
	}

	/**
	 * Writes the timeout back only if one was saved, then clears the flag so a second call does
	 * nothing. If the value is absent, 10 minutes (600000 ms) is used.
	 */
	private void restoreScreenTimeout() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("change_user_timeout", false)) {
			int userTimeout = prefs.getInt("user_timeout", 10 * 60 * 1000);
			android.provider.Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
					userTimeout);
			Editor e = prefs.edit();
			e.putBoolean("change_user_timeout", false);
			e.commit();
		}
	}

	/**
	 * Read-modify-write of use_count, so the first call returns 1. StopClickListener picks its
	 * dialog from this result.
	 */
	int incrementUseCount() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor e = prefs.edit();
		int useCount = prefs.getInt("use_count", 0) + 1;
		e.putInt("use_count", useCount);
		e.commit();
		return useCount;
	}

	/**
	 * The timeout is read in milliseconds. SettingNotFoundException propagates to
	 * StartClickListener, which then starts reloading anyway. Below 300000 ms, for example 30000,
	 * the user either sees a dialog whose listeners decide what happens next, or, after opting to
	 * skip it, has the timeout saved and raised to 600000 before reloading starts. At 300000 or
	 * more, reloading starts unchanged.
	 */
	void startReloading() throws SettingNotFoundException {
		int currentTimeout = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		if (currentTimeout < 5 * 60 * 1000) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			if (!prefs.getBoolean("timeout_skip", false)) {
				new EventLogTask((CoCAutoReloaderApplication) getApplication(), "START", "Start Timeout Dialog")
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				LayoutInflater inflater = LayoutInflater.from(this);
				View alertView = inflater.inflate(R.layout.checkbox_layout, null);
				CheckBox skipTimeoutDialog = alertView.findViewById(R.id.dont_show_cb);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.app_name).setView(alertView).setMessage(R.string.timeout_message)
						.setPositiveButton(R.string.ok, new TimeoutOkListener(this, skipTimeoutDialog, currentTimeout))
						.setNegativeButton(R.string.cancel, new TimeoutCancelListener(this));
				builder.create().show();
			} else {
				new EventLogTask((CoCAutoReloaderApplication) getApplication(), "START", "Start Timeout NO Dialog")
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				saveUserTimeout(currentTimeout);
				android.provider.Settings.System
						.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 10 * 60 * 1000);
				activateReloading();
			}
		} else {
			new EventLogTask((CoCAutoReloaderApplication) getApplication(), "START", "Start NO Timeout")
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			activateReloading();
		}
	}

	/**
	 * time_start and reload_count are reset and committed before the alarm and the first
	 * MediateActivity launch, so MediateActivity's increments start from 0 and EventLogTask's Stop
	 * report measures this run.
	 */
	void activateReloading() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor e = prefs.edit();
		e.putLong("time_start", System.currentTimeMillis());
		e.putInt("reload_count", 0);
		e.commit();

		// This is the same PendingIntent that stopReloading cancels and onResume probes for.
		PendingIntent i = createMediateIntent(PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// With RTC_WAKEUP the trigger is an absolute epoch time. The first alarm fires 4 minutes
		// from now, then repeats every 4 minutes, waking the device.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 4 * 60 * 1000, 4 * 60 * 1000, i);
		// RunningService shows the floating overlay and the foreground notification for as long as
		// it runs.
		startService(new Intent(this, RunningService.class));
		// Opens MediateActivity once now, so the first reload does not wait for the alarm's first
		// 4-minute delay.
		Intent intent = new Intent(getApplicationContext(), MediateActivity.class); // explicit
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

		// The button states are set before finish; if the screen is opened again, onResume
		// recomputes them from the alarm PendingIntent.
		startButton.setEnabled(false);
		startButton.setText(R.string.running);
		stopButton.setEnabled(true);
		this.finish();
	}

	/**
	 * am.cancel removes the alarm that matches this PendingIntent, and i.cancel invalidates the
	 * PendingIntent itself. The second call is what makes onResume's FLAG_NO_CREATE lookup return
	 * null, so the buttons show the stopped state.
	 */
	void stopReloading() {
		PendingIntent i = createMediateIntent(PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(i);
		i.cancel();
		stopService(new Intent(this, RunningService.class));
		startButton.setEnabled(true);
		startButton.setText(R.string.start);
		stopButton.setEnabled(false);
		this.restoreScreenTimeout();
	}

	@Override
	public void onBackPressed() {
		boolean callSuper = true;
		// While the fragment is showing, Back only hides it and is consumed. Otherwise normal Back
		// handling runs.
		if (fragment != null && fragment.isVisible()) {
			getFragmentManager().beginTransaction().hide(fragment).commit();
			callSuper = false;
		}
		if (callSuper) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A single AdRequest is reused for both the interstitial and the banner.
		AdRequest adRequest = new AdRequest.Builder().build();
		setContentView(R.layout.activity_main);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial));
		interstitialAd.setAdListener(new InterstitialListener(this));
		interstitialAd.loadAd(adRequest);

		adView = findViewById(R.id.adView);
		adView.loadAd(adRequest);

		startButton = findViewById(R.id.start_btn);
		startButton.setOnClickListener(new StartClickListener(this));

		stopButton = findViewById(R.id.stop_btn);
		stopButton.setOnClickListener(new StopClickListener(this));

		Button shareButton = findViewById(R.id.share_btn);
		shareButton.setOnClickListener(new ShareButtonListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.help_item:
			new EventLogTask((CoCAutoReloaderApplication) getApplication(), "SINGLE ACTION", "Help")
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_title).setMessage(R.string.help_message)
					.setPositiveButton(R.string.ok, new DialogDismissListener(this));
			builder.create().show();
			break;
		default:
			break;
		}
		// Every item, including the handled help item, still falls through to the superclass
		// result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The PendingIntent lives in the system, so its existence shows whether reloading is on
		// even after this activity was finished and recreated.
		PendingIntent i = createMediateIntent(PendingIntent.FLAG_NO_CREATE);
		boolean running = i != null;
		if (running) {
			startButton.setEnabled(false);
			startButton.setText(R.string.running);
			stopButton.setEnabled(true);
		} else {
			startButton.setEnabled(true);
			startButton.setText(R.string.start);
			stopButton.setEnabled(false);
		}
	}
}
