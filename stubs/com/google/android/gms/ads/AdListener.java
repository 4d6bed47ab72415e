package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad callbacks (no ad service here); none is called.
 */
public abstract class AdListener
{
	public void onAdFailedToLoad(int errorCode)
	{
	}

	public void a()
	{
	}

	public void c()
	{
	}
}
