/*
 * Ad listener attached to MainActivity's interstitial. Each override either defers to AdListener
 * or does nothing.
 */
package com.evdaria.cocautoreloader;

import com.google.android.gms.ads.AdListener;

class InterstitialListener extends AdListener {
	final MainActivity activity;

	InterstitialListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void c() {
	}

	@Override
	public void a() {
	}
}
