/*
 * Starts DirtRace through GameRun and checks what onCreate leaves behind: the static activity
 * field points at the new activity, the more-games string is empty, the version read from the
 * package is "1.0", and the Facebook helper and the handler exist.
 */
package com.elnevo.DriftRace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnevo.GameRun;
import com.elnevo.Helper.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirtRaceTest {
	@Test
	public void startsWithItsNativeLibraryFacebookHelperAndBannerContainer() throws Exception {
		DirtRace activity = GameRun.start();

		assertSame(activity, DirtRace.activityDirtRace);
		assertEquals("", MoreGamesActivity.getGMGString());
		assertEquals("1.0", MyConfig.getGameVersion());
		assertTrue(DirtRace.uiHelper != null && activity.h != null);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner container is the last view added to the content frame, and it is pinned to
		// the top.
		FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
	}
}
