package com.swarmconnect;

import android.content.Context;

import com.swarmconnect.delegates.SwarmLoginListener;

/**
 * Stand-in for the Swarm game service, kept in this process's memory: init and showLogin sign in
 * one local player at once and tell the login listener.
 */
public class Swarm {
	public static SwarmActiveUser user;

	private static boolean initialized;
	private static SwarmLoginListener loginListener;

	public static void init(Context context, int appId, String appAuth, SwarmLoginListener listener) {
		initialized = true;
		loginListener = listener;
		showLogin();
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isLoggedIn() {
		return user != null;
	}

	public static void showLogin() {
		loginListener.loginStarted();
		user = new SwarmActiveUser(1, System.getProperty("user.name", "player"));
		loginListener.userLoggedIn(user);
	}

	public static void showAchievements() {
		System.out.println("swarm achievements: none");
	}
}
