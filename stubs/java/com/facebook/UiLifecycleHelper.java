package com.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook SDK's activity helper: onCreate makes a new session active and hands
 * it the activity's status callback.
 */
public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		Session session = new Session(activity);
		if (callback != null) {
			session.addCallback(callback);
		}
		Session.setActiveSession(session);
	}

	/**
	 * Empty here, unlike the SDK, which records the pending call.
	 */
	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
	}
}
