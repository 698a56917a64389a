/*
 * Unlocks the fourth mission through the save file, finds its boss formula, kind 'c', and answers
 * it until its HP runs out. Private fields give its HP and numbers.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

import java.util.Arrays;

/** The fourth mission's boss takes five hits, with a new formula after each. */
public class BossTest extends GameTest {
	private static int bossHp(GameMath boss) {
		return (Integer) field(boss, "boss_hp");
	}

	private static String formula(GameMath boss) {
		return Arrays.asList(field(boss, "num0"), field(boss, "num1"), field(boss, "num2")).toString();
	}

	@Test
	public void bossTakesFiveHits() throws Exception {
		// Mission 3 saved as reached, so its box opens.
		save(3, new int[12], 0);
		launchFrames();
		enterMission(0, 3);
		process(1);
		GameMath boss = maths().stream().filter(m -> m.getType() == 'c').findFirst().get();
		for (int hits = 1; hits <= 5; hits++) {
			String formula = formula(boss);
			int left = bossHp(boss);
			// Up to three shots per hit, each given up to 100 frames to land; it stops as soon as
			// HP drops.
			for (int shot = 0; shot < 3 && bossHp(boss) == left; shot++) {
				fire(answerOf(boss));
				for (int i = 0; i < 100 && bossHp(boss) == left; i++)
					process(1);
			}
			// HP starts at 5: after hit 1 it is 4, after hit 5 it is 0.
			assertEquals(5 - hits, bossHp(boss));
			if (hits < 5) {
				assertTrue(maths().contains(boss));
				// The formula, as num0, num1 and num2, must change after each hit.
				assertNotEquals(formula, formula(boss));
			}
		}
		// The boss is gone within 30 frames of its last hit.
		process(30);
		assertFalse(maths().contains(boss));
	}
}
