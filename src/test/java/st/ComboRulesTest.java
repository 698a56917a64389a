/*
 * Answers formulas in the first mission and counts the three item stocks, read from private
 * fields, to check the combo grants.
 */
package st;

import static org.junit.Assert.assertEquals;

import com.solmelia.mddple.GameTest;

import org.junit.Test;

/** Past a combo of six each right answer grants an item; no stock goes past ten. */
public class ComboRulesTest extends GameTest {
	private int items() {
		return (Integer) field(play, "iceNum") + (Integer) field(play, "rockNum")
				+ (Integer) field(play, "doubleScoreNum");
	}

	@Test
	public void comboPastSixGrantsItemsUpToTen() {
		launchFrames();
		enterMission(0, 0);
		for (int i = 0; i < 6; i++)
			fire(answerOf(nextMath()));
		assertEquals(6, field(play, "lianjiNum"));
		// Still 15 after six answers, and the seventh adds exactly one.
		assertEquals(15, items());
		fire(answerOf(nextMath()));
		assertEquals(16, items());
		for (String stock : new String[] {"iceNum", "rockNum", "doubleScoreNum"})
			set(play, stock, 10);
		fire(answerOf(nextMath()));
		assertEquals(8, field(play, "lianjiNum"));
		assertEquals(30, items());
	}
}
