package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A swipe pages by whole slots: on past half a slot, back under half, springing back past the ends. */
public class SlidingOperationTest {
	private static final int DOWN = 0, UP = 1, MOVE = 2;
	private final SlidingOperation so = new SlidingOperation();

	private void swipe(float from, float to, float rest) {
		so.onTouch(DOWN, from, 0, 0, 0);
		so.onTouch(MOVE, to, 0, 0, 0);
		so.onTouch(UP, to, 0, 0, 0);
		for (int i = 0; i < 100 && !so.isStop(); i++)
			so.run();
		assertTrue(so.isStop());
		assertEquals(rest, so.sx, 0);
	}

	@Test
	public void swipesSnapToWholeSlots() {
		so.setMoveDistance(100);
		so.setMoveIndexLen(3);
		// +30 at slot 0 is past the start: springs back to 0.
		swipe(500, 530, 0);
		// -60 is over half a slot: on to -100.
		swipe(500, 440, -100);
		assertEquals(1, so.getIndex());
		swipe(500, 470, -100);
		swipe(500, 250, -300);
	}
}
