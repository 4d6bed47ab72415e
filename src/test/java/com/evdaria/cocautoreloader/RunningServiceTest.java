/*
 * Starts RunningService with create() alone and checks what its creation leaves: one floating view
 * in the window manager and a foreground notification. Both lead to MainActivity, the notification
 * through its content intent and the view through a click on its text. Destroying the service must
 * remove the view again.
 */
package com.evdaria.cocautoreloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class RunningServiceTest {
	@Test
	public void showsFloatingViewAndNotificationThatLeadToMainActivity() {
		ServiceController<RunningService> controller = Robolectric.buildService(RunningService.class).create();
		RunningService service = controller.get();
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(
				(WindowManager) service.getSystemService(Context.WINDOW_SERVICE));
		// The shadow window manager records the added views, so exactly one means onCreate added
		// one floating view.
		assertEquals(1, windows.getViews().size());

		// The notification must be posted as foreground with this exact id.
		assertEquals(424242, shadowOf(service).getLastForegroundNotificationId());
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(service.getString(R.string.app_running), shadowOf(notification).getContentTitle());
		assertEquals(service.getString(R.string.tap_to_change), shadowOf(notification).getContentText());
		assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// A click on the floating text must start MainActivity. Starting it from a service context
		// needs FLAG_ACTIVITY_NEW_TASK, and the test also requires CLEAR_TASK.
		windows.getViews().get(0).findViewById(R.id.running_tv).performClick();
		Intent main = shadowOf(service).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		int fresh = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
		assertEquals(fresh, main.getFlags() & fresh);

		// Destroy must take the floating view off the window, or it would stay on screen.
		controller.destroy();
		assertTrue(windows.getViews().isEmpty());
	}
}
