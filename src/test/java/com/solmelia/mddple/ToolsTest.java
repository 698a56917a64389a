/*
 * Draws into a fresh 854x480 bitmap through Tools.canvas and checks the exact pixels that anchors,
 * mirror and 180-degree turns, digit images and text produce. It also checks that the draw queue
 * orders by layer and empties itself, and tests the hit and angle helpers with pure inputs.
 */
package com.solmelia.mddple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.wt.tool.Tools;

import org.junit.Test;

/** Drawing with anchors (0 as top-left) and turns, number images, the layered draw queue, hit tests and angles. */
public class ToolsTest extends GameTest {
	private Bitmap canvas() {
		// Same size as the test screen; the Tools drawing calls all paint on Tools.canvas, so they
		// paint here.
		Bitmap screen = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		Tools.canvas = new Canvas(screen);
		return screen;
	}

	@Test
	public void drawsWithAnchorsTurnsAndDigits() {
		launch();
		Bitmap screen = canvas();
		Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		// Red in the top-left 5x5 quarter, blue elsewhere.
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				image.setPixel(x, y, Color.RED);
		// Centred at (50,50) the image covers 45..54, so red spans 45..49: (46,46) is red and
		// (53,53) blue.
		Tools.drawImage(image, 50, 50, Tools.CENTER, Tools.TRANS_NONE);
		assertEquals(Color.RED, screen.getPixel(46, 46));
		assertEquals(Color.BLUE, screen.getPixel(53, 53));
		// Bottom-right at (110,10) puts the image at x 100..109 and y 0..9; the mirror moves red
		// to x 105..109, so (108,1) is red and (101,1) blue.
		Tools.drawImage(image, 110, 10, Tools.BR, Tools.TRANS_MIRROR);
		assertEquals(Color.RED, screen.getPixel(108, 1));
		assertEquals(Color.BLUE, screen.getPixel(101, 1));
		// Turned 180 degrees, red moves to the bottom-right quarter, 205..209 by 5..9.
		Tools.drawImage(image, 200, 0, Tools.TL, Tools.TRANS_ROT180);
		assertEquals(Color.RED, screen.getPixel(208, 8));
		assertEquals(Color.BLUE, screen.getPixel(201, 1));
		int[] digits = {R.drawable.big_num0, R.drawable.big_num1, R.drawable.big_num2};
		// The second digit's image starts at x=48, so each digit is laid right after the one
		// before at its image's width; with 12, digit 1 fills 0..47 and digit 2 fills 48..95.
		new Tools().draw_numToImg(digits, 12, 0, 100);
		assertTrue(Bitmap.createBitmap(screen, 0, 100, 48, 52).sameAs(Tools.getImage(R.drawable.big_num1)));
		assertTrue(Bitmap.createBitmap(screen, 48, 100, 48, 52).sameAs(Tools.getImage(R.drawable.big_num2)));
		// Anchor 0 must match top-left, so the two crops 100 pixels apart are identical.
		Tools.drawString("42", 400, 200, Color.WHITE, 0);
		Tools.drawString("42", 300, 200, Color.WHITE, Tools.TL);
		assertTrue(Bitmap.createBitmap(screen, 300, 150, 60, 100).sameAs(Bitmap.createBitmap(screen, 400, 150, 60, 100)));
	}

	@Test
	public void queueDrawsByLayerThenEmpties() {
		Bitmap screen = canvas();
		// Red and green share layer 2 and blue has layer 1: after sort, blue lies under red though
		// added later, and green, added after red in the same layer, covers (7,7).
		Tools.addfillRect(0, 0, 10, 10, Color.RED, Tools.TL, 2);
		Tools.addfillRect(0, 0, 10, 10, Color.BLUE, Tools.TL, 1);
		Tools.addfillRect(5, 5, 10, 10, Color.GREEN, Tools.TL, 2);
		Tools.sort();
		Tools.drawAll();
		assertEquals(Color.RED, screen.getPixel(2, 2));
		assertEquals(Color.GREEN, screen.getPixel(7, 7));
		screen.eraseColor(Color.BLACK);
		// A second drawAll paints nothing, so the first one emptied the queue.
		Tools.drawAll();
		assertEquals(Color.BLACK, screen.getPixel(2, 2));
	}

	@Test
	public void hitTestsAndAngles() {
		assertTrue(Tools.isHitRect(5, 5, 0, 0, 10, 10));
		// The rectangle's edges count as hits: (10,10) is inside a 10 by 10 box at the origin, 11
		// is not.
		assertTrue(Tools.isHitRect(10, 10, 0, 0, 10, 10));
		assertFalse(Tools.isHitRect(11, 5, 0, 0, 10, 10));
		assertFalse(Tools.isHitRect(5, -1, 0, 0, 10, 10));
		// 0 degrees points along +y and the angle grows toward +x: (10,10) gives 45, (10,0) 90,
		// straight up 180 and toward -x 270.
		assertEquals(0, Tools.getAngle(0, 0, 0, 10), 0.01f);
		assertEquals(45, Tools.getAngle(0, 0, 10, 10), 0.01f);
		assertEquals(90, Tools.getAngle(0, 0, 10, 0), 0.01f);
		assertEquals(180, Tools.getAngle(0, 10, 0, 0), 0.01f);
		assertEquals(270, Tools.getAngle(10, 0, 0, 0), 0.01f);
		assertEquals(315, Tools.getAngle(10, 0, 0, 10), 0.01f);
	}
}
