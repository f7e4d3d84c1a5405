/*
 * Static bridge to start the more-games screen, open a URL in an external viewer, or reveal the
 * magazine button on an open more-games screen.
 */
package com.elnevo.DriftRace;

import android.content.Intent;
import android.net.Uri;

public class MoreGamesJni {
	public static void startMoreGameActivity() {
		System.out.println("open more game in jni");
		if (!MoreGamesActivity.isShow){
			// Setting isShow before the launch keeps repeated calls from starting a second copy.
			MoreGamesActivity.isShow = true;
			DirtRace.activityDirtRace.startActivity(new Intent(DirtRace.activityDirtRace, MoreGamesActivity.class));
    	}
	}
	
	public static void openUrl(String url) {
		    if (url != null && !url.isEmpty()){
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				DirtRace.activityDirtRace.startActivity(it);    
			}
	}

	public static void showMagazineBTN() {
		if (MoreGamesActivity._gmgActivity != null){
			MoreGamesActivity._gmgActivity.showMagazineBTN();
		}
	}

}
