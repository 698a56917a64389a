package com.solmelia.mddple;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Mission select: missions past the unlocked one show a lock and stay shut; return goes to the menu. */
public class MissionSelectTest extends GameTest {
	@Test
	public void lockedMissionsStayShut() {
		launchToMenu();
		tap(449, 281);
		tap(425, 180);
		waitFor(() -> color(330, 90) == SELECT_ORANGE && color(420, 195) == LOCK_GREY);
		assertEquals(0xfffff8e1, color(300, 190));
		tap(385, 150);
		int frame = GameThread.gameTime;
		waitFor(() -> GameThread.gameTime > frame + 10);
		assertEquals(SELECT_ORANGE, color(330, 90));
		tap(790, 380);
		waitFor(() -> color(400, 281) == START_GREEN);
	}
}
