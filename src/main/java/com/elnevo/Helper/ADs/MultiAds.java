package com.elnevo.Helper.ADs;

import com.elnevo.DriftRace.DirtRace;

public class MultiAds {

	//----------------dirtrace gl thread and java thread poll jni function -------------------
	
	public static native void clickAD();
	/**
	 * Captured once at class load, so DirtRace.activityDirtRace must already be set before
	 * MultiAds is first touched.
	 */
	public static DirtRace activity = DirtRace.activityDirtRace;
	public static final boolean AddapptrDebug = false;
	public static final int AddapptrTestID = 274;
}
