package st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

import java.util.Arrays;

/** Progress in the app's private file is read back at launch, field by field, and the launch counted. */
public class SaveTest extends GameTest {
	@Test
	public void launchReadsTheSave() throws Exception {
		int[] best = {10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120};
		save(4, best, 7);
		launch();
		assertEquals(4, STPlay.missionNum);
		assertArrayEquals(best, STPlay.allMissionSort);
		// Seven saved launches plus this one make 8.
		assertEquals(8, STPlay.demo_index);
		assertEquals(0, STPlay.playGameNum);
		// Layout: mission count at 0, twelve bests at 1 to 12, launch count at 13.
		int[] saved = saved();
		assertEquals(4, saved[0]);
		assertArrayEquals(best, Arrays.copyOfRange(saved, 1, 13));
		assertEquals(8, saved[13]);
	}
}
