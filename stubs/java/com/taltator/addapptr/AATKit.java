package com.taltator.addapptr;

import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AATKit ad service, which has no network to serve ads here. Placements are
 * numbered in the order they are made and each has one view. Starting auto reload loads the
 * placement on a later turn of the main looper, as a network answer would; a loaded placement
 * can be shown. A click on a banner's view reports the user leaving for the ad and coming back.
 */
public class AATKit {
	public interface Delegate {
		void aatkitHaveAd(int placementId);

		void aatkitNoAd(int placementId);

		void aatkitPauseForAd(int placementId);

		void aatkitResumeAfterAd(int placementId);

		void aatkitShowingEmpty(int placementId);

		void aatkitUserEarnedIncentive(int placementId);

		void aatkitObtainedAdRules(boolean isThereAnyAd);

		void aatkitUnknownBundleId();
	}

	private static class Placement {
		View view;
		boolean autoReload;
		boolean loaded;
	}

	private static Application application;
	private static Delegate delegate;
	private static final List<Placement> placements = new ArrayList<Placement>();

	public static void init(Application app, Delegate adDelegate) {
		application = app;
		delegate = adDelegate;
		placements.clear();
	}

	/**
	 * Name and size are ignored here, unlike AATKit.
	 */
	public static int createPlacement(String name, PlacementSize size) {
		Placement placement = new Placement();
		placements.add(placement);
		return placements.size() - 1;
	}

	public static View getPlacementView(final int placementId) {
		Placement placement = placements.get(placementId);
		if (placement.view == null) {
			TextView banner = new TextView(application);
			banner.setText("Ad");
			banner.setGravity(Gravity.CENTER);
			banner.setBackgroundColor(Color.rgb(0x20, 0x60, 0xc0));
			banner.setTextColor(Color.WHITE);
			banner.setMinimumWidth(320);
			banner.setMinimumHeight(53);
			banner.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					delegate.aatkitPauseForAd(placementId);
					delegate.aatkitResumeAfterAd(placementId);
				}
			});
			placement.view = banner;
		}
		return placement.view;
	}

	public static void startPlacementAutoReload(final int placementId) {
		final Placement placement = placements.get(placementId);
		placement.autoReload = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (placement.autoReload && !placement.loaded) {
					placement.loaded = true;
					delegate.aatkitHaveAd(placementId);
				}
			}
		});
	}

	public static void stopPlacementAutoReload(int placementId) {
		placements.get(placementId).autoReload = false;
	}

	/**
	 * Only reports whether loaded; unlike AATKit, nothing is displayed.
	 */
	public static boolean showPlacement(int placementId) {
		return placements.get(placementId).loaded;
	}
}
