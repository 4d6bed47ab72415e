package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for a Google Analytics tracker (Google Play services can't be had here). With no
 * analytics server, send writes each hit to the Android log under the tag "Tracker".
 */
public class Tracker
{
	private final String trackingId;

	Tracker(String trackingId)
	{
		this.trackingId = trackingId;
	}

	/** A tracker option of the real service; it changes nothing here. */
	public void c(boolean enable)
	{
	}

	public void send(Map<String, String> hit)
	{
		Log.i("Tracker", trackingId + " " + new TreeMap<String, String>(hit));
	}
}
