/*
 * Sleeps its own thread for one second, then posts finish() of the held MediateActivity to that
 * activity's UI thread.
 */
package com.evdaria.cocautoreloader;

/**
 * Runs on its own thread after MediateActivity has opened the game: it waits a moment so the game
 * comes to the front, then finishes the mediate screen on its UI thread, so no empty screen stays
 * behind the game.
 */
class MediateRunnable implements Runnable {
	final MediateActivity activity;

	MediateRunnable(MediateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short, and the finish still runs; the flag is set
			// again so the thread's owner can see it.
			Thread.currentThread().interrupt();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}
}
