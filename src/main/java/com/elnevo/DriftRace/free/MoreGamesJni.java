/*
 * Static helpers that start activities from DirtRace.activityDirtRace: the more-games screen,
 * guarded against a second launch by MoreGamesActivity.isShow, and an ACTION_VIEW intent for a
 * non-empty URL.
 */
package com.elnevo.DriftRace.free;

import android.content.Intent;
import android.net.Uri;

import com.elnevo.DriftRace.DirtRace;

public class MoreGamesJni {
	public static void startMoreGameActivity(){
		System.out.println("open more game in jni");
		if(!MoreGamesActivity.isShow){
			// Set before startActivity so a repeat call made before onCreate runs does not open a
			// second copy.
			MoreGamesActivity.isShow = true;
			DirtRace.activityDirtRace.startActivity(new Intent(DirtRace.activityDirtRace,MoreGamesActivity.class));
		}
	}
	public static void openUrl(String str){
		if(str!=null&&!str.isEmpty())
		{
			Intent it=new Intent(Intent.ACTION_VIEW,Uri.parse(str));
			DirtRace.activityDirtRace.startActivity(it);
		}
	}
}
