/*
 * Checks that resuming MediateActivity counts one reload, opens the game in a fresh task and then
 * finishes on its own.
 */
package com.evdaria.cocautoreloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediateActivityTest {
	@Test
	public void resumeCountsReloadOpensGameInFreshTaskThenFinishes() throws Exception {
		MainActivityTest.installGame();
		// Starting from 2, a single resume must store 3.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("reload_count", 2).commit();
		MediateActivity activity = Robolectric.buildActivity(MediateActivity.class).setup().get();

		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("reload_count", 0));
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivityTest.GAME, game.getComponent().getPackageName());
		int fresh = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
		// Masking allows other flags, but both task flags must be set.
		assertEquals(fresh, game.getFlags() & fresh);

		// MediateRunnable sleeps one second on another thread and then posts finish to the main
		// looper, which runs only when idled. So the test polls every 100 ms for up to 5 seconds.
		for (int waited = 0; !activity.isFinishing() && waited < 5000; waited += 100) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(activity.isFinishing());
	}
}
