/*
 * Background service that holds pending NotificationMessage objects, delivered through start
 * intents, in a process-wide synchronized list. A daemon Timer started in onCreate checks the list
 * every second. When an entry's mark is earlier than the current time, checkPushStatue removes
 * that entry and copies its text into mmessage, and showNotification then posts that text. These
 * two methods pass data only through mmessage, so they must run in that order. PushThread repeats
 * the same check in a loop that pauses about 1 ms between passes.
 */
package com.elnevo.Helper.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.elnevo.DriftRace.free.R;
import com.elnevo.Helper.HelperController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service{
	/**
	 * Set in onCreate to the instance that is running.
	 */
	static Service _contxtService;
	Timer timer;
	/**
	 * The list is static, so entries outlive a destroyed instance; the synchronized wrapper locks
	 * each single call.
	 */
	static List<NotificationMessage> mMessageList= Collections.synchronizedList(new ArrayList<NotificationMessage>());
	
	public NotificationService(Context context) {
	}
	public NotificationService() {
		System.out.println("NotificationService.NotificationService()");
	}
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void onCreate() {
		System.out.println("onCreate()" + mMessageList.size());
		super.onCreate();
		_contxtService= this;
		
		// Timer(true) runs on a daemon thread. The first check runs immediately, then one runs
		// every 1000 ms.
		timer =new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(checkPushStatue())
					showNotification();
			}
		}, 0, 1000);
	}

	/**
	 * Each start intent appends one message. A null intent, as when the system restarts the
	 * service without one, adds nothing.
	 */
	public void onStart(Intent intent, int startId) {

		if(intent != null){
			NotificationMessage message = (NotificationMessage) intent.getSerializableExtra(NotificationHelper.KEY_MESSAGE_STRING);
			mMessageList.add(message);
		}
	}

	public void onDestroy() {
		// Stops further checks; messages still in the static list remain for the next instance.
		timer.cancel();
		super.onDestroy();
	}
	
	public class PushThread implements Runnable{
        public void run() {
        	System.out.println("Notification.PushThread.run()"+mMessageList.size() );
             while(true){
                    try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	
                    if(checkPushStatue())
                    	showNotification();
             }
        }
    }
	
	/**
	 * Text of the entry that checkPushStatue removed most recently; showNotification reads it.
	 */
	String mmessage = "";
	/**
	 * Scans the list in order and takes only the first entry whose mark is below now, so at most
	 * one message is posted per tick. With marks [now+5000, now-10], the second entry is removed
	 * and shown, and the first waits. Returning right after remove keeps the shifted indices from
	 * being read.
	 */
	public boolean  checkPushStatue()
	{
		long currentTime = System.currentTimeMillis();
		if(mMessageList.size() > 0)
		{

			int listSize = mMessageList.size();
			for (int i = 0; i < listSize; i++) {
				System.out.println("currentTime :" + currentTime + "notifyTime :" + mMessageList.get(i).getMark());
				if(mMessageList.get(i).getMark() < currentTime)
				{
					mmessage = mMessageList.get(i).getMessage();
					mMessageList.remove(i);
					return true;
				}
			}
			return false;
		}else 
		{
			return false;
		}	
	}
	public void showNotification(){
		System.out.println("show notification");
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.setClassName(this, NotificationHelper.STARTACTIVITYNAME_STRING);
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pintent = PendingIntent.getActivity(this, 0, it, 0);
        // The builder uses the main activity as its context, while the PendingIntent is created
        // from this service.
        @SuppressWarnings("deprecation")
		Notification notification = new Notification.Builder(HelperController.getMainActivity()).setContentText(mmessage)
        		 .setSmallIcon(R.drawable.icon)
        		 .setWhen(System.currentTimeMillis())
        		 .setContentIntent(pintent)
        		 .setAutoCancel(true)
        		 .getNotification();
       notification.defaults = Notification.DEFAULT_SOUND;
       // Posts under the shared R.string.app_name id, so the new notification replaces the one
       // shown before.
       NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		//通过通知管理器发送通知
		notificationManager.notify(R.string.app_name, notification);
       
	}
}
