package com.solmelia.mddple;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Age select: return goes to the menu; a level sets the formulas' difficulty and opens the missions. */
public class AgeSelectTest extends GameTest {
	@Test
	public void returnAndChooseLevel() {
		launchToMenu();
		tap(449, 281);
		waitFor(() -> color(335, 160) == AGE_GREEN);
		tap(745, 435);
		waitFor(() -> color(400, 281) == START_GREEN);
		tap(449, 281);
		waitFor(() -> color(335, 160) == AGE_GREEN);
		tap(425, 362);
		waitFor(() -> color(330, 90) == SELECT_ORANGE);
		assertEquals(2, field(play, "level"));
	}
}
