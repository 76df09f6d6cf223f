/*
 * Launches mainProgram once and checks the first deal and the opening turns: all 52 card numbers
 * are dealt, and by the user's turn the start card is in no hand and the user holds 13 cards.
 */
package studio.norvavel.iPokerSeven.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import studio.norvavel.iPokerSeven.free.poker.GameRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartTest {
	@Test
	public void freshLaunchDealsOneDeckPutsTheStartCardAndHandsTheTurnToTheUser() throws Exception {
		mainProgram a = StartGame.launch();
		int[][] hands = (int[][]) StartGame.field(a, "gPageNum");
		Set<Integer> dealt = new HashSet<>();
		// Slots outside 0 to 51 are skipped, so a set of 52 means every card number was dealt.
		for (int[] hand : hands) for (int card : hand) if (card >= 0 && card < 52) dealt.add(card);
		assertEquals(52, dealt.size());
		// Card numbers are suit times 13 plus rank index, so suit 3 with rank index 6 gives 45.
		int start = GameRule.gStartPageType * 13 + (int) StartGame.field(a, "gLevelNumStart");
		StartGame.untilUserTurn(a);
		int[] last = (int[]) StartGame.field(a, "gPageOrder");
		for (int p = 0; p < 4; p++) for (int i = 0; i <= last[p]; i++) assertNotEquals(start, hands[p][i]);
		assertEquals(0, (int) StartGame.field(a, "gPlayer"));
		assertEquals(12, last[0]);
	}
}
