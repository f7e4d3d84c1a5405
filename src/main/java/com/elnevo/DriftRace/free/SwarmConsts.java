/*
 * Groups the Swarm SDK settings in nested classes: the app credentials passed to Swarm.init and
 * the leaderboard IDs, which SwarmHelper looks up by game mode index.
 */
package com.elnevo.DriftRace.free;

/**
 * Some constants to make things cleaner.
 */
class SwarmConsts {

	public static class App {
		public static final String APP_AUTH = "YOUR_SWARM_APP_AUTH";
		public static final int APP_ID = 0;

	}

	public static class Achievement {

	}

	public static class Leaderboard {
		public static final int BEST_DRIFTERS_ID = 19671;

		/**
		 * Indexed by mode in SwarmHelper; with one entry, only mode 0 is in range.
		 */
		public static final int[] LEADERBOARD_IDS = { BEST_DRIFTERS_ID };
	}

	public static class StoreCategory {

	}

	public static class StoreItem {

	}

	public static class StoreItemListing {

	}

}
