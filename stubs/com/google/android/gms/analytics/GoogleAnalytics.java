package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.a.t;

/**
 * Stand-in for Google Analytics (Google Play services can't be had here): one instance per
 * process that makes trackers from a tracking id or from an XML resource that names one.
 */
public class GoogleAnalytics
{
	private static GoogleAnalytics instance;
	private final Context context;
	private final t logger = new t();

	private GoogleAnalytics(Context context)
	{
		this.context = context;
	}

	public static synchronized GoogleAnalytics getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new GoogleAnalytics(context.getApplicationContext());
		}
		return instance;
	}

	public t d()
	{
		return logger;
	}

	public Tracker newTracker(String trackingId)
	{
		return new Tracker(trackingId);
	}

	/** Reads the tracking id from the resource's {@code <string name="ga_trackingId">}. */
	public Tracker newTracker(int configResId)
	{
		XmlResourceParser parser = context.getResources().getXml(configResId);
		try
		{
			for (int e = parser.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = parser.next())
			{
				if (e == XmlResourceParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name")))
				{
					return newTracker(parser.nextText());
				}
			}
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("unreadable tracker resource " + configResId, e);
		}
		finally
		{
			parser.close();
		}
		throw new IllegalArgumentException("no ga_trackingId in tracker resource " + configResId);
	}
}
