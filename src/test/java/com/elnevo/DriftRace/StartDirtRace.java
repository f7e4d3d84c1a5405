/*
 * Runs the game's startup once and prints a one-line report: the version, the more-games URL,
 * whether a Facebook session and an ad controller exist, and how many views sit on the content. It
 * then shows the banner and prints how many ad views the content's first child holds.
 */
package com.elnevo.DriftRace;

import android.view.ViewGroup;

import com.elnevo.GameRun;
import com.elnevo.Helper.MyConfig;
import com.elnevo.Helper.ADs.Addapptr.AddapptrController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game's main activity under Robolectric and prints what it started:
 * mvn -B test -Dtest=StartDirtRace
 */
@RunWith(RobolectricTestRunner.class)
public class StartDirtRace {
	@Test
	public void start() throws Exception {
		DirtRace game = GameRun.start();
		ViewGroup content = game.findViewById(android.R.id.content);
		System.out.println("DirtRace started: version " + MyConfig.getGameVersion()
				+ ", native library game loaded (more games URL \"" + MoreGamesActivity.getGMGString() + "\")"
				+ ", Facebook session " + (com.facebook.Session.getActiveSession() != null ? "ready" : "missing")
				+ ", ad controller " + (AddapptrController.sharedAATController() != null ? "created" : "missing")
				+ ", " + content.getChildCount() + " view(s) on its content");
		AddapptrController.showADBanner();
		// Idling runs the work queued on the main looper, so the banner is counted after it has
		// been handled.
		GameRun.idle();
		System.out.println("Banner shown: " + ((ViewGroup) content.getChildAt(0)).getChildCount() + " ad view(s) on top");
	}
}
