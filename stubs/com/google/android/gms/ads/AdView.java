package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google's banner view (no ad service here): an empty view; no ad is served.
 */
public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Does nothing here, whereas the real AdView requests a banner.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
