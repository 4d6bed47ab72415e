/*
 * Negative button of the rate dialog. It logs Rate Cancel under RATE DIALOG in the background and
 * closes the dialog.
 */
package com.evdaria.cocautoreloader;

import android.content.DialogInterface;
import android.os.AsyncTask;

class RateCancelListener implements DialogInterface.OnClickListener {
	final StopClickListener parent;

	RateCancelListener(StopClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new EventLogTask((CoCAutoReloaderApplication) parent.activity.getApplication(), "RATE DIALOG",
				"Rate Cancel").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		dialog.dismiss();
	}
}
