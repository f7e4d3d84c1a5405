/*
 * Schedules a wake-up alarm at a message's mark that broadcasts the message text to
 * NotificationBroadcastReceiver, using the main activity as the context.
 */
package com.elnevo.Helper.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elnevo.Helper.HelperController;

/**
 * Sets an alarm at the message's mark that sends its text to NotificationBroadcastReceiver.
 */
public class NotificationAlarmManager {
	public static void alarmNotify(NotificationMessage message) {
		// The main activity must already exist, because the intent and the alarm service both come
		// from it.
		Context context = HelperController.getMainActivity();
		Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
		intent.putExtra(NotificationHelper.KEY_MESSAGE_STRING, message.getMessage());
		// With request code 0 and no flags, every call builds an intent that matches the earlier
		// ones, so Android returns the same PendingIntent and set replaces any alarm already
		// scheduled with it.
		PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, message.getMark(), pintent);
	}
}
