/*
 * Wraps the Facebook SDK Session for login, publish permission and photo sharing, all as static
 * state. A share starts in sharedGameResult, which stores the text and photo path, marks the share
 * as running and posts FacebookShared to the activity's Handler. sharedGame posts the photo when a
 * session is open. Otherwise it marks the share as pending and posts FacebookLogin, and after
 * login the status callback or getGraphUser posts FacebookShared again. Callers poll
 * getIsShareOver and getIsShareSucess to learn the outcome.
 */
package com.elnevo.Helper.Social.Facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.elnevo.DriftRace.DirtRace;
import com.elnevo.Helper.MyConfig;

import java.util.Arrays;
import java.util.List;

public class FacebookController {

	private static String FaceBookTag = "facebook";
	private static String userNameString = "";
	public final static String permissionPublis = "publish_actions";

	private static boolean isWaitingShared = false;

	public static String photoPathString = "";
	public static String descString = "";

	private static Bitmap phtotBitmap = null;
	public static boolean isShareOver = true;
	public static boolean isShareSucess = false;

	/**
	 * Returns false when no session is active.
	 */
	public static boolean isAuthenticated() {
		Session session = Session.getActiveSession();
		return session != null ? session.isOpened() : false;
	}

	public static String getUserName() {
		System.out.println("get user name java : " + userNameString);
		return userNameString;
	}

	/**
	 * Needs an active session, or getActiveSession returns null and the calls throw.
	 */
	public static void logout() {
		Session.getActiveSession().closeAndClearTokenInformation();

		Session.getActiveSession().close();
	}

	public static boolean getIsShareOver() {
		return isShareOver;
	}

	public static boolean getIsShareSucess() {
		return isShareSucess;
	}

	public static Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * An opened state asks the activity's Handler to run the graph user step, where a pending
	 * share can go on.
	 */
	public static void onSessionStateChange(Session session,
			SessionState state, Exception exception) {
		if (state.isOpened()) {

			Message msg = new Message();
			msg.what = MyConfig.FacebookGetGraphUser;
			DirtRace.activityDirtRace.h.sendMessage(msg);
		} else if (state.isClosed()) {
			Log.i(FaceBookTag, "Logged out...");
			if (exception != null) {
				Log.i(FaceBookTag, exception.getMessage());
			}
		}
	}

	public static void sendLoginMessage() {
		Message msgMessage = new Message();
		msgMessage.what = MyConfig.FacebookLogin;
		DirtRace.activityDirtRace.h.sendMessage(msgMessage);
	}

	public static void login() {
		Session session = Session.getActiveSession();
		// A fresh session is opened for publish directly. Otherwise a new active session takes its
		// place first. Opening may show the login UI.
		if (session.isOpened() || session.isClosed()) {
			System.out.println("login session closed or opened");
			session = new Session(DirtRace.activityDirtRace);
			Session.setActiveSession(session);
		}
		// Opening uses statusCallback, not the public callback, so the end of this login is what
		// settles a pending share.
		session.openForPublish(new Session.OpenRequest(
				DirtRace.activityDirtRace).setPermissions(
				Arrays.asList(permissionPublis)).setCallback(statusCallback));

	}

	private static Session.StatusCallback statusCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			// Re-posts the share only when a share is pending and publish_actions was granted; a
			// login that ends without it ends the pending share as failed.
			if (isWaitingShared && session.getPermissions().contains(permissionPublis)) {
				isWaitingShared = false;
				Message msg = new Message();
				msg.what = MyConfig.FacebookShared;
				DirtRace.activityDirtRace.h.sendMessage(msg);
			} else if (isWaitingShared && (state.isOpened() || state.isClosed())) {
				isWaitingShared = false;
				isShareOver = true;
				isShareSucess = false;
			}
		}

	};

	/**
	 * Acts only on an open session and always asks for publish_actions.
	 */
	public static void requestPermissions(List<String> permissions) {
		Session session = Session.getActiveSession();

		if (session != null && session.isOpened()) {
			Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
					DirtRace.activityDirtRace, Arrays.asList(permissionPublis));
			session.requestNewPublishPermissions(newPermissionsRequest);
		}

	}

	public static void sharedGameDialog(final String desc,
			final String photoPath) {

		// The photo is decoded only to check that the file can be read. An unreadable path ends
		// the share as failed at once.
		phtotBitmap = BitmapFactory.decodeFile(photoPath);
		if (phtotBitmap == null) {
			System.out.println("shared photo is null");
			isShareOver = true;
			isShareSucess = false;
		} else if (FacebookDialog.canPresentShareDialog(
				DirtRace.activityDirtRace,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
					DirtRace.activityDirtRace).setLink(
					"https://google.com").build();

			// uiHelper tracks the pending dialog so that the dialog's result comes back through
			// it.
			DirtRace.uiHelper.trackPendingDialogCall(shareDialog.present());
			Log.i(FaceBookTag, "use share dialog");
		} else {
			Log.i(FaceBookTag, "can't use share dialog");
		}
	}

	public static void sharedGame(final String desc, final String photoPath) {

		Session session = Session.getActiveSession();

		if (session.isOpened()) {
			phtotBitmap = BitmapFactory.decodeFile(photoPath);
			if (phtotBitmap == null) {
				System.out.println("shared photo is null");
				isShareOver = true;
				isShareSucess = false;
			} else {

				// The photo is posted to /me/photos, with desc as the message and the decoded
				// bitmap as the image.
				Bundle params = new Bundle();
				params.putString("message", desc);
				params.putParcelable("image", phtotBitmap);

				Request.Callback callback = new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						// The bitmap is recycled only here, after the request has finished with
						// it.
						phtotBitmap.recycle();

						isShareOver = true;

						if (response.getError() == null) {
							System.out.println("shared post sucess");

							isShareSucess = true;
						} else {
							System.out.println("shared post fialed");
							System.out.println(response.getError()
									.getErrorMessage());
							isShareSucess = false;

						}
					}

				};

				// isShareOver is set to false before executeAsync, so the callback's later true is
				// the final value that pollers see.
				isShareOver = false;
				Request request = new Request(session, "/me/photos", params,
						HttpMethod.POST, callback);

				request.executeAsync();
				isWaitingShared = false;
				System.out.println("share game result");
			}
		} else {
			// The share is parked instead of lost. Both the status callback and getGraphUser check
			// this flag after login.
			isWaitingShared = true;
			Message msg = new Message();
			msg.what = MyConfig.FacebookLogin;
			DirtRace.activityDirtRace.h.sendMessage(msg);
		}

	}

	public static void sharedGameResult(final String desc,
			final String photoPath) {
		// isShareOver goes false before the message is posted, so a poll made right after this
		// call never sees a stale finished state.
		isShareOver = false;
		descString = desc;
		photoPathString = photoPath;

		Message msg = new Message();
		msg.what = MyConfig.FacebookShared;
		DirtRace.activityDirtRace.h.sendMessage(msg);


	}

	public static void getGraphUser() {
		Session session = Session.getActiveSession();
		// Whichever of this method and the status callback posts FacebookShared first clears the
		// pending share, so one login triggers the share once.
		if (isWaitingShared) {
			// Without publish_actions the share stays pending, for statusCallback to settle once a
			// permission change reaches it.
			if (session.getPermissions().contains(permissionPublis)) {
				isWaitingShared = false;
				Message msg = new Message();
				msg.what = MyConfig.FacebookShared;
				DirtRace.activityDirtRace.h.sendMessage(msg);
			} else {
				System.out.println("request permission publish");
			}

		}

	}

}
