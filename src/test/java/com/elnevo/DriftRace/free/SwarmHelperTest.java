/*
 * Checks the Swarm sign-in, score and leaderboard helper with the game started and no user signed
 * in. The calls it makes into the game are read from System.out through GameRun.printed.
 */
package com.elnevo.DriftRace.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnevo.GameRun;
import com.swarmconnect.Swarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SwarmHelperTest {
	@Before
	public void startGameSignedOut() throws Exception {
		GameRun.start();
		// Swarm.user is static, so clearing it makes each test begin signed out.
		Swarm.user = null;
	}

	@Test
	public void initSignsInAndTellsTheGame() {
		assertFalse(SwarmHelper.getUserAuthenticated());
		String printed = GameRun.printed(SwarmHelper::init);
		assertTrue(printed.contains("game: loginSwarmSucess"));
		assertTrue(SwarmHelper.getUserAuthenticated());
		assertEquals(Swarm.user.username, SwarmHelper.getCurrentUserName());
		assertEquals(String.valueOf(Swarm.user.userId), SwarmHelper.getLocalPlayerID());
	}

	@Test
	public void submitRaisesTheTopScoreOfModeZeroAndLogsTheRank() {
		SwarmHelper.init();
		// topScore is static, so it is zeroed before the submits.
		SwarmHelper.topScore = 0;
		SwarmHelper.submitScoreToSwarm(0, 1234.9f, "p");
		assertEquals(1234, SwarmHelper.getTopScore());
		SwarmHelper.submitScoreToSwarm(0, 10f, "p");
		assertEquals(1234, SwarmHelper.getTopScore());
		assertTrue(ShadowLog.getLogsForTag("SwarmHelper").stream()
				.anyMatch(log -> log.msg.equals("submit score successfully! the rank is 1")));
		try {
			SwarmHelper.submitScoreToSwarm(1, 5000f, "p");
		} catch (ArrayIndexOutOfBoundsException onlyModeZero) {
			assertEquals(1234, SwarmHelper.getTopScore());
			return;
		}
		throw new AssertionError("mode 1 has no leaderboard");
	}

	@Test
	public void scoreForUserBecomesTheTopScoreAndReachesTheGame() {
		SwarmHelper.init();
		SwarmHelper.submitScoreToSwarm(0, 99999f, "p");
		SwarmHelper.topScore = 0;
		String printed = GameRun.printed(() -> SwarmHelper.getScoreForUser(0));
		assertEquals(99999, SwarmHelper.getTopScore());
		assertTrue(printed.contains("game: getSocreSucess rank=0 score=99999"));

		SwarmHelper.getScoreCB.gotScore(null);
		assertEquals(99999, SwarmHelper.getTopScore());
	}

	@Test
	public void leaderboardIsShownWhenSignedInElseSignsIn() {
		// When signed out, showLeaderboard signs in instead of showing the board. The second call
		// prints leaderboard 19671 with range ALL.
		String signIn = GameRun.printed(() -> SwarmHelper.showLeaderboard(0));
		assertTrue(signIn.contains("game: loginSwarmSucess"));
		assertFalse(signIn.contains("swarm leaderboard"));
		String board = GameRun.printed(() -> SwarmHelper.showLeaderboard(0));
		assertTrue(board.contains("swarm leaderboard 19671 (ALL)"));
		assertTrue(GameRun.printed(SwarmHelper::showAchievement).contains("swarm achievements"));
	}
}
