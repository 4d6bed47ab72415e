/*
 * Stop button handler. It logs Stop, stops reloading and increments the use count. On the third
 * stop it shows a rate dialog with yes, no and feedback buttons; on the sixth it shows a share
 * dialog; on every other stop it shows a toast. The interstitial is shown after every stop.
 */
package com.evdaria.cocautoreloader;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * The rate, feedback and share listeners reach MainActivity through this object's activity field.
 */
class StopClickListener implements OnClickListener {
	final MainActivity activity;

	StopClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The Stop action makes EventLogTask attach the elapsed minutes and reload count, which
		// stopReloading leaves in preferences.
		new EventLogTask((CoCAutoReloaderApplication) activity.getApplication(), "SINGLE ACTION", "Stop")
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		activity.stopReloading();
		
		int useCount = activity.incrementUseCount();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// These are exact matches, so counts 1, 2, 4, 5 and 7 or more get the toast, and each
		// dialog appears once as the count climbs.
		if (useCount == 3) {
			builder.setTitle(R.string.dialog_title).setMessage(R.string.rate_message)
					.setPositiveButton(R.string.yes, new RateConfirmListener(this))
					.setNegativeButton(R.string.no, new RateCancelListener(this))
					.setNeutralButton(R.string.feedback, new FeedbackListener(this));
			builder.create().show();
		} else if (useCount == 6) {
			new EventLogTask((CoCAutoReloaderApplication) activity.getApplication(), "SHARE DIALOG", "Share Appear")
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			builder.setTitle(R.string.dialog_title).setMessage(R.string.share_message)
					.setPositiveButton(R.string.share, new ShareDialogListener(this));
			builder.create().show();
		} else {
			Toast.makeText(activity, R.string.stop_message,
					Toast.LENGTH_LONG).show();
		}
		
		activity.interstitialAd.show();
	}
}
