package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A creature at the wall costs HP by its kind; the game is over only below zero. */
public class HpRulesTest extends GameTest {
	private static float hp() {
		return (Float) field(STPlay.class, "hp");
	}

	private static int damage(byte kind) {
		return "+-".indexOf(kind) >= 0 ? 20 : "*/".indexOf(kind) >= 0 ? 25 : "ab".indexOf(kind) >= 0 ? 30 : 35;
	}

	/** Runs to the next wall hit and returns the damage its creatures should cost. */
	private int nextHit() {
		for (int i = 0; i < 5000; i++) {
			List<GameMath> before = new ArrayList<>(maths());
			process(1);
			before.removeAll(maths());
			int cost = 0;
			for (GameMath math : before)
				cost += damage(math.getType());
			if (cost > 0)
				return cost;
		}
		throw new AssertionError("no creature reached the wall");
	}

	@Test
	public void hpByKindAndGameOverBelowZero() {
		launchFrames();
		enterMission(0, 0);
		for (int i = 0; i < 3; i++) {
			float before = hp();
			assertEquals(before - nextHit(), hp(), 0);
		}
		GameMath next = maths().get(0);
		set(STPlay.class, "hp", (float) damage(next.getType()));
		nextHit();
		assertEquals(0, hp(), 0);
		frames(1);
		assertNotEquals(LOSS_GREY, color(285, 45));
		nextHit();
		frames(1);
		assertEquals(LOSS_GREY, color(285, 45));
	}
}
