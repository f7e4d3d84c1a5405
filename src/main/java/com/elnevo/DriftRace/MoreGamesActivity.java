/*
 * Shows a "more games" web page, using either a remote page or the bundled LOCAL_URL. onCreate
 * publishes the instance and sets isShow. A background thread then gets the remote URL from native
 * code and probes it over HTTP, and swaps in LOCAL_URL when the probe fails. The handler, on the
 * activity's creating thread, loads the chosen urlString into the WebView. isShow and _gmgActivity
 * are static state shared with MoreGamesJni and cleared in onDestroy.
 */
package com.elnevo.DriftRace;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.elnevo.DriftRace.free.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MoreGamesActivity extends Activity
{
	public static boolean isShow = false;
	private static final String tag = MoreGamesActivity.class.getName();

	public static MoreGamesActivity _gmgActivity = null;
	private String urlString;
    public static final String LOCAL_URL = "file:///android_asset/html_android/banners_big.html";
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// Skips loading when onDestroy has already cleared isShow while the probe was
					// still running.
					if (isShow) {
						System.out.println();
						WebView webView = (WebView) findViewById(R.id.more_games_webview);
						webView.loadUrl(urlString);
						webView.getSettings().setLoadWithOverviewMode(true);
						webView.getSettings().setUseWideViewPort(true);
					}
					Log.i(tag, "show html3 " + urlString);
					break;
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moregames);

		WebView webView = (WebView) findViewById(R.id.more_games_webview);
		_gmgActivity = this;
		isShow = true;
		// The probe does blocking network I/O, which Android does not allow on the main thread.
		new Thread() {
			public void run() {
				showHTML();
			}
		}.start();

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
				Button goBtn = (Button) findViewById(R.id.go);
				goBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Clearing the static reference first stops MoreGamesJni from reaching an
						// activity that is finishing.
						_gmgActivity = null;
						finish();
					}
				});
				Button magazineButtonDE = (Button)findViewById(R.id.magazine);
				magazineButtonDE.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						magazineBtnClicked();
						_gmgActivity = null;
						finish();
					}
				});
		Button magazineButtonEN = (Button)findViewById(R.id.magazine_en);
		magazineButtonEN.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				magazineBtnClicked();
				_gmgActivity = null;
				finish();
			}
		});
		// With the native flag on, only one magazine button stays visible: a language of "de" in
		// any case keeps the German one, and "en" or anything else keeps the English one.
		if(!getIsShowMagazineBtn()) {
			magazineButtonDE.setVisibility(View.INVISIBLE);
			magazineButtonEN.setVisibility(View.INVISIBLE);
		} else {
			String curLang = Cocos2dxHelper.getCurrentLanguage();
			if(curLang.equalsIgnoreCase("de")) {
				magazineButtonEN.setVisibility(View.INVISIBLE);
			} else {
				magazineButtonDE.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void onDestroy() {
		super.onDestroy();
		isShow = false;
		_gmgActivity = null;
	}

	/**
	 * Reveals only the button with id magazine, even if onCreate hid it for a non-German language.
	 */
	public void showMagazineBTN() {
		Button magazineBTN = (Button)findViewById(R.id.magazine);
		if (magazineBTN != null) {
			magazineBTN.setVisibility(View.VISIBLE);
		}
	}

	public static native String getGMGString();

	public boolean URLIsReachable( String urlString ) {
		HttpURLConnection connection = null;
		boolean reachableFlag = false;
		try{
			URL url = new URL(urlString);

			connection = (HttpURLConnection)url.openConnection();

			int code = connection.getResponseCode();

			Log.i(tag, "response code is " + code);
			// Only an exact 200 counts; for example, 404 or 204 returns false, as do malformed
			// URLs and I/O errors.
			if(code == HttpURLConnection.HTTP_OK) {
				reachableFlag = true;
			}
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			// Releases the connection whether the probe succeeded or threw.
			if(connection != null) {
				connection.disconnect();
			}
		}
		return reachableFlag;
	}

	private void showHTML() {

		Log.i(tag, "show html 0 ");
		urlString = getGMGString();
		// fall back to the bundled page when the remote one can't be reached
		if(!URLIsReachable(urlString )) {
			urlString = LOCAL_URL;
		} else {
			Log.i(tag, "show html1 ");
		}

		Log.i(tag, "show html2 " + urlString);
		// Message 0 is the only code the handler acts on.
		handler.sendEmptyMessage(0);
	}

	public static native boolean getIsShowMagazineBtn();
	public static native void magazineBtnClicked();
}
