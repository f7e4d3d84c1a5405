/*
 * Static bridge between the game and the Swarm SDK for login, leaderboards and score submission,
 * with all state kept in static fields. init signals an existing login, shows the login screen if
 * the SDK is already set up, or initializes it with mySwarmLoginListener. On login the listener
 * records the user, calls native loginSwarmSucess and requests the mode 0 score. getScoreForUser
 * fetches and caches the leaderboard through gotLeaderboardCB when needed; getScoreCB then stores
 * the score in topScore and reports it through native getSocreSucess. submitScoreToSwarm raises
 * the cached topScore for mode 0 before sending.
 */
package com.elnevo.DriftRace.free;

import android.util.Log;

import com.elnevo.DriftRace.DirtRace;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.SwarmLeaderboardScore;
import com.swarmconnect.delegates.SwarmLoginListener;

import java.util.List;

public class SwarmHelper {
	private final static String tag = SwarmHelper.class.getSimpleName();

	/*
	 * Store results of server call
	 */
	protected static SwarmLeaderboard leaderboard = null;
	/**
	 * leaderboard holds the last one fetched; getScoreForUser compares its id with the requested
	 * mode's ID to decide whether to fetch again.
	 */
	protected static SwarmAchievement[] achievements = null;

	/**
	 * Keep their initial values until userLoggedIn fills them in.
	 */
	private static String lastUserID = "";
	private static String lastUserName = "";

	// Top score cache
	public static int topScore = 0;
	private static int modeget;

	public static native void loginSwarmSucess();

	/**
	 * Order matters: an already logged-in user skips the login UI, and Swarm.init runs only when
	 * the SDK is not yet initialized.
	 */
	public static void init() {
		if (Swarm.isLoggedIn()) {
			Log.i(tag, "swarm is logged in");
			showWelcome();
		} else if (Swarm.isInitialized()) {
			Swarm.showLogin();
		} else {
			Log.i(tag, "swarm begin init with listener");
			// Initialize the Swarm SDK
			Swarm.init(DirtRace.activityDirtRace, SwarmConsts.App.APP_ID, SwarmConsts.App.APP_AUTH,
					mySwarmLoginListener);
		}
	}

	public static int getTopScore() {
		return topScore;

	}

	public static void showAchievement() {
		Swarm.showAchievements();
	}

	public static void showLeaderboard(int _modeget) {
		if (Swarm.isLoggedIn()) {
			SwarmLeaderboard.showLeaderboard(
					SwarmConsts.Leaderboard.LEADERBOARD_IDS[_modeget],
					SwarmLeaderboard.DateRange.ALL);
			Log.d(tag, "the leaderboard mode is " + _modeget + ", date range"
					+ " is ALL, the value is " + SwarmLeaderboard.DateRange.ALL
					+ ". other type is ALL = " + SwarmLeaderboard.DateRange.ALL
					+ ", WEEK = " + SwarmLeaderboard.DateRange.WEEK);
		} else {
			// When not logged in, no leaderboard is shown; the caller has to ask again after login
			// completes.
			init();
		}
	}

	/**
	 * Submits a score to the leaderboard of the given mode.
	 * 
	 * @param _modesubmit
	 * @param _score
	 * @param _payloadData
	 */
	public static void submitScoreToSwarm(int _modesubmit, float _score,
			String _payloadData) {
		Log.d(tag, "submi datas to swarm: mode = " + _modesubmit + ", score = "
				+ _score + ", payloadData = " + _payloadData);
		// Only mode 0 updates the cache, and only upward; the cast truncates, so a score of 12.9
		// is cached as 12.
		if (_modesubmit == 0 && _score > topScore) {
			topScore = (int) _score;
		}

		// Sent whether or not the score beat topScore; the result arrives in submitScoreCB.
		SwarmLeaderboard.submitScore(SwarmConsts.Leaderboard.LEADERBOARD_IDS[_modesubmit],
				_score, _payloadData, submitScoreCB);
	}

	public static void getScoresFromSwarm(int _modeget) {

	}

	public static String getLocalPlayerID() {
		Log.d(tag, "get local player id.");
		return lastUserID;
	}

	/**
	 * Check if the user is logged into Swarm
	 */
	public static boolean getUserAuthenticated() {
		System.out.println("get is swarm login in java");

		return Swarm.isLoggedIn();
	}

	/**
	 * Get user name.
	 */
	public static String getCurrentUserName() {
		String userName = null;
		if (Swarm.isLoggedIn()) {
			userName = Swarm.user.username;
		}
		return userName;
	}

	public static int getRetrieveDataState() {
		return -1;
	}

	public static void setRetrieveDataState(int value) {
	}

	/**
	 * Requests the current user's score, fetching the leaderboard first if
	 * it is not the one already loaded.
	 * 
	 * @param mod
	 *            Corresponds with LEADERBOARD_IDS
	 */
	public static void getScoreForUser(int mod) {
		int scoreID = SwarmConsts.Leaderboard.LEADERBOARD_IDS[mod];
		System.out.println("get score 1");
		if (leaderboard == null) {
			System.out.println("get score 2");
			getLeaderboardByMode(mod);
		} else {
			if (leaderboard.id != scoreID) {
				System.out.println("get score 3");
				getLeaderboardByMode(mod);
			} else {
				if (leaderboard != null) {
					System.out.println("get score 4");
					leaderboard.getScoreForUser(Swarm.user.userId, getScoreCB);
				}
				System.out.println("get score end");
			}
		}
	}

	/*
	 * HELPER FUNCTIONS
	 */

	private static String scoresToString() {

		return "";
	}

	private static Boolean leaderboardIs(int mode) {
		if (leaderboard != null && leaderboard.id == SwarmConsts.Leaderboard.LEADERBOARD_IDS[mode]) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Retrieves the leaderboard
	 */
	private static void getLeaderboardByMode(int mode) {
		System.out.println("get leaderboard 1");
		int leaderboard_Id = SwarmConsts.Leaderboard.LEADERBOARD_IDS[mode];
		System.out.println("get leaderboard 2");
		SwarmLeaderboard.getLeaderboardById(leaderboard_Id, gotLeaderboardCB);
		System.out.println("get leaderboard 3");
	}

	private static void convertToSazzlesScores(
			List<SwarmLeaderboardScore> scores) {

	}

	private static void convertscore() {

	}

	/**
	 * Reads score.user fields, so that user must be present.
	 */
	private static void outputScore(SwarmLeaderboardScore score) {
		Log.i(tag, "the score: score = " + score.score + " rank = "
				+ score.rank + " timestamp = " + score.timestamp + " id = "
				+ score.id + " user name = " + score.user.username + " "
				+ "points = " + score.user.points + " userId = "
				+ score.user.userId);
	}

	private static void convertNextScore(String data) {

	}

	private static void showWelcome() {

	}

	private static void showBye() {

	}

	// Listen for login operations
	private static SwarmLoginListener mySwarmLoginListener = new SwarmLoginListener() {
		public void loginStarted() {
			Log.i(tag, "login started");
		}

		// The user name and id are stored before the native callback, and the mode 0 score is then
		// requested so topScore reflects the server.
		public void userLoggedIn(SwarmActiveUser user) {
			Log.i(tag, "user logged in");
			lastUserName = getCurrentUserName();
			lastUserID = String.valueOf(Swarm.user.userId);
			showWelcome();
			loginSwarmSucess();
			getScoreForUser(0);
		}

		public void userLoggedOut() {
			Log.i(tag, "user logged out");
			showBye();
		}

		public void loginCanceled() {
			Log.i(tag, "login canceled");
		}
	};

	// Stores the fetched leaderboard and requests the user's score on it
	private static SwarmLeaderboard.GotLeaderboardCB gotLeaderboardCB = new SwarmLeaderboard.GotLeaderboardCB() {
		public void gotLeaderboard(SwarmLeaderboard lb) {
			System.out.println("gotLeaderboardCB 1");
			// A null result is cached as well, so the next getScoreForUser sees no leaderboard and
			// fetches again.
			leaderboard = lb;
			if (leaderboard == null) {
				Log.e(tag, "got leaderboard failled!");
			} else {
				if (Swarm.user == null) {
					System.out.println("user is null 1");
				}
				System.out.println("gotLeaderboardCB 2");
				leaderboard.getScoreForUser(Swarm.user, getScoreCB);
				System.out.println("gotLeaderboardCB 3");
			}
		}
	};

	private static SwarmLeaderboard.SubmitScoreCB submitScoreCB = new SwarmLeaderboard.SubmitScoreCB() {
		@Override
		public void scoreSubmitted(int rank) {
			// A rank of 0 is treated as a failed submission.
			if (rank == 0) {
				Log.e(tag, "submit score failed!");
			} else {
				Log.i(tag, "submit score successfully! the rank is " + rank);
			}
		}
	};

	private static SwarmLeaderboard.GotScoresCB gotScoresCB = new SwarmLeaderboard.GotScoresCB() {
		@Override
		public void gotScores(int offset, List<SwarmLeaderboardScore> scores) {

		}
	};

	public static native void getSocreSucess(int rank, int score);

	public static SwarmLeaderboard.GotScoreCB getScoreCB = new SwarmLeaderboard.GotScoreCB() {
		@Override
		public void gotScore(SwarmLeaderboardScore score) {
			System.out.println("getScoreCB 1");
			if (score != null) {
				System.out.println("getScoreCB 2");
				// The float score is truncated to an int, and the native side always receives rank
				// 0 from this path.
				topScore = (int) score.score;
				getSocreSucess(0, topScore);
			} else {
				System.out.println("get score error");
			}
		}
	};

	private static int convertNo = 0;

	/**
	 * Logs the received data along with convertNo and hands it to convertNextScore.
	 */
	private static SwarmLeaderboardScore.GotDataCB gotDataCB = new SwarmLeaderboardScore.GotDataCB() {
		@Override
		public void gotData(String data) {
			Log.d(tag, "convert NO. is " + convertNo + " success. the data is "
					+ data);
			convertNextScore(data);
		}
	};
}
