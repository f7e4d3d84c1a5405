/*
 * Tests the ad controller's banner and full-screen ads with the game started. The banner parent is
 * the last child of the content view. The kit's delegate is read from the private adDelegate
 * field, so the tests can send the pause and resume events themselves. Clicks passed to the game
 * are counted in the printed output.
 */
package com.elnevo.Helper.ADs.Addapptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnevo.GameRun;
import com.taltator.addapptr.AATKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AddapptrControllerTest {
	private FrameLayout bannerParent;
	private AATKit.Delegate delegate;

	@Before
	public void startGame() throws Exception {
		ViewGroup content = GameRun.start().findViewById(android.R.id.content);
		bannerParent = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
		Field field = AddapptrController.class.getDeclaredField("adDelegate");
		field.setAccessible(true);
		delegate = (AATKit.Delegate) field.get(AddapptrController.sharedAATController());
		// These static fields survive between tests, so the full-screen flag and the pause count
		// are reset.
		AddapptrController.isFullAD = false;
		AddapptrController.fullADPauseTimes = 0;
	}

	/**
	 * A full-screen ad shows only once its placement has loaded. The first call and the idle load
	 * it, and the second call shows it and sets isFullAD.
	 */
	private void showFullScreenOnceLoaded() {
		AddapptrController.showADFullScreen();
		GameRun.idle();
		AddapptrController.showADFullScreen();
		GameRun.idle();
		assertTrue(AddapptrController.isFullAD);
	}

	private static int clicksReported(Runnable job) {
		// The limit of -1 keeps trailing empty pieces, so the number of pieces minus one counts
		// the occurrences. For example, two "game: clickAD" lines give three pieces, which counts
		// as 2.
		return GameRun.printed(job).split("game: clickAD", -1).length - 1;
	}

	@Test
	public void bannerIsShownOnceOnTopAndRemovedOnce() {
		// Showing twice adds one banner view with the text "Ad", and removing twice leaves none.
		AddapptrController.showADBanner();
		AddapptrController.showADBanner();
		GameRun.idle();
		assertEquals(1, bannerParent.getChildCount());
		assertEquals("Ad", ((TextView) bannerParent.getChildAt(0)).getText().toString());

		AddapptrController.removeADBanner();
		AddapptrController.removeADBanner();
		GameRun.idle();
		assertEquals(0, bannerParent.getChildCount());
	}

	@Test
	public void fullScreenShowsOnlyOnceThePlacementHasLoaded() {
		assertFalse(AddapptrController.showADFullScreen());
		GameRun.idle();
		assertFalse(AddapptrController.isFullAD);
		showFullScreenOnceLoaded();
		AddapptrController.removeADFullScreeen();
		GameRun.idle();
	}

	@Test
	public void pauseCountAfterFullScreenTellsClickFromClose() {
		showFullScreenOnceLoaded();
		assertEquals(1, clicksReported(() -> {
			delegate.aatkitPauseForAd(1);
			delegate.aatkitPauseForAd(1);
			delegate.aatkitResumeAfterAd(1);
		}));
		assertFalse(AddapptrController.isFullAD);

		showFullScreenOnceLoaded();
		assertEquals(0, clicksReported(() -> {
			delegate.aatkitPauseForAd(1);
			delegate.aatkitResumeAfterAd(1);
		}));
		assertFalse(AddapptrController.isFullAD);

		showFullScreenOnceLoaded();
		assertEquals(0, clicksReported(() -> {
			delegate.aatkitPauseForAd(1);
			delegate.aatkitPauseForAd(1);
			delegate.aatkitPauseForAd(1);
			delegate.aatkitResumeAfterAd(1);
		}));
		assertTrue(AddapptrController.isFullAD);
		assertEquals(1, clicksReported(() -> delegate.aatkitResumeAfterAd(1)));
	}

	@Test
	public void bannerClickIsReportedAndRemovesTheBanner() {
		AddapptrController.showADBanner();
		GameRun.idle();
		assertEquals(1, clicksReported(() -> bannerParent.getChildAt(0).performClick()));
		GameRun.idle();
		assertEquals(0, bannerParent.getChildCount());
	}
}
