/*
 * Saves mission 5 as reached and taps all twelve boxes of the mission grid in order.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

/** Each box of the mission grid enters its own mission, up to the unlocked one. */
public class MissionGridTest extends GameTest {
	@Test
	public void boxesEnterTheirMissions() throws Exception {
		save(5, new int[12], 0);
		launchFrames();
		touch(449, 281);
		touch(425, 180);
		for (int i = 0; i < 12; i++) {
			// Box i sits at column i%4 and row i/4: box 6 is tapped at (505, 252).
			touch(265 + i % 4 * 120, 150 + i / 4 * 101);
			frames(1);
			if (i <= 5) {
				settleMusic();
				assertEquals(i, field(play, "gameMission"));
				assertNotEquals(SELECT_ORANGE, color(330, 90));
				touch(400, 100);
				// Taps past the help, then must come back to mission select, checked below.
				touch(700, 200);
				frames(1);
			} else {
				// A locked box leaves gameMission at 5, the last one entered.
				assertEquals(5, field(play, "gameMission"));
			}
			assertEquals(SELECT_ORANGE, color(330, 90));
		}
	}
}
