/*
 * Drives the activity controller through pause, resume, focus loss, a renderer swap and destroy
 * while the game's thread runs. GameThread.gameTime serves as the frame counter, alongside the
 * wake lock and Tools' sound and music flags. Each step expects the state the previous one left.
 */
package com.solmelia.mddple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.wt.tool.Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

/**
 * Pause silences and holds the game and lets the screen sleep, resume restores them, a new renderer
 * replaces the thread, focus reaches the screen, destroy ends the thread.
 */
public class LifecycleTest extends GameTest {
	@Test
	public void pauseResumeFocusDestroy() {
		launchToMenu();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(Tools.sound_open);
		assertFalse(Tools.music_open);
		// The first sleep lets any frame already under way finish, so the counter must then stay
		// put over the next 200 ms.
		sleep(100);
		int frame = GameThread.gameTime;
		sleep(200);
		assertEquals(frame, GameThread.gameTime);
		controller.resume();
		assertTrue(Tools.sound_open);
		assertTrue(Tools.music_open);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		waitFor(() -> GameThread.gameTime > frame + 10);
		// Its result is dropped; only the call after focus loss is checked.
		play.isPaint();
		activity.onWindowFocusChanged(false);
		assertTrue(play.isPaint());
		// Taken before SetRender, so the replaced thread can be checked afterwards.
		Thread old = (Thread) field(GameView.class, "thread");
		view.SetRender(play);
		// Checked right after SetRender returns, so SetRender must end the old thread before it
		// returns.
		assertFalse(old.isAlive());
		int again = GameThread.gameTime;
		waitFor(() -> GameThread.gameTime > again + 10);
		controller.pause().stop().destroy();
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof GameThread));
		// Robolectric records the kill instead of ending the test's process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
