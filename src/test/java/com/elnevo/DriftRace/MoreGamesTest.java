/*
 * Drives the more-games screen through the calls the game makes on MoreGamesJni and checks what it
 * starts and loads. A local HTTP server answers 200 on /games and 404 on every other path. Each
 * test starts the game fresh. Afterwards it clears the gmg.url and gmg.magazine system properties,
 * which these tests use to set the address tried first and whether the magazine button shows. The
 * last test repeats the checks on the classes of the free package.
 */
package com.elnevo.DriftRace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.elnevo.DriftRace.free.R;
import com.elnevo.GameRun;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
	private DirtRace game;
	private HttpServer server;
	private String page;

	@Before
	public void startGameAndPageServer() throws Exception {
		game = GameRun.start();
		// isShow is static and outlives each test, so both screens' flags are reset before the
		// test runs.
		MoreGamesActivity.isShow = false;
		com.elnevo.DriftRace.free.MoreGamesActivity.isShow = false;
		// Port 0 lets the system pick a free port, which is read back into page. The handler sends
		// only a status with no body (length -1): 200 for /games and 404 otherwise.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/games") ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
		page = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopPageServer() {
		server.stop(0);
		// Without this, the properties would carry over into later tests in the same JVM.
		System.clearProperty("gmg.url");
		System.clearProperty("gmg.magazine");
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views exist when the
	 * test reads them.
	 */
	private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup();
	}

	/**
	 * Waits for the WebView to load something. It runs up to 200 rounds of a 25 ms sleep plus a
	 * main-looper idle, about 5 seconds in all, then returns the last loaded URL, or null if
	 * nothing loaded.
	 */
	private static String loadedUrl(Activity screen) throws InterruptedException {
		WebView webView = screen.findViewById(R.id.more_games_webview);
		for (int i = 0; i < 200 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
			Thread.sleep(25);
			GameRun.idle();
		}
		return shadowOf(webView).getLastLoadedUrl();
	}

	private static int visibility(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void startOpensTheScreenOnceUntilItCloses() {
		ShadowActivity shadow = shadowOf(game);
		MoreGamesJni.startMoreGameActivity();
		MoreGamesJni.startMoreGameActivity();
		assertEquals(MoreGamesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertNull(shadow.getNextStartedActivity());

		open(MoreGamesActivity.class).destroy();
		MoreGamesJni.startMoreGameActivity();
		assertEquals(MoreGamesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loadsTheGamesPageWhenItAnswers200AndTheBundledPageOtherwise() throws Exception {
		System.setProperty("gmg.url", page + "/games");
		assertEquals(page + "/games", loadedUrl(open(MoreGamesActivity.class).get()));

		System.setProperty("gmg.url", page + "/gone");
		assertEquals(MoreGamesActivity.LOCAL_URL, loadedUrl(open(MoreGamesActivity.class).get()));

		System.clearProperty("gmg.url");
		Activity offline = open(MoreGamesActivity.class).get();
		assertEquals(MoreGamesActivity.LOCAL_URL, loadedUrl(offline));
		offline.getAssets().open("html_android/banners_big.html").close();
	}

	@Test
	public void goClosesTheScreen() {
		Activity screen = open(MoreGamesActivity.class).get();
		screen.findViewById(R.id.go).performClick();
		assertTrue(screen.isFinishing());
		assertNull(MoreGamesActivity._gmgActivity);
	}

	@Test
	public void magazineButtonFollowsTheSwitchAndLanguageAndReportsItsClick() {
		Activity hidden = open(MoreGamesActivity.class).get();
		assertEquals(View.INVISIBLE, visibility(hidden, R.id.magazine));
		assertEquals(View.INVISIBLE, visibility(hidden, R.id.magazine_en));
		MoreGamesJni.showMagazineBTN();
		assertEquals(View.VISIBLE, visibility(hidden, R.id.magazine));

		System.setProperty("gmg.magazine", "true");
		Locale language = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMAN);
			Activity german = open(MoreGamesActivity.class).get();
			assertEquals(View.VISIBLE, visibility(german, R.id.magazine));
			assertEquals(View.INVISIBLE, visibility(german, R.id.magazine_en));
			Locale.setDefault(Locale.ENGLISH);
			Activity english = open(MoreGamesActivity.class).get();
			assertEquals(View.INVISIBLE, visibility(english, R.id.magazine));
			assertEquals(View.VISIBLE, visibility(english, R.id.magazine_en));

			String printed = GameRun.printed(() -> english.findViewById(R.id.magazine_en).performClick());
			assertTrue(printed.contains("game: magazineBtnClicked"));
			assertTrue(english.isFinishing());
		} finally {
			// The default locale is restored in finally, so later tests keep it even if an
			// assertion fails.
			Locale.setDefault(language);
		}
		MoreGamesJni.showMagazineBTN();
	}

	@Test
	public void openUrlViewsTheAddressAndIgnoresNoneOrEmpty() {
		MoreGamesJni.openUrl("http://example.com/game");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/game", view.getDataString());
		MoreGamesJni.openUrl("");
		MoreGamesJni.openUrl(null);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void otherVersionOpensLoadsClosesAndViewsUrls() throws Exception {
		com.elnevo.DriftRace.free.MoreGamesJni.startMoreGameActivity();
		com.elnevo.DriftRace.free.MoreGamesJni.startMoreGameActivity();
		assertEquals(com.elnevo.DriftRace.free.MoreGamesActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(game).getNextStartedActivity());

		System.setProperty("gmg.url", page + "/games");
		Activity remote = open(com.elnevo.DriftRace.free.MoreGamesActivity.class).get();
		assertEquals(page + "/games", loadedUrl(remote));
		System.setProperty("gmg.url", page + "/gone");
		Activity local = open(com.elnevo.DriftRace.free.MoreGamesActivity.class).get();
		assertEquals(com.elnevo.DriftRace.free.MoreGamesActivity.LOCAL_URL, loadedUrl(local));
		local.findViewById(R.id.go).performClick();
		assertTrue(local.isFinishing());

		com.elnevo.DriftRace.free.MoreGamesJni.openUrl("http://example.com/free");
		com.elnevo.DriftRace.free.MoreGamesJni.openUrl("");
		assertEquals("http://example.com/free", shadowOf(game).getNextStartedActivity().getDataString());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
