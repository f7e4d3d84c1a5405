package com.swarmconnect;

/**
 * Stand-in for one user's score on a Swarm leaderboard.
 */
public class SwarmLeaderboardScore {
	public interface GotDataCB {
		void gotData(String data);
	}

	public int id;
	public int rank;
	public float score;
	public long timestamp;
	public SwarmUser user;
}
