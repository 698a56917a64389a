/*
 * Uses the item buttons on a live formula and measures its movement in x and the score. A second
 * test calls a lone formula's runMath directly to time ice and rock.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

/** Items: ice slows the formulas, rock stops them, double score doubles the points, and none stops a death. */
public class ItemTest extends GameTest {
	@Test
	public void iceRockAndDoubleScore() {
		launchFrames();
		enterMission(0, 0);
		GameMath math = nextMath();
		touch(20, 400);
		// Tapping ice takes one from its stock, leaving 4.
		assertEquals(4, field(play, "iceNum"));
		float x = math.x;
		process(3);
		// Under ice a formula moves a third of MATH_SPEED per frame, so three frames cover one
		// MATH_SPEED.
		assertEquals(3 * GameMath.MATH_SPEED / 3, x - math.x, 0.01f);
		touch(75, 400);
		x = math.x;
		process(3);
		assertEquals(0, x - math.x, 0.001f);
		touch(120, 400);
		int score = (Integer) field(play, "myScore");
		fire(answerOf(math));
		// Double score adds twice the points of the formula's kind.
		assertEquals(score + 2 * points(math.getType()), field(play, "myScore"));
		for (int i = 0; i < 200 && (Byte) field(math, "state") != GameMath.STATE_DIE; i++)
			process(1);
		// Once the formula is dying, ice must not keep it on the field.
		touch(20, 400);
		for (int i = 0; i < 200 && maths().contains(math); i++)
			process(1);
		assertFalse(maths().contains(math));
	}

	@Test
	public void iceAndRockWearOffAfterTheirTime() {
		launch();
		GameMath math = new GameMath(GameMath.SYMBOL[0], 0);
		math.eatIce();
		float x = math.x;
		for (int i = 0; i < GameMath.ICE_TIME; i++)
			math.runMath();
		// For ICE_TIME frames movement is a third of speed; the next frame is back to full speed.
		assertEquals(GameMath.ICE_TIME * GameMath.MATH_SPEED / 3, x - math.x, 0.05f);
		x = math.x;
		math.runMath();
		assertEquals(GameMath.MATH_SPEED, x - math.x, 0.001f);
		math.eatRock();
		x = math.x;
		for (int i = 0; i < GameMath.ROCK_TIME; i++)
			math.runMath();
		// Rock holds the formula still for all ROCK_TIME frames, and the frame after moves it a
		// full MATH_SPEED.
		assertEquals(0, x - math.x, 0.001f);
		math.runMath();
		assertEquals(GameMath.MATH_SPEED, x - math.x, 0.001f);
	}
}
