/*
 * Lazily creates one analytics Tracker per TrackerType and caches it in a map, so repeated
 * requests for the same type return the same instance. EventLogTask is the shown caller, and it
 * always asks for APP_TRACKER.
 */
package com.evdaria.cocautoreloader;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class CoCAutoReloaderApplication extends Application {
	static public int launchCount = 0;

	HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

	/**
	 * Synchronized so that two threads missing the cache at once cannot each build a tracker for
	 * the same type and overwrite one another in the HashMap.
	 */
	synchronized Tracker getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.d().a(0);
			Tracker t;
			// APP_TRACKER is built from a property id string. GLOBAL_TRACKER uses its XML
			// resource, and every other value, including ECOMMERCE_TRACKER, falls through to the
			// ecommerce resource.
			if (trackerId == TrackerType.APP_TRACKER) {
				t = analytics.newTracker("UA-00000000-0");
			} else if (trackerId == TrackerType.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			
			t.c(true);
			trackers.put(trackerId, t);

		}
		return trackers.get(trackerId);
	}
}
