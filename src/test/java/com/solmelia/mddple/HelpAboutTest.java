package com.solmelia.mddple;

import org.junit.Test;

/** Help returns to the menu on a tap, About on Back. */
public class HelpAboutTest extends GameTest {
	@Test
	public void helpAndAboutReturn() {
		launchToMenu();
		tap(449, 442);
		waitFor(() -> color(100, 100) == 0xfffff3c4);
		tap(400, 240);
		waitFor(() -> color(400, 281) == START_GREEN);
		tap(35, 455);
		waitFor(() -> color(800, 400) == 0xff7a4a26);
		back();
		waitFor(() -> color(400, 281) == START_GREEN);
	}
}
