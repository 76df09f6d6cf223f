package studio.norvavel.iPokerSeven.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerSeven.free.StartGame.field;
import static studio.norvavel.iPokerSeven.free.StartGame.launch;
import static studio.norvavel.iPokerSeven.free.StartGame.set;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import studio.norvavel.iPokerSeven.free.poker.GameRule;

/** Issue 3, jobs 1 to 7: tap and slide play, the rule, covers, computer turns, auto prompt, game over and its scoring. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PlayTest {
	@After
	public void restoreRules() {
		GameRule.gAutoPrompt = 1;
		GameRule.gThrowMethod = 0;
		GameRule.gScoreType = 0;
		GameRule.gGameType = 6;
		GameRule.gAllCoverIsWin = 0;
		GameRule.gDefinePlayerUnlocked = 0;
		GameRule.gGameTypeUnlocked = 0;
	}


	/** Runs until the user's turn with nothing moving, or the game's end. */
	static void untilUser(mainProgram a) throws Exception {
		for (int i = 0; i < 3000; i++) {
			if ((int) field(a, "gThrowTol") == 52 || (int) field(a, "gPlayer") == 0 && !(boolean) field(a, "gAnimationRunningFlag")) return;
			StartGame.run(a, 100);
			Thread.sleep(2);
		}
		throw new AssertionError("no user turn");
	}

	/** Runs until a new deal has replaced the score screen, then until the user's turn. */
	static void untilDealt(mainProgram a) throws Exception {
		for (int k = 0; k < 600 && i(a, "gThrowTol") == 52; k++) {
			StartGame.run(a, 50);
			Thread.sleep(5);
		}
		untilUser(a);
	}

	static int i(mainProgram a, String name) throws Exception { return (int) field(a, name); }

	static int[] ints(mainProgram a, String name) throws Exception { return (int[]) field(a, name); }

	static int[][] grid(mainProgram a, String name) throws Exception { return (int[][]) field(a, name); }

	static ImageView page(mainProgram a, int card) throws Exception { return ((ImageView[]) field(a, "gPage"))[card]; }

	static List<Integer> hand(mainProgram a, int p) throws Exception {
		List<Integer> h = new ArrayList<>();
		for (int k = 0; k <= ints(a, "gPageOrder")[p]; k++) h.add(grid(a, "gPageNum")[p][k]);
		return h;
	}

	/** What the code lets be played: the card is one of the table's open ends (gLevelNum). */
	static boolean open(int[][] ends, int card) {
		for (int[] r : ends) for (int e : r) if (e == card) return true;
		return false;
	}

	static List<Integer> playable(mainProgram a, int p, int[][] ends) throws Exception {
		List<Integer> l = new ArrayList<>();
		for (int c : hand(a, p)) if (open(ends, c)) l.add(c);
		return l;
	}

	static int top(View v) { return ((RelativeLayout.LayoutParams) v.getLayoutParams()).topMargin; }

	/** Whether the user's card stands raised (it rests at gPersonOriginalY otherwise). */
	static boolean up(mainProgram a, int card) throws Exception { return top(page(a, card)) == i(a, "gPersonStandInY"); }

	static int left(View v) { return ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin; }

	/** The drawable resource an ImageView was given by setImageResource. */
	static int res(ImageView v) throws Exception {
		Field f = ImageView.class.getDeclaredField("mResource");
		f.setAccessible(true);
		return (int) f.get(v);
	}

	/** Lets the background tasks post their results (the click effects and blinks are AsyncTasks), and one frame pass. */
	static void settle() throws Exception {
		Thread.sleep(5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses a dialog's button (its click comes through the main looper). */
	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user's move: taps a playable card (raising it first if needed), or, with none, covers the first card. */
	static void userMove(mainProgram a) throws Exception {
		List<Integer> ok = playable(a, 0, grid(a, "gLevelNum"));
		int card = ok.isEmpty() ? hand(a, 0).get(0) : ok.get(0);
		if (ints(a, "gPersonPageStandIn")[hand(a, 0).indexOf(card)] == 0) page(a, card).performClick();
		page(a, card).performClick();
	}

	/** Swaps every playable card of the user's hand for an unplayable one of a computer, so the user must cover. */
	static void leaveNothingToPlay(mainProgram a) throws Exception {
		int[][] hands = grid(a, "gPageNum"), ends = grid(a, "gLevelNum");
		for (int k = 0; k <= ints(a, "gPageOrder")[0]; k++)
			for (int q = 1; q <= 3 && open(ends, hands[0][k]); q++)
				for (int m = 0; m <= ints(a, "gPageOrder")[q]; m++)
					if (!open(ends, hands[q][m])) {
						int c = hands[0][k];
						hands[0][k] = hands[q][m];
						hands[q][m] = c;
						break;
					}
		assertTrue(playable(a, 0, ends).isEmpty());
	}

	static void touch(mainProgram a, int action, long down, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		a.dispatchTouchEvent(e);
		e.recycle();
	}


	@Test
	public void tapRaisesThenThrowsACardToTheTableWithSoundClickEffectAndFace() throws Exception {
		StartGame.registerMedia(); // the launcher's extra turns sound effects on
		mainProgram a = Robolectric.buildActivity(mainProgram.class, new Intent(RuntimeEnvironment.getApplication(), mainProgram.class).putExtra("soundEnable", 1)).setup().get();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		untilUser(a);
		SoundPool sounds = (SoundPool) field(a, "soundPool");
		shadowOf(sounds).clearPlayed();
		List<Integer> ok = playable(a, 0, grid(a, "gLevelNum"));
		int card = ok.get(0);
		int other = -1;
		for (int c : hand(a, 0)) if (!ok.contains(c)) other = c;
		page(a, other).performClick(); // raising another card lowers the prompted one
		assertFalse(up(a, card));
		page(a, card).performClick(); // first tap raises it
		assertTrue(up(a, card));
		assertFalse(up(a, other));
		page(a, card).performClick(); // second tap throws it
		assertEquals(R.drawable.person_face5, res(((ImageView[]) field(a, "gFace"))[0]));
		for (int k = 0; k < 200 && a.aniImageView == null; k++) settle();
		assertNotNull(a.aniImageView); // the fire click effect (default)
		StartGame.run(a, 200);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.card_throw));
		int[] xy = a.pageThrowLocation(new View(a), card);
		assertEquals(xy[0], left(page(a, card)));
		assertEquals(xy[1], top(page(a, card)));
		StartGame.run(a, 1000);
		assertNull(a.aniImageView);
		assertFalse(hand(a, 0).contains(card));
		assertEquals(11, ints(a, "gPageOrder")[0]);
		assertTrue(i(a, "gPlayer") != 0);

		a.onOptionsItemSelected(new RoboMenuItem(10)); // keep the next card down for the firework
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		StartGame.set(a, "gUserChooseClickAnimationType", 2);
		ShadowChoreographer.setPaused(true); // the firework's animator follows the clock
		untilUser(a);
		ok = playable(a, 0, grid(a, "gLevelNum")); // still the start card or the next of its suit
		page(a, ok.get(0)).performClick();
		page(a, ok.get(0)).performClick();
		for (int k = 0; k < 200 && a.fl == null; k++) settle();
		assertNotNull(a.fl);
		assertTrue(a.fl.getParent() == field(a, "ll"));
	}


	@Test
	public void coveringIsRefusedWhileACardCanBePlayedAndTheButtonRaisesAndBlinksThem() throws Exception {
		mainProgram a = launch();
		untilUser(a);
		int[][] ends = grid(a, "gLevelNum");
		List<Integer> ok = playable(a, 0, ends);
		assertFalse(ok.isEmpty()); // the first deal gives the user a start card
		int bad = -1;
		for (int c : hand(a, 0)) if (!open(ends, c)) bad = c;
		page(a, bad).performClick();
		page(a, bad).performClick();
		AlertDialog d = dialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(R.string.info_can_not_throw), shadowOf(d).getMessage().toString());
		ShadowChoreographer.setPaused(true); // from here the animators' frames follow the clock
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(13, hand(a, 0).size());
		assertEquals(0, i(a, "gPlayer"));
		assertFalse(up(a, bad));
		for (int c : ok) assertTrue(up(a, c));
		boolean blinking = false;
		for (int k = 0; k < 100 && !blinking; k++) {
			settle();
			blinking = true;
			for (int c : ok) blinking &= page(a, c).getAlpha() < 1f;
		}
		for (int c : ok) assertTrue(page(a, c).getAlpha() < 1f);
		StartGame.run(a, 1500);
		for (int c : ok) assertEquals(1f, page(a, c).getAlpha(), 0f);
	}


	@Test
	public void withNothingToPlayTheTappedCardIsCoveredAndCountedByRankOrByFive() throws Exception {
		mainProgram a = launch();
		untilUser(a);
		leaveNothingToPlay(a);
		int card = hand(a, 0).get(3);
		page(a, card).performClick();
		page(a, card).performClick();
		assertFalse(hand(a, 0).contains(card));
		assertEquals(i(a, "gScreenWidth") + 10, left(page(a, card)));
		assertEquals(1, ints(a, "gThrowNum")[0]);
		assertEquals(card, grid(a, "gThrowPage")[0][0]);
		assertEquals(card % 13 + 1, ints(a, "gTolNum")[0]);
		assertEquals("1", ((TextView[]) field(a, "gFaceThrowNum"))[0].getText().toString());
		assertTrue(a.getTitle().toString().startsWith(a.getString(R.string.label_title_my_throw_num) + (card % 13 + 1) + " "));
		assertEquals(1, i(a, "gPlayer"));

		GameRule.gScoreType = 1;
		untilUser(a);
		int before = ints(a, "gTolNum")[0];
		leaveNothingToPlay(a);
		card = hand(a, 0).get(0);
		page(a, card).performClick();
		page(a, card).performClick();
		assertEquals(before + 5, ints(a, "gTolNum")[0]);
		assertEquals("2", ((TextView[]) field(a, "gFaceThrowNum"))[0].getText().toString());
	}


	@Test
	public void slidePlayRaisesTheCardUnderTheFingerAndPlaysItOnLift() throws Exception {
		mainProgram a = launch();
		untilUser(a);
		a.onOptionsItemSelected(new RoboMenuItem(20));
		dialog().getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, GameRule.gThrowMethod);
		assertFalse(page(a, hand(a, 0).get(0)).isClickable());

		int[][] ends = grid(a, "gLevelNum");
		int card = playable(a, 0, ends).get(0), other = -1;
		for (int c : hand(a, 0)) if (!open(ends, c) && hand(a, 0).indexOf(c) > 0) other = c;
		// a height (in the window, which onTouchEvent reads) on the hand's row for the drag and over the raised card for the lift
		int h = i(a, "gPersonCardHeight");
		float y = (i(a, "gPersonOriginalY") + h * 2 / 3f + i(a, "gPersonStandInY") + h * 1.3f) / 2;
		long down = SystemClock.uptimeMillis();
		touch(a, MotionEvent.ACTION_DOWN, down, page(a, other).getLeft() + 10, y);
		touch(a, MotionEvent.ACTION_MOVE, down, page(a, other).getLeft() + 12, y);
		assertTrue(up(a, other)); // only the card under the finger stands
		assertFalse(up(a, card));
		StartGame.run(a, 50);
		touch(a, MotionEvent.ACTION_MOVE, down, page(a, card).getLeft() + 10, y);
		assertTrue(up(a, card));
		assertFalse(up(a, other));
		StartGame.run(a, 50);
		touch(a, MotionEvent.ACTION_UP, down, page(a, card).getLeft() + 10, y);
		assertEquals(card, i(a, "gCurrentProcessCardNum"));
		StartGame.run(a, 1000);
		assertFalse(hand(a, 0).contains(card));
		assertTrue(hand(a, 0).contains(other));
	}


	@Test
	public void computersPlayByPriorityOrCoverWithAnExplodingPictureInTurnWithTheArrow() throws Exception {
		mainProgram a = launch();
		untilUser(a);
		int[] arrows = {R.drawable.arrow_down, R.drawable.arrow_right, R.drawable.arrow_up, R.drawable.arrow_left};
		int[] covers = {0, R.drawable.cover_1, R.drawable.cover_2, R.drawable.cover_3};
		int[] next = (int[]) field(a, "gLevelNumNext");
		ImageView arrow = (ImageView) field(a, "gCurrentPlayerArrow"), cover = (ImageView) field(a, "gComputerCoverImage");
		int computerCovers = 0, computerPlays = 0;
		while (computerCovers == 0 && i(a, "gThrowTol") < 52) {
			userMove(a);
			int player = 0, cur = i(a, "gCurrentProcessCardNum"), coverShownBy = 0;
			int[] thrown = ints(a, "gThrowNum").clone();
			boolean back = false;
			while (i(a, "gThrowTol") < 52 && !(back && !(boolean) field(a, "gAnimationRunningFlag"))) {
				StartGame.run(a, 50);
				Thread.sleep(2);
				int p = i(a, "gPlayer");
				if (p != player) {
					assertEquals((player + 1) % 4, p); // turns rotate 0 → 1 → 2 → 3 → 0
					player = p;
					back = p == 0;
				}
				assertEquals(arrows[p], res(arrow));
				if (cover.getVisibility() == View.VISIBLE) {
					assertEquals(covers[p], res(cover));
					coverShownBy = p;
				}
				int[][] ends = new int[4][];
				for (int s = 0; s < 4; s++) ends[s] = grid(a, "gLevelNum")[s].clone();
				int now = i(a, "gCurrentProcessCardNum");
				if (now != cur) {
					cur = now;
					for (int q = 1; q <= 3; q++)
						if (hand(a, q).contains(now)) { // a play (a covered card leaves the hand at once)
							for (int[] r : ends) for (int j = 0; j < 2; j++) // the table's ends as they were before it
								if (r[j] == now + next[j] && (now + next[j]) / 13 == now / 13) r[j] = now;
							int[] prio = GameRule.gAILevelPriority[i(a, "gAILevel") - 1];
							for (int c : playable(a, q, ends)) assertTrue(prio[now % 13] <= prio[c % 13]);
							assertTrue(open(ends, now));
							computerPlays++;
						}
				}
				int[] t = ints(a, "gThrowNum");
				for (int q = 1; q <= 3; q++)
					if (t[q] > thrown[q]) {
						List<Integer> had = hand(a, q);
						had.add(grid(a, "gThrowPage")[q][t[q] - 1]);
						for (int c : had) assertFalse(open(ends, c)); // it covered only with nothing to play
						assertEquals(q, coverShownBy); // its cover picture showed
						assertEquals(View.INVISIBLE, cover.getVisibility()); // and exploded
						thrown[q] = t[q];
						computerCovers++;
					}
			}
		}
		assertTrue(computerPlays > 0);
		assertTrue(computerCovers > 0);
	}


	@Test
	public void autoPromptRaisesThePlayableCardsAndOffLowersThemLeavingTheComputersCards() throws Exception {
		mainProgram a = launch();
		untilUser(a);
		List<Integer> ok = playable(a, 0, grid(a, "gLevelNum"));
		for (int c : hand(a, 0)) assertEquals(ok.contains(c), up(a, c));

		a.onOptionsItemSelected(new RoboMenuItem(10));
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, GameRule.gAutoPrompt);
		for (int c : hand(a, 0)) assertFalse(up(a, c));

		userMove(a);
		while (i(a, "gPlayer") == 0) StartGame.run(a, 50);
		a.onOptionsItemSelected(new RoboMenuItem(10)); // switched on during a computer's turn
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, GameRule.gAutoPrompt);
		for (int p = 1; p <= 3; p++) // no computer's card lands in the user's row
			for (int c : hand(a, p)) assertTrue(top(page(a, c)) < i(a, "gPersonStandInY"));

		untilUser(a);
		ok = playable(a, 0, grid(a, "gLevelNum"));
		for (int c : hand(a, 0)) assertEquals(ok.contains(c), up(a, c));
	}


	@Test
	public void aWholeGameEndsOnTheScoreScreenIsSavedAndATapOnThePanelDealsAgain() throws Exception {
		mainProgram a = launch();
		untilUser(a);
		while (i(a, "gThrowTol") < 52) {
			userMove(a);
			StartGame.run(a, 100);
			untilUser(a);
		}
		int[] tol = ints(a, "gTolNum"), thrown = ints(a, "gThrowNum");
		int[][] covered = grid(a, "gThrowPage");
		int winner = 0, coveredCards = 0;
		for (int p = 0; p < 4; p++) {
			assertEquals(-1, ints(a, "gPageOrder")[p]);
			int sum = 0;
			for (int k = 0; k < thrown[p]; k++) sum += covered[p][k] % 13 + 1;
			assertEquals(sum, tol[p]); // score type 0: each covered card counts its rank
			if (tol[p] < tol[winner]) winner = p;
			coveredCards += thrown[p];
		}
		int add = i(a, "gAddScore");
		assertEquals(Math.max(100, 100 + add), i(a, "gCurrentScore"));
		assertEquals(winner == 0, add >= 0);

		ViewGroup content = a.findViewById(android.R.id.content);
		ViewGroup panel = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		ViewGroup list = (ViewGroup) content.getChildAt(content.getChildCount() - 2);
		int images = 0;
		List<String> texts = new ArrayList<>();
		List<View> all = new ArrayList<>(List.of(list));
		for (int k = 0; k < all.size(); k++) {
			View v = all.get(k);
			for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) all.add(((ViewGroup) v).getChildAt(c));
			if (v instanceof ImageView) images++;
			if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
		}
		assertEquals(4 + coveredCards, images); // each player's face and covered cards
		for (int p = 0; p < 4; p++) assertTrue(texts.contains(String.valueOf(tol[p])));
		String[] names = (String[]) field(a, "gPlayerName");
		assertTrue(texts.contains("Winner: " + (winner == 0 ? "Me" : names[winner])));
		assertEquals(String.valueOf(100 + add), ((TextView) field(a, "gTvNewScore")).getText().toString());

		dbPreferenceAdapter db = new dbPreferenceAdapter(a, (String) field(a, "gPreferenceDB"), null, 1);
		Cursor row = db.select("select current_score, max_score from preferenceSetup");
		assertTrue(row.moveToFirst());
		assertEquals(i(a, "gCurrentScore"), row.getInt(0));
		assertEquals(i(a, "gMaxScore"), row.getInt(1));
		row.close();
		db.close();

		int time = i(a, "g_time");
		panel.performClick();
		assertEquals(time + 1, i(a, "g_time"));
		untilDealt(a);
		assertTrue(i(a, "gThrowTol") < 52);
		assertEquals(12, ints(a, "gPageOrder")[0]);
		assertEquals(-1, content.indexOfChild(panel));
	}


	/** True when the card is on the table: in no hand and not covered. */
	static boolean onTable(mainProgram a, int card) throws Exception {
		for (int p = 0; p < 4; p++) {
			if (hand(a, p).contains(card)) return false;
			for (int c : grid(a, "gThrowPage")[p]) if (c == card) return false;
		}
		return true;
	}

	@Test
	public void atEachUserTurnTheCardsNextToTheTableOrOfTheStartRankArePlayableInSevensAndAceKing() throws Exception {
		mainProgram a = launch();
		untilUser(a);
		for (int game = 0; game < 2; game++) {
			while (i(a, "gThrowTol") < 52) {
				int[][] ends = grid(a, "gLevelNum");
				for (int c : hand(a, 0)) {
					int r = c % 13;
					boolean rule = game == 0
							? r == 6 || r < 6 && onTable(a, c + 1) || r > 6 && onTable(a, c - 1) // sevens: outwards from the 7
							: r == 0 || r == 12 || r > 0 && onTable(a, c - 1) || r < 12 && onTable(a, c + 1); // inwards from A and K
					assertEquals("card " + c + " in game " + game, rule, open(ends, c));
				}
				userMove(a);
				StartGame.run(a, 100);
				untilUser(a);
			}
			if (game == 1) break;
			GameRule.gGameType = 0; // the A/K game, dealt from the score screen
			ViewGroup content = a.findViewById(android.R.id.content);
			content.getChildAt(content.getChildCount() - 1).performClick();
			untilDealt(a);
		}
	}

	/** At the user's turn: leaves one playable card (a 7 or not) in hand, sets the totals (and an all-cover), plays it as the 52nd card. */
	static int lastCard(mainProgram a, boolean seven, int allCover, int... totals) throws Exception {
		int card = -1;
		for (int[] r : grid(a, "gLevelNum"))
			for (int e : r)
				for (int p = 0; p < 4; p++) if (e % 13 == 6 == seven && hand(a, p).contains(e)) card = e;
		grid(a, "gPageNum")[0][0] = card;
		ints(a, "gPageOrder")[0] = 0;
		Arrays.fill(ints(a, "gPersonPageStandIn"), 0);
		System.arraycopy(totals, 0, ints(a, "gTolNum"), 0, 4);
		if (allCover >= 0) ints(a, "gThrowNum")[allCover] = 13;
		set(a, "gThrowTol", 51);
		page(a, card).performClick();
		page(a, card).performClick();
		StartGame.run(a, 100);
		untilUser(a);
		assertEquals(52, i(a, "gThrowTol"));
		return i(a, "gAddScore");
	}

	static void playAgain(mainProgram a) throws Exception {
		ViewGroup content = a.findViewById(android.R.id.content);
		ViewGroup panel = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		((Button) panel.getChildAt(panel.getChildCount() - 1)).performClick();
		untilDealt(a);
	}

	@Test
	public void scoreChangeFollowsWinnerMultipliersAllCoverRuleAndStartScoreFloorThroughTheResetButton() throws Exception {
		mainProgram a = launch();
		untilUser(a);
		assertEquals(25, lastCard(a, false, -1, 5, 20, 12, 8)); // a win earns 15 + 7 + 3
		assertEquals(125, i(a, "gCurrentScore"));
		playAgain(a);
		assertEquals(-15, lastCard(a, false, -1, 20, 5, 30, 40)); // a loss costs the difference to the winner
		assertEquals(110, i(a, "gCurrentScore"));
		assertEquals(125, i(a, "gMaxScore"));
		playAgain(a);
		assertEquals(480, lastCard(a, true, -1, 0, 10, 20, 30)); // 60, x2 without cover, x4 ending on a 7
		assertEquals(590, i(a, "gCurrentScore"));
		assertEquals(1, GameRule.gDefinePlayerUnlocked);
		assertEquals(1, GameRule.gGameTypeUnlocked);
		playAgain(a);
		GameRule.gAllCoverIsWin = 1;
		assertEquals(-110, lastCard(a, false, 2, 60, 20, 150, 30)); // player 2 covered all: 60 + 150 / 3
		assertEquals(480, i(a, "gCurrentScore"));
		assertEquals(1, GameRule.gDefinePlayerUnlocked);
		assertEquals(0, GameRule.gGameTypeUnlocked);
		playAgain(a);
		assertEquals(130, lastCard(a, false, 0, 70, 10, 20, 30)); // the user covered all: every total
		assertEquals(610, i(a, "gCurrentScore"));
		GameRule.gAllCoverIsWin = 0;
		playAgain(a);
		assertEquals(-600, lastCard(a, false, -1, 300, 0, 50, 60)); // 300, x2 for the winner without cover
		assertEquals(100, i(a, "gCurrentScore")); // never below the start score
		assertEquals(610, i(a, "gMaxScore"));
		assertEquals(0, GameRule.gDefinePlayerUnlocked);
		assertEquals(0, GameRule.gGameTypeUnlocked);
	}
}
