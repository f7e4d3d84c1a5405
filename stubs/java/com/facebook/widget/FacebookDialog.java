package com.facebook.widget;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Facebook SDK's share dialog; the Facebook app isn't here to show it. It can
 * always be presented, and presenting prints the link it shares.
 */
public class FacebookDialog {
	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static class PendingCall {
	}

	public static class ShareDialogBuilder {
		private String link;

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(link);
		}
	}

	private final String link;

	private FacebookDialog(String link) {
		this.link = link;
	}

	/**
	 * Always true here; the SDK checks that the Facebook app can show it.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return true;
	}

	public PendingCall present() {
		System.out.println("share dialog: " + link);
		return new PendingCall();
	}
}
