/*
 * Start button handler. If the game package is not installed, it shows a not-installed dialog.
 * Otherwise it calls startReloading, and if the screen-timeout setting cannot be read it logs that
 * case and starts reloading without the timeout check.
 */
package com.evdaria.cocautoreloader;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.provider.Settings.SettingNotFoundException;
import android.view.View;
import android.view.View.OnClickListener;

class StartClickListener implements OnClickListener {
	final MainActivity activity;

	StartClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.isPackageInstalled("com.supercell.clashofclans", activity)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.dialog_title).setMessage(R.string.not_install_message)
					.setPositiveButton(R.string.ok, new DismissListener(this));
			builder.create().show();
		} else {
			try {
				activity.startReloading();
			} catch (SettingNotFoundException e1) {
				new EventLogTask((CoCAutoReloaderApplication) activity.getApplication(), "START",
						"Start with Setting Exception").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				activity.activateReloading();
			}
		}
	}
}
