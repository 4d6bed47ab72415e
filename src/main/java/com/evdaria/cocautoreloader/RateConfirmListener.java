/*
 * Positive button of the rate dialog. It logs a Rate Clicked event, opens this app's store page
 * through a market: URI, and then dismisses the dialog.
 */
package com.evdaria.cocautoreloader;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

class RateConfirmListener implements DialogInterface.OnClickListener {
	final StopClickListener parent;

	RateConfirmListener(StopClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new EventLogTask((CoCAutoReloaderApplication) parent.activity.getApplication(), "RATE DIALOG",
				"Rate Clicked").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ "com.evdaria.cocautoreloader"));
		parent.activity.startActivity(marketIntent);
		// The dialog is dismissed after the store activity has been started, so it is already
		// closed when the user comes back.
		dialog.dismiss();
	}
}
