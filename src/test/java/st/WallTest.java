/*
 * Runs the first mission until the game-over grey shows at (285, 45), then tries three touches
 * there: one restores HP and clears every formula, one restores HP and keeps them, and one opens a
 * dialog that returns to the start screen.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solmelia.mddple.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The wall: creatures that reach it cost HP until the game-over screen; again, revive, return. */
public class WallTest extends GameTest {
	private void untilGameOver() {
		// i grows by 100 per step, so at most 200 steps run before the assertion below reports
		// that game over never came.
		for (int i = 0; i < 20000 && color(285, 45) != LOSS_GREY; i += 100) {
			process(99);
			frames(1);
		}
		assertEquals(LOSS_GREY, color(285, 45));
	}

	@Test
	public void gameOverAgainReviveReturn() {
		launchFrames();
		enterMission(0, 0);
		untilGameOver();
		touch(1, 313, 319);
		assertEquals(STPlay.HP, (Float) field(STPlay.class, "hp"), 0);
		assertTrue(maths().isEmpty());
		untilGameOver();
		int left = maths().size();
		touch(1, 420, 190);
		assertEquals(STPlay.HP, (Float) field(STPlay.class, "hp"), 0);
		// Revive must not clear formulas, so the count taken just before the touch stays the same.
		assertEquals(left, maths().size());
		frames(1);
		assertTrue(color(285, 45) != LOSS_GREY);
		untilGameOver();
		touch(1, 571, 321);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否返回主菜单?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		frames(4);
		assertEquals(START_GREEN, color(400, 281));
	}
}
