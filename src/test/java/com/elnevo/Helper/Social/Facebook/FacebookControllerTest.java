/*
 * Tests the Facebook login and photo-sharing helper. Here sessions open at once without a login
 * screen, and each accepted photo post is logged under the tag graph, which posts() reads. Before
 * each test, the game is started and an 8 by 6 PNG is written to a temporary folder to share.
 */
package com.elnevo.Helper.Social.Facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.elnevo.DriftRace.DirtRace;
import com.elnevo.GameRun;
import com.facebook.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookControllerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String photo;

	@Before
	public void startGameWithAPhoto() throws Exception {
		GameRun.start();
		File file = folder.newFile("result.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The 8 by 6 size is what the post log shows as image=8x6.
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		photo = file.getPath();
	}

	private static List<ShadowLog.LogItem> posts() {
		return ShadowLog.getLogsForTag("graph");
	}

	@Test
	public void loginOpensTheSessionForPublishAndLogoutClosesIt() {
		assertFalse(FacebookController.isAuthenticated());
		FacebookController.sendLoginMessage();
		GameRun.idle();
		assertTrue(FacebookController.isAuthenticated());
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
		FacebookController.logout();
		assertFalse(FacebookController.isAuthenticated());
	}

	@Test
	public void shareLogsInFirstThenPostsTextAndPhotoOnce() {
		FacebookController.sharedGameResult("my drift", photo);
		assertFalse(FacebookController.getIsShareOver());
		GameRun.idle();
		assertTrue(FacebookController.getIsShareOver());
		assertTrue(FacebookController.getIsShareSucess());
		assertEquals(1, posts().size());
		assertEquals("POST /me/photos message=my drift image=8x6", posts().get(0).msg);

		FacebookController.sharedGameResult("again", photo);
		GameRun.idle();
		assertTrue(FacebookController.getIsShareSucess());
		assertEquals("POST /me/photos message=again image=8x6", posts().get(1).msg);
	}

	@Test
	public void cancelledLoginEndsTheShareAsFailedAndTheNextShareLogsInForPublish() {
		// isShareSucess is set to true first, so the failure is seen to clear it.
		FacebookController.isShareSucess = true;
		// With the login cancelled, the share ends as failed with nothing posted. The cancel
		// switch is static, so it is reset in finally. The next share logs in with publish rights
		// and posts once.
		Session.userCancelsLogin = true;
		try {
			FacebookController.sharedGameResult("my drift", photo);
			GameRun.idle();
		} finally {
			Session.userCancelsLogin = false;
		}
		assertTrue(FacebookController.getIsShareOver());
		assertFalse(FacebookController.getIsShareSucess());
		assertTrue(posts().isEmpty());

		FacebookController.sharedGameResult("my drift", photo);
		GameRun.idle();
		assertTrue(FacebookController.getIsShareOver());
		assertTrue(FacebookController.getIsShareSucess());
		assertEquals(1, posts().size());
	}

	@Test
	public void photoThatDoesNotDecodeEndsTheShareAsFailed() throws Exception {
		File text = folder.newFile("result.txt");
		Files.write(text.toPath(), "not an image".getBytes());
		FacebookController.isShareSucess = true;
		FacebookController.sendLoginMessage();
		FacebookController.sharedGameResult("my drift", text.getPath());
		GameRun.idle();
		assertTrue(FacebookController.getIsShareOver());
		assertFalse(FacebookController.getIsShareSucess());
		assertTrue(posts().isEmpty());
	}

	@Test
	public void shareDialogIsPresentedAndPublishIsAskedOnAnOpenSession() {
		String printed = GameRun.printed(() -> FacebookController.sharedGameDialog("my drift", photo));
		assertTrue(printed.contains("share dialog: https://google.com"));

		Session.openActiveSession(DirtRace.activityDirtRace, true, null);
		assertTrue(FacebookController.isAuthenticated());
		assertFalse(Session.getActiveSession().getPermissions().contains("publish_actions"));
		FacebookController.requestPermissions(Arrays.asList("email"));
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
	}
}
