package com.google.android.gms.a;

import android.util.Log;

/**
 * Stand-in for the analytics library's logger (Google Play services can't be had here). bc
 * reports to it through a(String); GoogleAnalytics.d() hands it out so that a(int) sets the level:
 * 0 verbose, 1 info, 2 warning, 3 error.
 */
public final class t
{
	private static int level = 2;

	public void a(int logLevel)
	{
		level = logLevel;
	}

	static void a(String message)
	{
		if (level <= 2)
		{
			Log.w("GAv4", message);
		}
	}
}
