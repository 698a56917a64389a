package st;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solmelia.mddple.GameTest;
import com.solmelia.mddple.ScreenShadow;
import com.wt.tool.Tools;

import org.junit.Test;

/** Ranking: the best score of each mission, from the save; its return goes to the menu. */
public class RankingTest extends GameTest {
	private static final int YELLOW = 0xfffff055;

	/** The fully yellow pixels of one ranking line must be those of the expected text. */
	private static void assertLine(String text, int x, int y) {
		Bitmap expected = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		Canvas screen = Tools.canvas;
		Tools.canvas = new Canvas(expected);
		Tools.drawString(text, x, y, YELLOW, 30, Tools.TOP | Tools.LEFT);
		Tools.canvas = screen;
		for (int i = x; i < x + 180; i++)
			for (int j = y; j < y + 50; j++)
				assertEquals(text, expected.getPixel(i, j) == YELLOW, ScreenShadow.screen.getPixel(i, j) == YELLOW);
	}

	@Test
	public void showsBestScoresFromTheSave() throws Exception {
		int[] best = new int[12];
		best[0] = 123;
		best[11] = 45;
		save(0, best, 0);
		launchFrames();
		touch(322, 361);
		frames(1);
		assertEquals(0xff3e2723, color(150, 80));
		assertLine("第1关:123,", 260, 110);
		assertLine("第12关:45", 440, 360);
		touch(447, 400);
		frames(1);
		assertEquals(START_GREEN, color(400, 281));
	}
}
