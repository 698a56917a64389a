package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

/**
 * Play: a right answer fires a bullet that kills the creature; a wrong one ends the combo; the fire
 * button's left edge fires what was typed.
 */
public class PlayTest extends GameTest {
	@Test
	public void rightAnswerKillsTheCreatureAndScores() {
		launchFrames();
		enterMission(0, 0);
		GameMath math = nextMath();
		touch(208 + 61 * 7, 450);
		touch(100, 460);
		assertEquals("", field(play, "viewText"));
		fire(answerOf(math));
		assertEquals(1, field(play, "lianjiNum"));
		assertTrue((Integer) field(play, "myScore") > 0);
		for (int i = 0; i < 200 && maths().contains(math); i++)
			frames(1);
		assertFalse(maths().contains(math));
		GameMath other = nextMath();
		fire(answerOf(other) + 1);
		assertEquals(0, field(play, "lianjiNum"));
		assertTrue(maths().contains(other));
		for (char digit : String.valueOf(answerOf(other)).toCharArray())
			touch(208 + 61 * (digit - '0'), 450);
		touch(770, 450);
		assertEquals(1, field(play, "lianjiNum"));
	}
}
