package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

/** Win: when the time is out and no formula is left, the score is kept, the next mission opens. */
public class WinTest extends GameTest {
	@Test
	public void winKeepsScoreUnlocksAndSaves() throws Exception {
		launchFrames();
		enterMission(0, 0);
		playToWin();
		int score = (Integer) field(play, "myScore");
		assertTrue(score > 0);
		// Winning mission 0 opens mission 1 and records its score as best, also in the file.
		assertEquals(1, STPlay.missionNum);
		assertEquals(score, STPlay.allMissionSort[0]);
		int[] saved = saved();
		assertEquals(1, saved[0]);
		assertEquals(score, saved[1]);
		// A touch goes on to mission select.
		touch(400, 240);
		frames(1);
		assertEquals(SELECT_ORANGE, color(330, 90));
	}
}
