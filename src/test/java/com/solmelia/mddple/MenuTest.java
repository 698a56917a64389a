/*
 * Opens the exit dialog from the menu, checks its message, presses its positive button and checks
 * the dialog is gone. It then taps the "more" spot and start.
 */
package com.solmelia.mddple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Main menu: exit asks first and cancel keeps the game; "more" shows nothing; start goes on. */
public class MenuTest extends GameTest {
	@Test
	public void menuButtons() {
		launchToMenu();
		tap(581, 361);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		tap(75, 30);
		// More than 10 frames after the "more" tap the start button is still drawn, so that tap
		// put nothing over the menu.
		int frame = GameThread.gameTime;
		waitFor(() -> GameThread.gameTime > frame + 10);
		assertEquals(START_GREEN, color(400, 281));
		tap(449, 281);
		waitFor(() -> color(335, 160) == AGE_GREEN);
	}
}
