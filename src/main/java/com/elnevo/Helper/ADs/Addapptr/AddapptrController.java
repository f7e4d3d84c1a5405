/*
 * Shows and hides banner and fullscreen ads through the AATKit SDK, with every UI change routed
 * through one Handler. The first call to sharedAATController builds the single instance: it
 * initialises AATKit, creates one banner and one fullscreen placement, and adds a full-width
 * container pinned to the top of MultiAds.activity. The static show and remove methods only post
 * message codes, and the Handler runs the matching instance method. The static isFullAD and
 * fullADPauseTimes flags, together with the SDK delegate's pause and resume callbacks, decide
 * whether leaving the app was an ad click, which is then reported through MultiAds.clickAD.
 */
package com.elnevo.Helper.ADs.Addapptr;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.PlacementSize;
import com.elnevo.Helper.MyConfig;
import com.elnevo.Helper.ADs.MultiAds;

public class AddapptrController {

	private static int bannerPlacementId = -1;
	private int fullscreenPlacementId = -1;
	private static AddapptrController _controller = null;
	private FrameLayout bannerParent = null;
	private boolean isSetFullAutoLoad = false;
	public final static String AATTag = "AATKit";

	public Handler h;

	/**
	 * MultiAds.activity must already be set, or the init and the view building fail. AATKit.init
	 * runs before createPlacement so that the placement ids come from an initialised SDK.
	 */
	private AddapptrController() {

		AATKit.init(MultiAds.activity.getApplication(), adDelegate);

		bannerPlacementId = AATKit.createPlacement("Banner",
				PlacementSize.Banner320x53);
		fullscreenPlacementId = AATKit.createPlacement("Fullscreen",
				PlacementSize.Fullscreen);

		bannerParent = new FrameLayout(MultiAds.activity);
		FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		layout_params.gravity = Gravity.TOP;

		MultiAds.activity.addContentView(bannerParent, layout_params);

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread making this first call, so every
	 * message is later handled on that thread. Make the first call from the UI thread.
	 */
	public static AddapptrController sharedAATController() {
		if (_controller == null) {
			_controller = new AddapptrController();

			_controller.h = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MyConfig.ShowADBanner:
						_controller.addBannerPlacementView();
						break;
					case MyConfig.RemoveADBanner:
						_controller.removeBannerPlacementView();
						break;
					case MyConfig.ShowFullScreen:
						_controller.addFullScreenPlacement();
						break;
					case MyConfig.RemoveFullScreen:
						_controller.removeFullScreenPlacement();
						break;
					case GetBannerViewLocation:
						_controller.getViewLocation();
						break;
					}
				}
			};

		}
		return _controller;
	}

	/**
	 * Prints the screen position of the container and then of the banner, reusing one two-int
	 * array for both.
	 */
	public void getViewLocation() {
		View bannerView = AATKit.getPlacementView(bannerPlacementId);
		int[] offset = new int[2];
		bannerParent.getLocationOnScreen(offset);
		System.out.println("bannerParent lx :" + offset[0] + " ly : "
				+ offset[1]);
		bannerView.getLocationOnScreen(offset);
		System.out
				.println("bannerView lx :" + offset[0] + " ly : " + offset[1]);
	}

	/**
	 * Auto reload starts before the view is fetched. The parent check matters because Android
	 * throws if a view that already has a parent is added again, so a second ShowADBanner only
	 * re-fronts the banner.
	 */
	public void addBannerPlacementView() {

		System.out.println("bannerPlacementId " + bannerPlacementId);
		AATKit.startPlacementAutoReload(bannerPlacementId);

		View bannerView = AATKit.getPlacementView(bannerPlacementId);

		FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layout_params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

		bannerView.bringToFront();

		if (bannerView.getParent() == null) {
			bannerParent.addView(bannerView, layout_params);
		}
	}

	/**
	 * Auto reload stops only while the banner is attached, so a remove before any show does
	 * nothing.
	 */
	public void removeBannerPlacementView() {
		View bannerView = AATKit.getPlacementView(bannerPlacementId);
		if (bannerView.getParent() != null) {
			System.out.println("remove placementView");
			AATKit.stopPlacementAutoReload(bannerPlacementId);
			((ViewGroup) bannerView.getParent()).removeView(bannerView);
		}
	}

	public boolean addFullScreenPlacement() {
		if (!isSetFullAutoLoad)
			AATKit.startPlacementAutoReload(fullscreenPlacementId);

		// Both outcomes reset fullADPauseTimes to 0, so the pause count of the previous ad never
		// carries over.
		isFullAD = AATKit.showPlacement(fullscreenPlacementId);

		if (!isFullAD) {
			fullADPauseTimes = 0;
			Log.i(AATTag, "show full screen failed");
		} else {
			fullADPauseTimes = 0;
			Log.i(AATTag, "show full screen sucess");
		}

		return isFullAD;
	}

	public void removeFullScreenPlacement() {
	}

	private AATKit.Delegate adDelegate = new AATKit.Delegate() {

		@Override
		public void aatkitUserEarnedIncentive(int placementId) {
		}

		@Override
		public void aatkitUnknownBundleId() {
		}

		// Example: a shown fullscreen ad pauses twice before it resumes, so the count is 2. This
		// resume lowers it to 1, which counts as a click. A single pause lowers it to 0 and only
		// clears the flag. With no fullscreen flagged, any resume is taken as a banner click: the
		// banner is removed and the click is reported.
		@Override
		public void aatkitResumeAfterAd(int placementId) {
			if (isFullAD) {
				fullADPauseTimes--;
				if (fullADPauseTimes == 0) {
					isFullAD = false;
				} else if (fullADPauseTimes == 1) {
					MultiAds.clickAD();
					isFullAD = false;
					fullADPauseTimes = 0;

				}
			} else {
				AddapptrController.removeADBanner();
				MultiAds.clickAD();
			}

		}

		@Override
		public void aatkitObtainedAdRules(boolean isThereAnyAd) {
		}

		@Override
		public void aatkitNoAd(int placementId) {

		}

		@Override
		public void aatkitHaveAd(int placementId) {
		}

		@Override
		public void aatkitShowingEmpty(int placementId) {
		}

		@Override
		public void aatkitPauseForAd(int placementId) {
			if (isFullAD)
				fullADPauseTimes++;
		}
	};

	public static void showADBanner() {
		sharedAATController().h.sendEmptyMessage(MyConfig.ShowADBanner);
	}

	public static void removeADBanner() {
		sharedAATController().h.sendEmptyMessage(MyConfig.RemoveADBanner);
	}

	/**
	 * Returns false at once, because the show runs later on the Handler's thread and its result
	 * lands in isFullAD.
	 */
	public static boolean showADFullScreen() {
		sharedAATController().h.sendEmptyMessage(MyConfig.ShowFullScreen);
		return false;
	}

	public static void removeADFullScreeen() {
		sharedAATController().h.sendEmptyMessage(MyConfig.RemoveFullScreen);

	}

	public static boolean isFullAD = false;
	public static final int GetBannerViewLocation = 1;
	public static int fullADPauseTimes = 0;
}
