/*
 * Holds shared static settings: a game version string that stays null until assigned, and integer
 * codes used as Message.what. Codes 9 to 12 drive the ad Handler, and 1 to 8 are posted to the
 * activity's Handler for social actions.
 */
package com.elnevo.Helper;

public class MyConfig {

	static public String gameVersionString;
	
	static public String getGameVersion()
	{
		return gameVersionString;
	}
	
	static public Boolean APPLOVEIN =false;
	
	// control ads

	public static final int ShowADBanner = 9;
	public static final int RemoveADBanner = 10;
	public static final int ShowFullScreen = 11;
	public static final int RemoveFullScreen = 12;
	
	// control facebook
	public static final int FacebookCreateFeedDialog = 1;
	public static final int FacebookRequestPermissions_PublishActions = 2;
	
	public static final int FacebookLogin = 3;
	
	public static final int FacebookShared = 4;
	public static final int FacebookGetGraphUser = 5;
	
	// control Twitter
	public static final int TwitterShared = 6;
	public static final int TwitterConfig = 7;
	public static final int TwitterLogin = 8;
}
