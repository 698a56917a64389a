package com.solmelia.mddple;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wt.tool.Tools;

import org.junit.Test;

/** The sound and music switches turn effects and music off and on, marked by "no". */
public class SwitchTest extends GameTest {
	private static final int NO_RED = 0xffd50000, WHITE = 0xffffffff;

	@Test
	public void switchesTurnOffAndOn() {
		launchToMenu();
		tap(760, 455);
		tap(815, 455);
		waitFor(() -> color(745, 442) == NO_RED && color(800, 442) == NO_RED);
		assertFalse(Tools.sound_open);
		assertFalse(Tools.music_open);
		tap(760, 455);
		tap(815, 455);
		waitFor(() -> color(745, 442) == WHITE && color(800, 442) == WHITE);
		assertTrue(Tools.sound_open);
		assertTrue(Tools.music_open);
	}
}
