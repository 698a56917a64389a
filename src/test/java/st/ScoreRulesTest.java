/*
 * Plays the first mission by firing each formula's own answer and checks how myScore grows: by
 * kind for six shots, doubled after the touch at (120, 400), then held at the cap.
 */
package st;

import static org.junit.Assert.assertEquals;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

/** Points by kind of formula, doubled under double score, and never past 9999. */
public class ScoreRulesTest extends GameTest {
	private int score() {
		return (Integer) field(play, "myScore");
	}

	@Test
	public void pointsByKindDoubledAndCapped() {
		launchFrames();
		enterMission(0, 0);
		for (int i = 0; i < 6; i++) {
			GameMath math = nextMath();
			int before = score();
			fire(answerOf(math));
			// The message names the formula kind as a character, so a failure shows which kind
			// scored wrong.
			assertEquals("kind " + (char) math.getType(), before + points(math.getType()), score());
		}
		touch(120, 400);
		GameMath math = nextMath();
		int before = score();
		fire(answerOf(math));
		assertEquals(before + 2 * points(math.getType()), score());
		set(play, "myScore", 9995);
		fire(answerOf(nextMath()));
		assertEquals(9999, score());
	}
}
