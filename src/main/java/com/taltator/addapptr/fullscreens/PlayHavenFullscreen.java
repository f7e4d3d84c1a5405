/*
 * Wraps a PlayHaven interstitial as a FullscreenAd. load parses credentials from adId, configures
 * PlayHaven, sends an open request and preloads a placement. The placement's listener turns
 * PlayHaven callbacks into the base class's load, fail and click notifications. show launches
 * PlayHaven's full-screen activity with that same placement and listener, so it relies on an
 * earlier load, and unload drops both.
 */
package com.taltator.addapptr.fullscreens;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.taltator.addapptr.module.Logger;
import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;

/**
 * This class is responsible for PlayHaven interstitial ad.
 */
public class PlayHavenFullscreen extends FullscreenAd {

	private Placement fullscreen;
	private PlacementListener placementListener;

	@Override
	public void load(Activity activity, String adId, PlacementSize size) {
		super.load(activity, adId, size);
		// adId must be "token:secret", so "abc:xyz" gives token abc and secret xyz; "abc" or
		// "abc:" splits to one part and fails, and parts after the second are ignored.
		String[] adIdParts = adId.split(":");
		if (adIdParts.length < 2) {
			if (Logger.isLoggable(Log.WARN)) {
				Logger.w(this, "not enough arguments for PlayHaven config! Check your network key configuration.");
			}
			notifyListenerThatAdFailedToLoad("adId doesn't have enough arguments.");
		} else {
			String token = adIdParts[0];
			String secret = adIdParts[1];

			//Make sure you configure Playhaven before attempting anything
			try {
				PlayHaven.configure(activity, token, secret);
			} catch (PlayHavenException e) {
				// Returning here means this call creates no placement.
				notifyListenerThatAdFailedToLoad(e.getMessage());
				return;
			}

			//Make an Open Request
			OpenRequest open = new OpenRequest();
			open.send(activity);

			// The placement name is fixed and does not come from adId.
			fullscreen = new Placement("level_complete");

			//create and set the placement listener
			placementListener = createListener();
			fullscreen.setListener(placementListener);
			fullscreen.preload(activity);
		}
	}

	private PlacementListener createListener(){
		return new PlacementListener(){

			@Override
			public void contentLoaded(Placement placement) {
				notifyListenerThatAdWasLoaded();
			}

			@Override
			public void contentFailed(Placement placement, PlayHavenException exception) {
				notifyListenerThatAdFailedToLoad(exception.getMessage());
			}

			@Override
			public void contentDismissed(Placement placement,
					PlayHavenView.DismissType type, Bundle data) {

				// Only Launch, OptIn and Purchase dismissals count as clicks; other dismissals
				// report nothing.
				if (type == PlayHavenView.DismissType.Launch || type == PlayHavenView.DismissType.OptIn || type == PlayHavenView.DismissType.Purchase) {
					notifyListenerThatAdWasClicked();
				}
			}
		};
	}

	@Override
	public boolean show() {
		getActivity().startActivity(FullScreen.createIntent(getActivity(), fullscreen, placementListener));
		// Shown is reported as soon as the activity is started, and the result is always true.
		notifyListenerThatAdIsShown();
		return true;
	}

	@Override
	public void unload() {
		placementListener = null;
		if (fullscreen != null) {
			fullscreen.reset();
		}

		fullscreen = null;
	}
}
