package st;

import static org.junit.Assert.assertTrue;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

/** Each mission spawns its own kinds of formula: the second mission only + and -. */
public class MissionKindsTest extends GameTest {
	@Test
	public void secondMissionSpawnsOnlyAdditionAndSubtraction() throws Exception {
		save(1, new int[12], 0);
		launchFrames();
		enterMission(0, 1);
		for (int i = 0; i < 8; i++) {
			byte kind = nextMath().getType();
			assertTrue("kind " + (char) kind, kind == '+' || kind == '-');
		}
	}
}
