/*
 * Foreground service that lives while reloading is active. onCreate inflates a small status view,
 * adds it to the window manager as a system-alert overlay at the top-left, and promotes the
 * service to the foreground with a notification. The notification's tap target is the MainActivity
 * intent built here. onDestroy removes the overlay, so there is one addView per create and one
 * removeView per destroy. Binding returns null.
 */
package com.evdaria.cocautoreloader;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class RunningService extends Service {
	private View floatingView;

	/**
	 * NEW_TASK is required because a service has no task of its own to start an activity in;
	 * CLEAR_TASK replaces whatever was in that task.
	 */
	final Intent createMainActivityIntent() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class); // explicit
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return intent;
	}

	@SuppressLint("NewApi")
	private Notification buildNotification() {
		Intent intentMainActivity = createMainActivityIntent();
		PendingIntent activityPendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0,
				intentMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification;
		android.app.Notification.Builder builder = new Notification.Builder(this);
		builder.setContentTitle(this.getString(R.string.app_running));
		builder.setContentText(this.getString(R.string.tap_to_change));
		builder.setSmallIcon(R.drawable.ic_notification);
		builder.setAutoCancel(false);
		builder.setContentIntent(activityPendingIntent);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			notification = builder.build();
		else
			notification = builder.getNotification();
		return notification;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		floatingView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.running_floating, null);
		// The view wraps its content and uses the system-alert window type. NOT_FOCUSABLE and
		// NOT_TOUCH_MODAL send key input and touches outside the view to the app underneath.
		// WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE events for those touches.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.START | Gravity.TOP;
		TextView floatingTextView = floatingView.findViewById(R.id.running_tv);
		floatingTextView.setText(this.getString(R.string.app_running) + "\n" + this.getString(R.string.tap_to_change));
		floatingTextView.setOnClickListener(new RunningServiceClickListener(this));
		// Show the floating status view over other apps
		((WindowManager) this.getSystemService(WINDOW_SERVICE)).addView(floatingView, params);
		// 424242 is the notification id; startForeground needs a nonzero id, and this one stays
		// fixed for the life of the service.
		this.startForeground(424242, buildNotification());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		// This must remove the exact view added in onCreate; the field is then nulled.
		windowManager.removeView(floatingView);
		floatingView = null;
	}
}
