/*
 * Tests local notifications: four message slots with their times, the services that decide whether
 * a message is due and post it, and the alarm path through NotificationBroadcastReceiver. Before
 * each test, the helper singleton is cleared by reflection and the service's static message list
 * is emptied, so nothing from an earlier test is seen.
 */
package com.elnevo.Helper.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elnevo.DriftRace.DirtRace;
import com.elnevo.DriftRace.free.R;
import com.elnevo.GameRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
	private Application app;

	@Before
	public void startGame() throws Exception {
		Field helper = NotificationHelper.class.getDeclaredField("_notificationHelper");
		helper.setAccessible(true);
		helper.set(null, null);
		NotificationService.mMessageList.clear();
		GameRun.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Notifications are posted under the id R.string.app_name, so the last one is looked up by it,
	 * or null if none was posted.
	 */
	private Notification posted() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(R.string.app_name);
	}

	private static String text(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/**
	 * Lets a few milliseconds pass, then builds the service without starting it, so its checks can
	 * be called directly.
	 */
	private static NotificationServiceSingle checkedService() throws InterruptedException {
		Thread.sleep(5);
		return Robolectric.buildService(NotificationServiceSingle.class).get();
	}

	@Test
	public void slotsArePostedInOrderOnceDueUntilCancelled() throws Exception {
		NotificationHelper.setNotifyMessages("a", "b", "c", "d");
		NotificationHelper.setNotifyTime(0, 0, 3600, 7200);
		NotificationHelper.notifycation();
		assertEquals(NotificationServiceSingle.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		NotificationServiceSingle service = checkedService();
		assertTrue(service.checkPushStatue());
		service.showNotification();
		Notification first = posted();
		assertEquals("a", text(first));
		assertEquals("Drift Race", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(DirtRace.class.getName(),
				shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());

		assertTrue(service.checkPushStatue());
		service.showNotification();
		assertEquals("b", text(posted()));
		assertFalse(service.checkPushStatue());

		NotificationHelper.notifycation();
		NotificationHelper.cancelNotification();
		assertFalse(service.checkPushStatue());
	}

	@Test
	public void slotArmedWithNoTimeSavedHoldsBackEveryLaterSlot() throws Exception {
		NotificationHelper.setNotifyMessages("a", "b", "c", "d");
		NotificationHelper.notifycation();
		assertFalse(checkedService().checkPushStatue());
	}

	@Test
	public void serviceMessageIsPostedOnceItsMarkHasPassed() throws Exception {
		NotificationHelper.sharedNotificationHelper().SerializeMethod(new NotificationMessage("later", Long.MAX_VALUE));
		NotificationHelper.sharedNotificationHelper().SerializeMethod(new NotificationMessage("x", 1));
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
			Robolectric.buildService(NotificationService.class, started).startCommand(0, 1);
		}
		NotificationService service = Robolectric.buildService(NotificationService.class).get();
		assertTrue(service.checkPushStatue());
		service.showNotification();
		assertEquals("x", text(posted()));
		assertFalse(service.checkPushStatue());
	}

	@Test
	public void alarmAtTheMarkBroadcastsTheMessageToBePosted() throws Exception {
		long mark = System.currentTimeMillis() + 60000;
		NotificationHelper.sharedNotificationHelper().SerialzeAlarm(new NotificationMessage("come back", mark));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(mark, alarm.getTriggerAtMs());

		new NotificationBroadcastReceiver().onReceive(app, new Intent());
		assertNull(posted());
		alarm.operation.send();
		GameRun.idle();
		assertEquals("come back", text(posted()));
	}
}
