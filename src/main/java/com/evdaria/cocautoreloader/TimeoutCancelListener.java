/*
 * Negative button of the timeout dialog, which only records the cancel choice as an event and
 * changes no settings.
 */
package com.evdaria.cocautoreloader;

import android.content.DialogInterface;
import android.os.AsyncTask;

class TimeoutCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	TimeoutCancelListener(MainActivity createdActivity)
	{
		super();
		activity = createdActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The log task runs on the shared thread pool, so the click returns at once. The cast
		// requires the app's Application object to be a CoCAutoReloaderApplication.
		new EventLogTask((CoCAutoReloaderApplication)activity.getApplication(), "TIMEOUT DIALOG", "Timeout Cancel").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
	}
}
