/*
 * Turns a received broadcast into a status-bar notification that opens the app's launch activity
 * when tapped. The notification text is the string stored in the intent extras under
 * NotificationHelper.KEY_MESSAGE_STRING. A null intent, or an intent without that string, is only
 * logged and posts nothing.
 */
package com.elnevo.Helper.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnevo.DriftRace.free.R;

public class NotificationBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("Bubble receive Notification broadcast");
		if(intent==null){
		    System.out.println("alarm broadcast resceive intent null");
		}else{
		    Bundle bundle = intent.getExtras();
	        String message = null;
	        // getExtras returns null when the intent carries no extras, so message stays null and
	        // no notification is posted.
	        if(bundle!=null){
	            message = bundle.getString(NotificationHelper.KEY_MESSAGE_STRING);
	        }
	        System.out.println("alarm broadcast receive string " + message);
	        if(message==null){
	            System.out.println("alarm broadcast resceive message null");
	        }else{
	        Intent it = new Intent(Intent.ACTION_MAIN);
	        it.setClassName(context, NotificationHelper.STARTACTIVITYNAME_STRING);
			it.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK is required to start an activity from a non-activity context such as a
			// receiver. SINGLE_TOP reuses the activity if it is already on top of its task.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        PendingIntent pintent = PendingIntent.getActivity(context, 0, it, 0);
	        @SuppressWarnings("deprecation")
			Notification notification = new Notification.Builder(context).setContentText(message)
	        		.setSmallIcon(R.drawable.icon)
	        		.setWhen(System.currentTimeMillis())
	        		.setContentIntent(pintent)
	        		.setAutoCancel(true)
	        		.getNotification();
	        // Assigning defaults directly turns on the default notification sound.
	        notification.defaults = Notification.DEFAULT_SOUND;
	        // The notification id R.string.app_name is also used by both services, so each post
	        // replaces whatever notification is showing under that id.
	        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			//通过通知管理器发送通知
			notificationManager.notify(R.string.app_name, notification);
	        }
		}
	}

}
