/*
 * Neutral "feedback" button of the rate dialog. It logs a Feedback event in the background, then
 * opens an email compose screen addressed to the feedback address with a fixed subject.
 */
package com.evdaria.cocautoreloader;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

class FeedbackListener implements DialogInterface.OnClickListener {
	final StopClickListener parent;

	FeedbackListener(StopClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new EventLogTask((CoCAutoReloaderApplication) parent.activity.getApplication(), "RATE DIALOG", "Feedback")
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		Intent emailIntent = new Intent(Intent.ACTION_VIEW);
		emailIntent.setType("plain/text");
		emailIntent.setData(Uri.parse("feedback@mail.example"));
		// Naming the component explicitly sends the intent only to that Gmail compose activity,
		// with no app picker shown.
		emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback/Bug report");
		parent.activity.startActivity(emailIntent);
	}
}
