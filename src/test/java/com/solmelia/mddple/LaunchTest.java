package com.solmelia.mddple;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.FileOutputStream;

/** The start: launches the game to its main menu and writes the screen to target/screen.png. */
public class LaunchTest extends GameTest {
	@Test
	public void launchReachesMenuAndCountsTheStart() throws Exception {
		launchToMenu();
		synchronized (view.getHolder()) {
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				ScreenShadow.screen.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		assertEquals(1, saved()[13]);
	}
}
