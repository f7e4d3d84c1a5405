/*
 * Sticky background service that checks stored reminder settings every 10 seconds and posts at
 * most one reminder per check. The settings live in a private SharedPreferences file: a master
 * enable flag, a last-play time in milliseconds, and four slots, each with an enable flag, a delay
 * in seconds and a message text. A slot is due when last-play time plus delay × 1000 is earlier
 * than now; firing clears that slot's flag. checkPushStatue leaves the chosen text in the static
 * _messageString for showNotification. The static typed getters and setters are the only storage
 * access and are also used by NotificationHelper.
 */
package com.elnevo.Helper.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.elnevo.DriftRace.free.R;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationServiceSingle extends Service{
    public static final String KEY_TITLE_STRING = "notificationTitleName";
    public static final String KEY_START_ACTIVITY = "startActivityName";
    
    /**
     * Flags are stored as booleans; the last-play time and the slot delays are stored as decimal
     * strings and parsed with Long.parseLong.
     */
    public static final String Key_EnableNotify = "enableNotify";
    public static final String Key_LastedPlayTimeString = "lastTime";
	public static final String Key_NotifyEnable_1 = "notifyEnable1";
	public static final String Key_NotifyEnable_2 = "notifyEnable2";
	public static final String Key_NotifyEnable_3 = "notifyEnable3";
	public static final String Key_NotifyEnable_4 = "notifyEnable4";
	/**
	 * Despite the key text, the stored value is a delay in seconds, multiplied by
	 * NotificationHelper.convert to give milliseconds.
	 */
	public static final String Key_NotifyTime_1 = "notifyDay1";
	public static final String Key_NotifyTime_2 = "notifyDay2";
	public static final String Key_NotifyTime_3 = "notifyDay3";
	public static final String Key_NotifyTime_4 = "notifyDay4";
	public static final String Key_NotifyString_1 = "notifyString1";
	public static final String Key_NotifyString_2 = "notifyString2";
	public static final String Key_NotifyString_3 = "notifyString3";
	public static final String Key_NotifyString_4 = "notifyString4";
	
	/**
	 * Name of the private preferences file that every getter and setter below opens.
	 */
	static final String savedFileNameString = "BubbleNotificationFile";
	
	/**
	 * Static, so the text chosen by checkPushStatue is still there when showNotification runs on
	 * the same timer thread.
	 */
	private static String _messageString = "";
	private Timer timer;
	
	@Override  
    public IBinder onBind(Intent arg0) {  
        return null;  
    }  
	
	public NotificationServiceSingle() {
		System.out.println("NotificationServiceSingle.NotificationServiceSingle()");
	}
	
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; onCreate then
		// runs again and starts a new timer.
		return START_STICKY;	
    }
	

	@Override
	public void onCreate()
	{
		super.onCreate();
		System.out.println("NotificationServiceSingle.onCreate()");
		// Daemon timer: the first check runs after 1 ms, then every 10,000 ms, so a due slot can
		// appear up to about 10 seconds late.
		timer =new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(checkPushStatue())
					showNotification();
			}
		}, 1, 10000);
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		System.out.println("NotificationServiceSingle.onStart()");
	}
	
	// Stops this instance's timer and restarts the service, whose onCreate starts a new one.
	@Override
	public void onDestroy()
	{
		System.out.println("NotificationServiceSingle.onDestroy()");
		timer.cancel();
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(this, NotificationServiceSingle.class);
		startService(serviceIntent);
	}
	
	public NotificationServiceSingle(Context context) {
	}
	
	/**
	 * Returns false without posting when the master flag is off or no last-play time has been
	 * saved. Otherwise it examines only the first enabled slot, in order 1 to 4. Example:
	 * last-play time is 1,000,000, time1 is 60 and time2 is 300. Slot 1 fires once now >
	 * 1,060,000. The next tick moves to slot 2, due once now > 1,300,000. If a later slot has the
	 * smaller delay, it still waits until every earlier enabled slot has fired.
	 */
	public boolean  checkPushStatue()
	{
		long currentTime = System.currentTimeMillis();
		boolean isEnable = getBoolForKey(Key_EnableNotify, false, this);
		if(!isEnable)
		{
			return false;
		}
		System.out.println("check notifycation");
		String lastPlayTimeString = getStringForKey(Key_LastedPlayTimeString, "", this);
		if(lastPlayTimeString.length() == 0)
		{
			
			return false;
		}
		System.out.println("last notifycation time " + lastPlayTimeString);
		// A non-numeric stored value makes parseLong throw out of the TimerTask, which ends this
		// Timer's thread.
		long lastPlayTime = Long.parseLong(lastPlayTimeString);
		
		boolean notify1Enable = getBoolForKey(Key_NotifyEnable_1, false, this);
		if(notify1Enable == true)
		{
			String notifyTimeS = getStringForKey(NotificationServiceSingle.Key_NotifyTime_1, "", this);
			// An enabled slot with no stored time returns false, so the slots after it are not
			// checked.
			if(notifyTimeS.length() == 0)
			{
				return false;
			}
			long notifyTime = Long.parseLong(notifyTimeS) * NotificationHelper.convert;
			System.out.println("show notify time1 " + notifyTimeS);
			System.out.println("currentTime " + currentTime);
			if((notifyTime + lastPlayTime) < currentTime)
			{
				_messageString = getStringForKey(Key_NotifyString_1, "", this);
				// Clearing the flag makes each slot fire once per arming, and lets the next tick
				// move on to the next slot.
				setBoolForKey(Key_NotifyEnable_1, false, this);
				return true;
			}
		}else
		{
			boolean notify2Enable = getBoolForKey(Key_NotifyEnable_2, false, this);
			if(notify2Enable == true)
			{
				String notifyTimeS = getStringForKey(NotificationServiceSingle.Key_NotifyTime_2, "", this);
				if(notifyTimeS.length() == 0)
				{
					return false;
				}
				long notifyTime = Long.parseLong(notifyTimeS) * NotificationHelper.convert;
				System.out.println("show notify time2 " + notifyTimeS);
				System.out.println("currentTime " + currentTime);
				if((notifyTime + lastPlayTime) < currentTime)
				{
					_messageString = getStringForKey(Key_NotifyString_2, "", this);
					setBoolForKey(Key_NotifyEnable_2, false, this);
					return true;
				}
			}else
			{
				boolean notify3Enable = getBoolForKey(Key_NotifyEnable_3, false, this);
				if(notify3Enable == true)
				{
					String notifyTimeS = getStringForKey(NotificationServiceSingle.Key_NotifyTime_3, "", this);
					if(notifyTimeS.length() == 0)
					{
						return false;
					}
					long notifyTime = Long.parseLong(notifyTimeS) * NotificationHelper.convert;
					System.out.println("show notify time3 " + notifyTimeS);
					System.out.println("currentTime " + currentTime);
					if((notifyTime + lastPlayTime) < currentTime)
					{
						_messageString = getStringForKey(Key_NotifyString_3, "", this);
						setBoolForKey(Key_NotifyEnable_3, false, this);
						return true;
					}
				}else
				{
					boolean notify4Enable = getBoolForKey(Key_NotifyEnable_4, false, this);
					if(notify4Enable == true)
					{
						String notifyTimeS = getStringForKey(NotificationServiceSingle.Key_NotifyTime_4, "", this);
						if(notifyTimeS.length() == 0)
						{
							return false;
						}
						long notifyTime = Long.parseLong(notifyTimeS) * NotificationHelper.convert;
						System.out.println("show notify time4 " + notifyTimeS);
						System.out.println("currentTime " + currentTime);
						if((notifyTime + lastPlayTime) < currentTime)
						{
							_messageString = getStringForKey(Key_NotifyString_4, "", this);
							setBoolForKey(Key_NotifyEnable_4, false, this);
							return true;
						}
					}else 
					{
						// All four slots are disabled, so there is nothing left to post until
						// NotificationHelper.notifycation re-arms them.
						return false;
					}
				}
			}
		}
		// Reached when the first enabled slot is not yet due.
		return false;
	}
	public void showNotification(){
		System.out.println("show notification " + _messageString);
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.setClassName(this, NotificationHelper.STARTACTIVITYNAME_STRING);
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pintent = PendingIntent.getActivity(this, 0, it, 0);
		// The title is the app name that NotificationHelper saves when its singleton is first
		// created; it is empty if that never happened.
		String title = getStringForKey(KEY_TITLE_STRING, "", this);
        @SuppressWarnings("deprecation")
			Notification notification = new Notification.Builder(this).setContentText(_messageString)
        		.setContentTitle(title)
        		.setSmallIcon(R.drawable.icon)
        		.setWhen(System.currentTimeMillis())
        		.setContentIntent(pintent)
        		.setAutoCancel(true)
        		.getNotification();
			notification.defaults = Notification.DEFAULT_SOUND;
        
       
       NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		//通过通知管理器发送通知
		notificationManager.notify(R.string.app_name, notification);
       
	}
	
	
	/**
	 * Each getter returns defaultValue without reading storage when context is null, and also when
	 * the key is absent.
	 */
	public static boolean getBoolForKey(String key, boolean defaultValue, Context context)
	{
	  boolean result = defaultValue;
	  
	  if ( context != null )
	    {
	      SharedPreferences settings = context.getSharedPreferences( savedFileNameString,
												 Context.MODE_PRIVATE);
	      result = settings.getBoolean( key, defaultValue );
	    }
	  return result;    
	}

	public static int getIntegerForKey(String key, int defaultValue, Context context)
	{
	  int result = defaultValue;
	    
	  if ( context != null )
	    {
	      SharedPreferences settings = context.getSharedPreferences( savedFileNameString,
												 Context.MODE_PRIVATE);
	      result = settings.getInt( key, defaultValue );
	    }
	    
	  return result;    
	}

	public static float getFloatForKey(String key, float defaultValue, Context context)
	{
	  float result = defaultValue;
	    
	  if ( context != null )
	    {
	      SharedPreferences settings = context.getSharedPreferences( savedFileNameString,
												 Context.MODE_PRIVATE);
	      result = settings.getFloat( key, defaultValue );
	    }
	    
	  return result;    
	}
	/**
	 * Doubles are kept as floats, so a value comes back only to float precision: 0.1 returns as
	 * 0.1f widened to double.
	 */
	public static double getDoubleForKey(String key, double defaultValue, Context context)
	{
	  double result = defaultValue;
	    
	  if ( context != null )
	    {
	      SharedPreferences settings = context.getSharedPreferences( savedFileNameString,
												 Context.MODE_PRIVATE);
	      result = settings.getFloat( key, (float)defaultValue );
	    }
	    
	  return result;    
	}
	
	public static String getStringForKey(String key, String defaultValue, Context context)
	{
	    String result = defaultValue;
	    
	    if ( context != null )
	    {
	        SharedPreferences settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
	        result = settings.getString(key, defaultValue);
	    }
	    
	    return result;
	}

	/**
	 * Each setter commits synchronously, so a getter called afterwards sees the value. A null
	 * context skips the write without any error.
	 */
	public static void setBoolForKey(String key, boolean value, Context context)
	{
	  if ( context != null )
	    {
	      SharedPreferences settings = context.getSharedPreferences( savedFileNameString,
	                                             Context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = settings.edit();
	      
	      editor.putBoolean( key, value );
	      editor.commit();
	    }
	}

	public static void setIntegerForKey(String key, int value, Context context)
	{
	  if ( context != null )
	    {
	      SharedPreferences settings = context.getSharedPreferences( savedFileNameString,
	                                             Context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = settings.edit();
	      
	      editor.putInt( key, value );
	      editor.commit();
	    }
	}

	public static void setFloatForKey(String key, float value, Context context)
	{
	  if ( context != null )
	    {
	      SharedPreferences settings = context.getSharedPreferences( savedFileNameString,
	                                             Context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = settings.edit();
	      
	      editor.putFloat( key, value );
	      editor.commit();
	    }
	}

	/**
	 * The value is narrowed to float before storing, to match getDoubleForKey.
	 */
	public static void setDoubleForKey(String key, double value, Context context)
	{
	  if ( context != null )
	    {
	      SharedPreferences settings = context.getSharedPreferences( savedFileNameString,
	                                             Context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = settings.edit();
	      
	      editor.putFloat( key, (float)value );
	      editor.commit();
	    }
	}
	
	public static void setStringForKey(String key, String value, Context context)
	{
	    if ( context != null )
	    {
	        SharedPreferences settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        
	        editor.putString( key, value );
	        editor.commit();
	    }
	}
	
}
