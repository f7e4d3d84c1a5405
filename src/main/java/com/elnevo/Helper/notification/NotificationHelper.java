/*
 * Static entry points store notification settings in the SharedPreferences file that
 * NotificationServiceSingle polls, and start that service so its timer reads them.
 * NotificationMessage objects are handed either to NotificationService, as a serialized
 * start-intent extra, or to NotificationAlarmManager. Every call takes its Context from
 * HelperController.getMainActivity(). The preference writers skip the write silently when that
 * context is null, but the singleton and startService calls dereference it.
 */
package com.elnevo.Helper.notification;

import android.content.Intent;
import android.os.Bundle;

import com.elnevo.DriftRace.DirtRace;
import com.elnevo.DriftRace.free.R;
import com.elnevo.Helper.HelperController;

public class NotificationHelper {
    /**
     * Fully qualified name of the activity that every notification opens; the receiver and both
     * services pass it to setClassName.
     */
    public final static String STARTACTIVITYNAME_STRING=DirtRace.class.getName();
    
    /**
     * The same extras key carries a plain String for the broadcast receiver and a Serializable
     * NotificationMessage for NotificationService.
     */
    public static final String KEY_MESSAGE_STRING = "BubbleMessage";
    /**
     * NotificationServiceSingle multiplies each stored slot delay by this to get milliseconds. A
     * stored 3600 becomes 3,600,000 ms, one hour after the saved last-play time.
     */
    public static final int convert = 1000;
    
    private static NotificationHelper _notificationHelper = null; 
	/**
	 * Creates the instance lazily. Only on that first call it also saves the app name under
	 * KEY_TITLE_STRING, which NotificationServiceSingle.showNotification uses as the notification
	 * title.
	 */
	public static NotificationHelper sharedNotificationHelper(){
		if (_notificationHelper == null) {
			_notificationHelper = new NotificationHelper();
			NotificationServiceSingle.setStringForKey(
					NotificationServiceSingle.KEY_TITLE_STRING,
					HelperController.getMainActivity().getResources().getString(R.string.app_name),
					HelperController.getMainActivity());
		}
		return _notificationHelper;
	}
	
	/**
	 * NotificationService.onStart appends the message to its static list, and its one-second timer
	 * posts it once getMark() is earlier than the current time in milliseconds.
	 */
	public void SerializeMethod(NotificationMessage message){
	    Intent intent = new Intent();
		intent.setClass(HelperController.getMainActivity(), NotificationService.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable(KEY_MESSAGE_STRING, message);
		intent.putExtras(mBundle);
		HelperController.getMainActivity().startService(intent);
		System.out.println("Push notify message.");
	}
	
	public void SerialzeAlarm(NotificationMessage message){
	    NotificationAlarmManager.alarmNotify(message);
	}

	
	/**
	 * Calling startService on a service that is already running does not create a second instance,
	 * so this is harmless to repeat before each settings change.
	 */
	public void activeNotifyService(){
		Intent intent = new Intent();
		intent.setClass(HelperController.getMainActivity(), NotificationServiceSingle.class);
		HelperController.getMainActivity().startService(intent);
	}
	
	// Only logs the requested delay; no message is scheduled.
	public static void pushMessage(String message, long mark, int repeats){
		System.out.println("notification.passFromJni() " +mark);
	}
	
	/**
	 * Writes the current time in milliseconds as the base that all four slot delays count from,
	 * then re-arms every slot. With time1 = 60, slot 1 fires once the current time passes that
	 * base plus 60,000 ms.
	 */
	public static void notifycation(){
		System.out.println("notificationHelper.notifycation");
		setNotifyEnable(true);
		String timeString = "" + System.currentTimeMillis();
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_LastedPlayTimeString, timeString, HelperController.getMainActivity());
		NotificationServiceSingle.setBoolForKey(NotificationServiceSingle.Key_NotifyEnable_1, true, HelperController.getMainActivity());
		NotificationServiceSingle.setBoolForKey(NotificationServiceSingle.Key_NotifyEnable_2, true, HelperController.getMainActivity());
		NotificationServiceSingle.setBoolForKey(NotificationServiceSingle.Key_NotifyEnable_3, true, HelperController.getMainActivity());
		NotificationServiceSingle.setBoolForKey(NotificationServiceSingle.Key_NotifyEnable_4, true, HelperController.getMainActivity());
	}
	
	/**
	 * Only the master flag is cleared. Slot flags, times and texts stay stored, and a later
	 * notifycation call re-arms them.
	 */
	public static void cancelNotification(){
		System.out.println("notificationHelper.cancelNotification");
		setNotifyEnable(false);
	}
	
	/**
	 * The service reads the slot texts when a slot fires, so changing a text before its slot is
	 * due changes what is shown.
	 */
	public static void setNotifyMessages(String  message1, String  message2, String  message3, String message4)
	{
		System.out.println("notify string 1 : " + message1);
		System.out.println("notify string 2 : " + message2);
		System.out.println("notify string 3 : " + message3);
		System.out.println("notify string 4 : " + message4);
		sharedNotificationHelper().activeNotifyService();
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_NotifyString_1, message1, HelperController.getMainActivity());
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_NotifyString_2, message2, HelperController.getMainActivity());
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_NotifyString_3, message3, HelperController.getMainActivity());
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_NotifyString_4, message4, HelperController.getMainActivity());
	}
	
	/**
	 * Times are stored as decimal strings because the service reads them back with Long.parseLong.
	 * Each one is a delay in seconds measured from the saved last-play time, not from the previous
	 * slot.
	 */
	public static void setNotifyTime(long time1, long time2, long time3, long time4)
	{
		String time1String = "" + time1;
		String time2String = "" + time2;
		String time3String = "" + time3;
		String time4String = "" + time4;
		System.out.println("save time1 " + time1String + " " + time1);
		sharedNotificationHelper().activeNotifyService();
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_NotifyTime_1, time1String, HelperController.getMainActivity());
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_NotifyTime_2, time2String, HelperController.getMainActivity());
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_NotifyTime_3, time3String, HelperController.getMainActivity());
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_NotifyTime_4, time4String, HelperController.getMainActivity());
	}
	
	
	/**
	 * The flag is written before the service is started, so the service's first check already sees
	 * the new value.
	 */
	public static void setNotifyEnable(boolean enable)
	{
	    NotificationServiceSingle.setBoolForKey(NotificationServiceSingle.Key_EnableNotify, enable, HelperController.getMainActivity());
	    sharedNotificationHelper().activeNotifyService();
	}
}
