/*
 * Positive button of the share dialog shown on the sixth stop. It logs Share Clicked under SHARE
 * DIALOG, then calls MainActivity.shareApp.
 */
package com.evdaria.cocautoreloader;

import android.content.DialogInterface;
import android.os.AsyncTask;

class ShareDialogListener implements DialogInterface.OnClickListener {
	final StopClickListener parent;

	ShareDialogListener(StopClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new EventLogTask((CoCAutoReloaderApplication) parent.activity.getApplication(), "SHARE DIALOG",
				"Share Clicked").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		parent.activity.shareApp();
	}
}
