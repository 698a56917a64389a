package st;

import static org.junit.Assert.assertEquals;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

/** Winning an old mission unlocks nothing more, and a lower score leaves its best. */
public class UnlockRulesTest extends GameTest {
	@Test
	public void replayKeepsUnlocksAndBest() throws Exception {
		int[] best = new int[12];
		best[0] = 9999;
		// Three missions open, mission 0 best at the 9999 cap, so no win beats it.
		save(3, best, 0);
		launchFrames();
		enterMission(0, 0);
		playToWin();
		assertEquals(3, STPlay.missionNum);
		assertEquals(9999, STPlay.allMissionSort[0]);
	}
}
