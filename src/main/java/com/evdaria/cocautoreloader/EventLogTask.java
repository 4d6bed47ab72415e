/*
 * Sends one analytics event off the UI thread. The constructor fetches the app tracker and stores
 * the category and action, then doInBackground builds and sends the event. Callers start it with
 * executeOnExecutor on the thread pool. The Stop action also attaches values that MainActivity and
 * MediateActivity keep in default preferences.
 */
package com.evdaria.cocautoreloader;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.android.gms.a.g;
import com.google.android.gms.analytics.Tracker;

public class EventLogTask extends AsyncTask<Void, Void, Void> {
	Tracker tracker;
	CoCAutoReloaderApplication app;
	String category;
	String action;
	String crashMessage;

	public EventLogTask(CoCAutoReloaderApplication app, String category, String action) {
		this.tracker = app.getTracker(TrackerType.APP_TRACKER);
		this.app = app;
		this.category = category;
		this.action = action;
	}

	@Override
	protected Void doInBackground(Void... params) {
		g builder = new g().setCategory(category).setAction(action).setLabel("");
		if (action.equals("Crash"))
			builder.setCustomDimension(2, crashMessage);
		else if (action.equals("Stop")) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
			// Whole minutes since time_start; integer division truncates, so 150000 ms elapsed
			// gives 2. If time_start was never written, the default 0 counts minutes from the
			// epoch.
			long minutesPassed = (System.currentTimeMillis() - prefs.getLong("time_start", 0)) / 60000;
			builder.setCustomDimension(1, "" + minutesPassed);
			builder.setCustomDimension(3, "" + prefs.getInt("reload_count", 0));
		}
		tracker.send(builder.build());
		
		return null;
	}
}
