/*
 * Pauses the first mission with the button and with Back, counting frames by STPlay.gameTimer and
 * reading each formula's private isShowMath.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.solmelia.mddple.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pause: the button or Back holds the game and hides the formulas; resume, or mission select. */
public class PauseTest extends GameTest {
	@Test
	public void pauseResumeAndLeave() {
		launchFrames();
		enterMission(0, 0);
		GameMath math = nextMath();
		// The pause button: 50 frames leave gameTimer where it was and hide the formula.
		touch(470, 347);
		int time = STPlay.gameTimer;
		process(50);
		assertEquals(time, STPlay.gameTimer);
		assertFalse((Boolean) field(math, "isShowMath"));
		// Resume makes the next 50 frames count again.
		touch(583, 267);
		process(50);
		assertEquals(time + 50, STPlay.gameTimer);
		assertTrue((Boolean) field(math, "isShowMath"));
		// Back pauses as the button does, so the timer stays at time+50.
		back();
		process(50);
		assertEquals(time + 50, STPlay.gameTimer);
		// Back while paused brings up the return dialog; cancelling it leaves the pause screen up,
		// whose button at (268,267) leads to mission select.
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否返回主菜单?", shadowOf(dialog).getMessage());
		dialog.cancel();
		touch(268, 267);
		frames(1);
		assertEquals(SELECT_ORANGE, color(330, 90));
	}
}
