/*
 * Robolectric tests that drive MainActivity through clicks and its menu, then check what the app
 * leaves behind: shared preferences, the system screen-off timeout, scheduled alarms, started
 * services and activities, dialogs, toasts and log lines. setUp makes AsyncTask work run inline.
 * The helpers launch a new activity each time and idle the main looper after every click, so work
 * posted by a click is done before any assertion. Within one test, a launch sees what an earlier
 * launch stored in preferences and settings.
 */
package com.evdaria.cocautoreloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Package name of the game. It is registered only by installGame, and MediateActivityTest
	 * reuses it too.
	 */
	static final String GAME = "com.supercell.clashofclans";

	Context app;
	SharedPreferences prefs;

	/** Installs the game with a launcher activity, as a device that has it. */
	static void installGame() {
		// The MAIN/LAUNCHER filter is what lets the app find a launch intent for the package.
		// Tests that skip this call get the not-installed notice instead.
		ComponentName game = new ComponentName(GAME, GAME + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(game);
		packages.addIntentFilterForActivity(game, launcher);
	}

	@Before
	public void setUp() {
		// Runs each AsyncTask's background work on the calling thread, so its result is stored
		// before the click helper returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	MainActivity launch() {
		// setup() runs the activity up to resumed and visible, so its views and menu exist.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs the messages the click posted to the main thread, such as dialog shows and UI
		// updates.
		ShadowLooper.idleMainLooper();
	}

	void clickDialog(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	int screenTimeout() throws Exception {
		return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
	}

	/** Starts a cycle through the Start button: the user's 1-minute timeout is saved and raised. */
	void startCycle() {
		installGame();
		// 60000 ms is short enough to need raising. With timeout_skip set, Start saves and raises
		// it without asking.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		prefs.edit().putBoolean("timeout_skip", true).commit();
		click(launch(), R.id.start_btn);
	}

	@Test
	public void mainScreenShowsStoppedStateThenRunningStateAndBackLeaves() {
		MainActivity activity = launch();
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertNotNull(activity.findViewById(R.id.share_btn));
		assertTrue(activity.findViewById(R.id.start_btn).isEnabled());
		assertFalse(activity.findViewById(R.id.stop_btn).isEnabled());

		startCycle();
		// A second launch has to show the running state from what the Start click of startCycle
		// stored.
		activity = launch();
		Button start = activity.findViewById(R.id.start_btn);
		assertFalse(start.isEnabled());
		assertEquals(app.getString(R.string.running), start.getText().toString());
		assertTrue(activity.findViewById(R.id.stop_btn).isEnabled());

		activity.onBackPressed();
		// No HideableFragment is visible here, so Back finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startWithoutGameShowsNoticeAndSchedulesNothing() {
		// The game is not installed, so Start stops at the notice.
		click(launch(), R.id.start_btn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.not_install_message), shadowOf(dialog).getMessage().toString());
		assertTrue(alarms().isEmpty());
		clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void startWithLongTimeoutActivatesAtOnce() throws Exception {
		installGame();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
		// A leftover count of 7 proves that Start resets it to 0.
		prefs.edit().putInt("reload_count", 7).commit();
		MainActivity activity = launch();
		click(activity, R.id.start_btn);

		assertEquals(0, prefs.getInt("reload_count", -1));
		long timeStart = prefs.getLong("time_start", 0);
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The alarm is computed just after time_start is stamped, so up to 1000 ms of drift is
		// allowed. The first trigger is 4 minutes after the start, and it repeats every 4 minutes.
		assertEquals(timeStart + 4 * 60 * 1000, alarm.getTriggerAtMs(), 1000);
		assertEquals(4 * 60 * 1000, alarm.getIntervalMs());
		assertEquals(MediateActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(RunningService.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals(MediateActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// 300000 ms (5 minutes) needs no raising, so the setting is kept and nothing is marked for
		// restore.
		assertEquals(300000, screenTimeout());
		assertFalse(prefs.getBoolean("change_user_timeout", false));
	}

	@Test
	public void shortTimeoutDialogOkWithTickSavesRaisesAndActivates() throws Exception {
		installGame();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		click(launch(), R.id.start_btn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dialog.findViewById(R.id.dont_show_cb)).setChecked(true);
		clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);

		assertTrue(prefs.getBoolean("timeout_skip", false));
		// The user's 60000 ms is saved so that Stop can restore it, and the setting is raised to
		// 600000 ms (10 minutes).
		assertEquals(60000, prefs.getInt("user_timeout", 0));
		assertTrue(prefs.getBoolean("change_user_timeout", false));
		assertEquals(600000, screenTimeout());
		assertEquals(1, alarms().size());
	}

	@Test
	public void shortTimeoutDialogCancelChangesNothing() throws Exception {
		installGame();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		click(launch(), R.id.start_btn);
		// Cancel leaves the timeout and preferences untouched and schedules no alarm.
		clickDialog(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);

		assertEquals(60000, screenTimeout());
		assertFalse(prefs.contains("timeout_skip"));
		assertFalse(prefs.contains("user_timeout"));
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void shortTimeoutWithSkipSetSavesRaisesAndActivatesWithoutDialog() throws Exception {
		startCycle();
		// Nothing stored in the preferences sets timeout_skip apart from startCycle itself, so the
		// missing dialog comes from that key.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(60000, prefs.getInt("user_timeout", 0));
		assertEquals(600000, screenTimeout());
		assertEquals(1, alarms().size());
	}

	@Test
	public void unreadableTimeoutActivatesWithoutTouchingIt() {
		installGame();
		// The timeout is never written here, so reading it fails. Start still schedules the alarm
		// and still writes no timeout.
		click(launch(), R.id.start_btn);
		assertEquals(1, alarms().size());
		assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		assertFalse(prefs.getBoolean("change_user_timeout", false));
	}

	@Test
	public void stopEndsCycleRestoresTimeoutAndShowsToast() throws Exception {
		startCycle();
		MainActivity activity = launch();
		click(activity, R.id.stop_btn);

		assertTrue(alarms().isEmpty());
		Intent mediate = new Intent(app, MediateActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_NO_CREATE gives null only when no matching PendingIntent is left, which proves that
		// Stop cancelled the alarm's operation and not just the alarm.
		assertNull(PendingIntent.getActivity(app, 0, mediate, PendingIntent.FLAG_NO_CREATE));
		assertEquals(RunningService.class.getName(),
				shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
		// The saved 60000 ms is put back, and the restore flag is cleared so it is not applied
		// twice.
		assertEquals(60000, screenTimeout());
		assertFalse(prefs.getBoolean("change_user_timeout", true));
		assertTrue(activity.findViewById(R.id.start_btn).isEnabled());
		assertEquals(app.getString(R.string.stop_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thirdStopShowsRateDialog() {
		// A stored use_count of 2 makes this Stop the third use, which brings up the rate dialog.
		prefs.edit().putInt("use_count", 2).commit();
		MainActivity activity = launch();
		click(activity, R.id.stop_btn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.rate_message), shadowOf(dialog).getMessage().toString());

		clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.evdaria.cocautoreloader",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Positive opens the store page and neutral starts a mail intent to the feedback address.
		clickDialog(dialog, AlertDialog.BUTTON_NEUTRAL);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The neutral click dismissed the dialog, so it is shown again to test the negative
		// button, which only closes it.
		dialog.show();
		clickDialog(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sixthStopShowsShareDialog() {
		// A stored use_count of 5 makes this Stop the sixth use, which shows the share dialog
		// instead.
		prefs.edit().putInt("use_count", 5).commit();
		MainActivity activity = launch();
		click(activity, R.id.stop_btn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.share_message), shadowOf(dialog).getMessage().toString());
		clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void shareButtonSharesStoreLink() {
		MainActivity activity = launch();
		click(activity, R.id.share_btn);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.evdaria.cocautoreloader",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void helpMenuShowsHelpDialogThatOkCloses() {
		MainActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.help_item);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.help_message), shadowOf(dialog).getMessage().toString());
		clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void stopEventCarriesMinutesAndReloadCount() {
		CoCAutoReloaderApplication application = (CoCAutoReloaderApplication) app;
		// Asking twice for the same type must give the same cached tracker.
		assertSame(application.getTracker(TrackerType.APP_TRACKER), application.getTracker(TrackerType.APP_TRACKER));
		// 150000 ms is 2.5 minutes. The hit's cd1 is 2, so elapsed minutes are rounded down, while
		// cd3 carries the reload count of 5 unchanged.
		prefs.edit().putLong("time_start", System.currentTimeMillis() - 150000).putInt("reload_count", 5).commit();
		click(launch(), R.id.stop_btn);

		// The Tracker stub logs each hit under the tag "Tracker" with the map's keys sorted, so
		// the first log entry is the Stop event.
		String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
		assertTrue(hit, hit.contains("&ea=Stop") && hit.contains("&ec=SINGLE ACTION"));
		assertTrue(hit, hit.contains("&cd1=2") && hit.contains("&cd3=5"));
	}
}
