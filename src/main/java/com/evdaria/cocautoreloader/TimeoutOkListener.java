package com.evdaria.cocautoreloader;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

/**
 * Positive button of the timeout dialog. It logs the choice, stores the skip flag when ticked,
 * then saves the user's timeout, raises it and starts reloading.
 */
class TimeoutOkListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	private final CheckBox checkBox;
	private final int userTimeout;
	
	TimeoutOkListener(MainActivity createdActivity, CheckBox checkboxSkip, int currentTimeout)
	{
		super();
		activity = createdActivity;
		checkBox = checkboxSkip;
		userTimeout = currentTimeout;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if(checkBox.isChecked())
		{
			// Runs on the thread pool so the log does not queue behind other AsyncTasks on the
			// default serial executor.
			new EventLogTask((CoCAutoReloaderApplication)activity.getApplication(), "TIMEOUT DIALOG", "Timeout OK with Dont Show Ticked").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			
			// Store preference to not prompt user about needing this next time.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean("timeout_skip", true);
			// commit() writes synchronously, so the flag is stored before the timeout is applied
			// below.
			prefsEditor.commit();
		}
		else
		{
			new EventLogTask((CoCAutoReloaderApplication)activity.getApplication(), "TIMEOUT DIALOG", "Timeout OK").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		activity.saveUserTimeout(userTimeout);
		// SCREEN_OFF_TIMEOUT is in milliseconds, so 600000 is ten minutes. Without WRITE_SETTINGS
		// access this call throws SecurityException, and activateReloading is never
		// reached.
		android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 600000);
		activity.activateReloading();
		
	}
}
