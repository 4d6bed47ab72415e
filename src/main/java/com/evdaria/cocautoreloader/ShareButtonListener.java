/*
 * Share button on the main screen. It logs a Share event in the background, then asks MainActivity
 * to send the store link through an ACTION_SEND intent.
 */
package com.evdaria.cocautoreloader;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

class ShareButtonListener implements OnClickListener {
	final MainActivity activity;

	ShareButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new EventLogTask((CoCAutoReloaderApplication) activity.getApplication(), "SINGLE ACTION", "Share")
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		activity.shareApp();
	}
}
