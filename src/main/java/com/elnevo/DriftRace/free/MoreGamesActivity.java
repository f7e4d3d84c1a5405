/*
 * Shows a "more games" page in a WebView, choosing between a remote URL supplied by native code
 * and a page bundled in the app's assets. onCreate sets the shared isShow flag and starts a
 * background thread that runs showHTML. showHTML probes the remote URL and keeps it only if the
 * server answers HTTP 200, otherwise switching to LOCAL_URL. It then posts message 0 to the
 * handler, which loads the chosen URL on the UI thread, but only while isShow is still true.
 * onDestroy clears isShow, and the "go" button just finishes the activity.
 */
package com.elnevo.DriftRace.free;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MoreGamesActivity extends Activity {
	private String urlString;
	public static final String LOCAL_URL = "file:///android_asset/html_android/banners_big.html";
	private static final String tag = MoreGamesActivity.class.getName();
	/**
	 * Shared with MoreGamesJni, which sets it before launching this activity, and cleared in
	 * onDestroy; while true, further launch requests are ignored and pending page loads are
	 * allowed.
	 */
	public static boolean isShow = false;

	/**
	 * Built with the activity on the UI thread, so handleMessage runs there, which is what WebView
	 * calls require.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The lookup may finish after the user has left; once onDestroy has cleared the
				// flag, the view is not touched.
				if (isShow) {
					System.out.println();
					WebView htmlView = (WebView) findViewById(R.id.more_games_webview);
					htmlView.loadUrl(urlString);
					htmlView.getSettings().setLoadWithOverviewMode(true);
					htmlView.getSettings().setUseWideViewPort(true);
				}
				Log.i(tag, "show html3 " + urlString);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moregames);

		WebView htmlView = (WebView) findViewById(R.id.more_games_webview);
		isShow = true;
		// Resolve the page URL off the UI thread, since it checks reachability over the network
		new Thread() {
			public void run() {
				showHTML();
			}
		}.start();
		htmlView.getSettings().setLoadWithOverviewMode(true);
		htmlView.getSettings().setUseWideViewPort(true);
		Button btn = (Button) findViewById(R.id.go);

		
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isShow = false;
	}

	/**
	 * Returns true only when the server answers with status 200; any other code (for example 404),
	 * a malformed URL or an I/O failure yields false. The connection is closed in finally on every
	 * path.
	 */
	public boolean URLIsReachable(String urlString) {
		boolean reachable = false;
		HttpURLConnection urlCon = null;

		try {
			URL url = new URL(urlString);
			urlCon = (HttpURLConnection) url.openConnection();
			int code = urlCon.getResponseCode();
			Log.i(tag, "response code is " + code);
			if (code == HttpURLConnection.HTTP_OK) {
				reachable = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlCon != null) {
				urlCon.disconnect();
			}
		}
		return reachable;
	}

	private void showHTML() {
		Log.i(tag, "show html 0 ");
		// The native string is used as-is; if the probe fails for any reason, the bundled asset
		// page is shown instead.
		urlString = getGMGString();
		if (URLIsReachable(urlString)) {
			Log.i(tag, "show html1 ");
		} else {
			urlString = LOCAL_URL;
		}
		Log.i(tag, "show html2 " + urlString);
		// urlString is assigned before this message is sent, so the handler reads the final
		// choice.
		handler.sendEmptyMessage(0);
	}

	public static native String getGMGString();
}
