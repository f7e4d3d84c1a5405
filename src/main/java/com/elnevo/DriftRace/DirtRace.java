package com.elnevo.DriftRace;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elnevo.Helper.MyConfig;
import com.elnevo.Helper.ADs.Addapptr.AddapptrController;
import com.elnevo.Helper.Social.Facebook.FacebookController;
import com.facebook.UiLifecycleHelper;

/**
 * The game's main activity. The native game reaches the Java side through the static
 * activityDirtRace, and asks for Facebook work on the UI thread through the Handler h.
 */
public class DirtRace extends Activity {
	/**
	 * Set first thing in onCreate, so it is null until a DirtRace is created and then always
	 * points at the latest one.
	 */
	public static DirtRace activityDirtRace = null;
	public static UiLifecycleHelper uiHelper;

	/**
	 * Created while the activity is constructed, so it runs messages on the main looper; a
	 * msg.what that matches no case is dropped.
	 */
	public Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MyConfig.FacebookLogin:
				FacebookController.login();
				break;
			case MyConfig.FacebookShared:
				FacebookController.sharedGame(FacebookController.descString,
						FacebookController.photoPathString);
				break;
			case MyConfig.FacebookGetGraphUser:
				FacebookController.getGraphUser();
				break;
			}
		}
	};

	static {
		// Runs once per process, before any DirtRace exists; if the library can't be loaded, the
		// class can't be used.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Goes before the other steps so that code reaching the activity through HelperController
		// sees this instance.
		activityDirtRace = this;
		try {
			MyConfig.gameVersionString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// If the lookup fails, the version is left as it was.
			e.printStackTrace();
		}
		uiHelper = new UiLifecycleHelper(this, FacebookController.callback);
		uiHelper.onCreate(savedInstanceState);
		// The ad controller's first call has to come from the UI thread.
		AddapptrController.sharedAATController();
	}
}
