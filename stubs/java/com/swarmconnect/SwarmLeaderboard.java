package com.swarmconnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Swarm leaderboards, kept in memory by id: each keeps every user's best score, and
 * rank 1 is the best. Callbacks are answered at once.
 */
public class SwarmLeaderboard {
	public enum DateRange {
		ALL, WEEK
	}

	public interface GotLeaderboardCB {
		void gotLeaderboard(SwarmLeaderboard leaderboard);
	}

	public interface SubmitScoreCB {
		void scoreSubmitted(int rank);
	}

	public interface GotScoresCB {
		void gotScores(int offset, List<SwarmLeaderboardScore> scores);
	}

	public interface GotScoreCB {
		void gotScore(SwarmLeaderboardScore score);
	}

	private static final Map<Integer, SwarmLeaderboard> leaderboards = new HashMap<Integer, SwarmLeaderboard>();

	public int id;
	private final Map<Integer, SwarmLeaderboardScore> best = new HashMap<Integer, SwarmLeaderboardScore>();

	private SwarmLeaderboard(int id) {
		this.id = id;
	}

	private static SwarmLeaderboard byId(int id) {
		if (!leaderboards.containsKey(id)) {
			leaderboards.put(id, new SwarmLeaderboard(id));
		}
		return leaderboards.get(id);
	}

	public static void getLeaderboardById(int id, GotLeaderboardCB cb) {
		cb.gotLeaderboard(byId(id));
	}

	public static void submitScore(int id, float score, String data, SubmitScoreCB cb) {
		SwarmLeaderboard leaderboard = byId(id);
		SwarmLeaderboardScore entry = Swarm.user == null ? null : leaderboard.best.get(Swarm.user.userId);
		if (Swarm.user != null && (entry == null || score > entry.score)) {
			entry = new SwarmLeaderboardScore();
			entry.id = leaderboard.best.size() + 1;
			entry.score = score;
			entry.timestamp = System.currentTimeMillis();
			entry.user = Swarm.user;
			leaderboard.best.put(Swarm.user.userId, entry);
		}
		cb.scoreSubmitted(Swarm.user == null ? 0 : leaderboard.rankOf(Swarm.user.userId));
	}

	private int rankOf(int userId) {
		float score = best.get(userId).score;
		int rank = 1;
		for (SwarmLeaderboardScore other : best.values()) {
			if (other.score > score) {
				rank++;
			}
		}
		return rank;
	}

	public void getScoreForUser(SwarmUser user, GotScoreCB cb) {
		getScoreForUser(user == null ? 0 : user.userId, cb);
	}

	public void getScoreForUser(int userId, GotScoreCB cb) {
		SwarmLeaderboardScore score = best.get(userId);
		if (score != null) {
			score.rank = rankOf(userId);
		}
		cb.gotScore(score);
	}

	public static void showLeaderboard(int id, DateRange range) {
		SwarmLeaderboard leaderboard = byId(id);
		System.out.println("swarm leaderboard " + id + " (" + range + ")");
		for (SwarmLeaderboardScore score : new ArrayList<SwarmLeaderboardScore>(leaderboard.best.values())) {
			System.out.println(leaderboard.rankOf(score.user.userId) + ". " + score.user.username + " " + score.score);
		}
	}
}
