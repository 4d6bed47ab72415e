package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's interstitial ad (no ad service here): nothing is loaded, so show() shows
 * nothing.
 */
public class InterstitialAd
{
	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
	}

	public void loadAd(AdRequest request)
	{
	}

	/**
	 * Does nothing here, whereas the real one displays a loaded ad.
	 */
	public void show()
	{
	}
}
