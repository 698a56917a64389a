package com.solmelia.mddple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.wt.tool.Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** Pause silences and holds the game, resume restores it, focus reaches the screen, destroy ends the thread. */
public class LifecycleTest extends GameTest {
	@Test
	public void pauseResumeFocusDestroy() {
		launchToMenu();
		controller.pause();
		assertFalse(Tools.sound_open);
		assertFalse(Tools.music_open);
		sleep(100);
		int frame = GameThread.gameTime;
		sleep(200);
		assertEquals(frame, GameThread.gameTime);
		controller.resume();
		assertTrue(Tools.sound_open);
		assertTrue(Tools.music_open);
		waitFor(() -> GameThread.gameTime > frame + 10);
		play.isPaint();
		activity.onWindowFocusChanged(false);
		assertTrue(play.isPaint());
		controller.pause().stop().destroy();
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof GameThread));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
