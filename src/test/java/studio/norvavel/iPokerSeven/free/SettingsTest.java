/*
 * Robolectric tests that change each game setting the way a user would, through sidebar rows,
 * options menu ids, the floating buttons and the controls inside the dialogs. After each change
 * they check the state fields read by reflection through StartGame, the views' layout params, the
 * stored preferences and the media player. Every test starts a fresh activity with launch(), which
 * also confirms the first-run rule dialog. Helpers then play turns (playOne,
 * StartGame.untilUserTurn), deal again (dealAgain, waitDeal) and move looper time. restoreStatics
 * puts back the GameRule, WallpaperProcess and MyMusic statics that settings write, because they
 * outlive the activity.
 */
package studio.norvavel.iPokerSeven.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.library.effect.FireworkLayout;
import studio.norvavel.library.item.IconItem;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.libraryDialog.WallpaperProcess;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsTest {
	/**
	 * Suit-to-column maps for the sort styles tested: ORDERS[k][suit] is the column of that suit.
	 * For example, ORDERS[3] swaps suits 0 and 1 and swaps 2 and 3.
	 */
	private static final int[][] ORDERS = {{0, 1, 2, 3}, {1, 0, 2, 3}, {0, 1, 3, 2}, {1, 0, 3, 2}};
	/**
	 * Holds the latest launch so tests can pause, stop, restart or destroy that activity.
	 */
	private ActivityController<mainProgram> ctl;

	@After
	public void restoreStatics() {
		// Writes the GameRule statics back to the values the tests start from; the music player is
		// released so a playing track does not carry into the next test.
		GameRule.gStartPageType = 3; GameRule.gScoreType = 0; GameRule.gWinnerNoCoverScore2 = 1;
		GameRule.gLastIsStartScore4 = 1; GameRule.gAllCoverIsWin = 0; GameRule.gGameType = 6; GameRule.gThrowMethod = 0;
		WallpaperProcess.gBackgroundTypeReturnValue = 1;
		if (MyMusic.mp != null) MyMusic.mp.release();
		MyMusic.mp = null;
		MyMusic.gAllowCheckMusicFlag = true;
	}

	// ---------- helpers: the user's actions ----------

	/** Launches with extras (name, value pairs) and confirms the first-run rule dialog. */
	private mainProgram launch(Object... extras) throws Exception {
		StartGame.registerMedia();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), mainProgram.class);
		// Extras come in name and value pairs, and each value must be a Boolean or an Integer,
		// since anything else fails the cast.
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Boolean) in.putExtra((String) extras[i], (Boolean) extras[i + 1]);
			else in.putExtra((String) extras[i], (Integer) extras[i + 1]);
		}
		ctl = Robolectric.buildActivity(mainProgram.class, in).setup();
		AlertDialog rule = latest();
		// The latest dialog may be missing or already closed, so OK is pressed only when a rule
		// dialog is actually showing.
		if (rule != null && rule.isShowing()) rule.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return ctl.get();
	}

	private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/** With the choreographer paused, frames and the messages behind them run as the clock moves. */
	private static void frames(int ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		// The brief real sleep gives work on other threads a chance to post back before the next
		// step.
		Thread.sleep(5);
	}

	private static AlertDialog latest() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	private static void pick(AlertDialog d, int pos) {
		ListView lv = d.getListView();
		// Passes the adapter's own row view so the item listener sees row pos, with the id equal
		// to the position.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		idle();
	}

	/** Opens the sidebar with the floating setup button and taps a row. */
	private static void sidebar(mainProgram a, int row) {
		a.findViewById(R.id.fabSetup).performClick();
		idle();
		ListView list = a.findViewById(R.id.slideMenuList);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
	}

	private static void menu(mainProgram a, int id) {
		a.onOptionsItemSelected(new RoboMenuItem(id));
		idle();
	}

	/** The floating music button, then the music or the background entry. */
	private static AlertDialog musicDialog(mainProgram a, int entry) {
		a.findViewById(R.id.fabMusic).performClick();
		idle();
		latest().findViewById(entry).performClick();
		idle();
		return latest();
	}

	private static Object f(mainProgram a, String name) throws Exception { return StartGame.field(a, name); }

	private static int num(mainProgram a, String name) throws Exception { return (int) f(a, name); }

	private static List<Integer> ints(mainProgram a, String name) throws Exception {
		List<Integer> l = new ArrayList<>();
		// Boxes the array into a list so that assertEquals and indexOf compare values.
		for (int x : (int[]) f(a, name)) l.add(x);
		return l;
	}

	private static int[][] hands(mainProgram a) throws Exception { return (int[][]) f(a, "gPageNum"); }

	private static ImageView[] pages(mainProgram a) throws Exception { return (ImageView[]) f(a, "gPage"); }

	/**
	 * gPageOrder[p] is the last filled slot of player p's hand, so slots 0 through gPageOrder[p]
	 * are scanned for each of the four players.
	 */
	private static boolean inHand(mainProgram a, int card) throws Exception {
		for (int p = 0; p < 4; p++)
			for (int i = 0; i <= ints(a, "gPageOrder").get(p); i++) if (hands(a)[p][i] == card) return true;
		return false;
	}

	/** The user's move: a playable card, else a cover (a lowered card takes two taps). */
	private static void playOne(mainProgram a) throws Exception {
		// A card is playable when it equals either number in a gLevelNum row; the last such slot
		// wins, and if none matches, slot 0 is used as the cover.
		int[][] level = (int[][]) f(a, "gLevelNum");
		int slot = 0;
		for (int i = 0; i <= ints(a, "gPageOrder").get(0); i++)
			for (int[] l : level) if (hands(a)[0][i] == l[0] || hands(a)[0][i] == l[1]) slot = i;
		ImageView card = pages(a)[hands(a)[0][slot]];
		// A gPersonPageStandIn of 0 is a lowered card, which needs an extra tap to raise it before
		// the tap that throws.
		if (ints(a, "gPersonPageStandIn").get(slot) == 0) card.performClick();
		idle();
		card.performClick();
		idle();
	}

	/** Plays until a card thrown to the table builds a new throw animation. */
	private static AnimationSet nextThrowAnimation(mainProgram a) throws Exception {
		Object old = f(a, "am");
		// Gives up after 13 turns; it stops as soon as field "am" holds a new object.
		for (int i = 0; i < 13 && f(a, "am") == old; i++) {
			playOne(a);
			StartGame.untilUserTurn(a);
		}
		assertNotEquals(old, f(a, "am"));
		return (AnimationSet) f(a, "am");
	}

	private static void waitDeal(mainProgram a, Dialog wait) throws Exception {
		// Polls up to 300 times, with 50 ms of looper time and 10 ms of real sleep each, because
		// the deal finishes partly in real time.
		for (int i = 0; i < 300 && wait.isShowing(); i++) {
			StartGame.run(a, 50);
			Thread.sleep(10);
		}
		assertFalse(wait.isShowing());
		StartGame.untilUserTurn(a);
	}

	/** Deals again the user's way: the rule dialog's OK. */
	private static void dealAgain(mainProgram a) throws Exception {
		sidebar(a, 0);
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		waitDeal(a, ShadowDialog.getLatestDialog());
	}

	/** A finger tap near the left edge (the next card covers a card's right part). */
	private static void tap(mainProgram a, View v) {
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		// 10 px in from the left edge and halfway down the view, where the card is not covered.
		float x = xy[0] + 10, y = xy[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static RelativeLayout.LayoutParams lp(View v) { return (RelativeLayout.LayoutParams) v.getLayoutParams(); }

	private static int column(mainProgram a, int col) throws Exception {
		// Left margin of column col: a computer card width and a gap, then col steps of a gap plus
		// a player card width. For example, widths 100 and 80 with gap 5 put column 2 at 100 + 5 +
		// (5 + 80) * 2 = 275.
		return num(a, "gComputerCardWidth") + num(a, "gDivideXSpace") + (num(a, "gDivideXSpace") + num(a, "gPersonCardWidth")) * col;
	}

	/** The view drawn at a quarter of its size. */
	private static Bitmap draw(View v) {
		// Drawing at quarter size keeps the bitmaps small; two draws that differ show that the
		// view moves between frames.
		Bitmap b = Bitmap.createBitmap(v.getWidth() / 4, v.getHeight() / 4, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.scale(0.25f, 0.25f);
		v.draw(c);
		return b;
	}

	// ---------- one test per job ----------

	@Test
	public void gameRulesAreStoredAndDealtAgainBehindTheWaitingDialogAndRefusedOffTurn() throws Exception {
		mainProgram a = launch();
		// Right after launch a computer player holds the turn, so menu 40 is refused with the
		// own-turn message until untilUserTurn.
		assertNotEquals(0, num(a, "gPlayer"));                       // the computer players open
		menu(a, 40);
		assertTrue(String.valueOf(shadowOf(latest()).getMessage()).contains("only be changed on your own turn"));
		StartGame.untilUserTurn(a);
		int[] before = hands(a)[0].clone();

		sidebar(a, 0);
		AlertDialog d = latest();
		((Spinner) d.findViewById(R.id.list_start_page)).setSelection(0);
		((Switch) d.findViewById(R.id.switch_score_type)).setChecked(true);
		((Switch) d.findViewById(R.id.switch_winner_no_cover)).setChecked(false);
		((Switch) d.findViewById(R.id.switch_last_page_is_start)).setChecked(false);
		((Switch) d.findViewById(R.id.switch_all_cover_is_win)).setChecked(true);
		// OK puts up a progress dialog with the restart label while the new deal runs behind it.
		press(d, AlertDialog.BUTTON_POSITIVE);
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(ShadowDialog.getShownDialogs().contains(wait));
		assertEquals(a.getString(R.string.label_restart), shadowOf((ProgressDialog) wait).getMessage().toString());
		waitDeal(a, wait);
		assertEquals(0, GameRule.gStartPageType);
		assertFalse(Arrays.equals(before, hands(a)[0]));             // dealt again
		// With start page type 0, card 6 is in no hand and is marked as displayed on the table.
		assertFalse(inHand(a, 6));                                   // the 7 of clubs opened
		assertTrue(((boolean[]) f(a, "gPageDisplay"))[6]);

		a.onBackPressed();                                           // leaving stores the settings
		idle();
		// Reads the app's database file directly; the columns match the controls set above, giving
		// 0, on = 1, off = 0, off = 0 and on = 1.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("devuser_iPokerSeven").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("select start_page_type, score_type, winner_no_cover_score, last_page_is_start_score, all_cover_is_win from preferenceSetup", null)) {
			assertTrue(c.moveToFirst());
			for (int i = 0; i < 5; i++) assertEquals(new int[] {0, 1, 0, 0, 1}[i], c.getInt(i));
		}
	}

	@Test
	public void gameTypeIsLockedUnpaidAndDealsTheChosenStartRankWhenPaid() throws Exception {
		mainProgram a = launch();
		StartGame.untilUserTurn(a);
		sidebar(a, 10);
		// Unpaid, row 10 shows only a message naming the auto-unlock score, with no list to pick
		// from.
		assertTrue(String.valueOf(shadowOf(latest()).getMessage()).contains(String.valueOf(GameRule.gGameTypeAutoUnlockScore)));
		assertNull(latest().getListView());

		a = launch("appPayment", true);
		StartGame.untilUserTurn(a);
		sidebar(a, 10);
		// Paid, there are 13 choices; position 8 sets gGameType 7 and start level 7, so the start
		// card is gStartPageType * 13 + 7, for example 3 * 13 + 7 = 46.
		assertEquals(13, latest().getListView().getAdapter().getCount());
		pick(latest(), 8);                                           // "Start with 8"
		StartGame.untilUserTurn(a);
		assertEquals(7, GameRule.gGameType);
		assertEquals(7, num(a, "gLevelNumStart"));
		int start = GameRule.gStartPageType * 13 + 7;
		assertFalse(inHand(a, start));
		ImageView[][] marks = (ImageView[][]) f(a, "gPageStartShow");
		// Under the default sort, each suit's first marker sits in its own column and on the start
		// card's row.
		for (int s = 0; s < 4; s++) {                                // the start markers show the 8s
			assertEquals(column(a, s), lp(marks[s][0]).leftMargin);
			assertEquals(lp(pages(a)[start]).topMargin, lp(marks[s][0]).topMargin);
		}
	}

	@Test
	public void slideThrowTurnsCardTapsOffAndShowsTheFingerHintTapTurnsThemOn() throws Exception {
		mainProgram a = launch();
		StartGame.untilUserTurn(a);
		ViewGroup content = a.findViewById(android.R.id.content);
		int before = content.getChildCount();
		// Menu 20, choice 1, selects sliding: cards stop being clickable and a two-child hint
		// layout is appended after the existing content children.
		menu(a, 20);
		pick(latest(), 1);
		assertEquals(1, GameRule.gThrowMethod);
		for (ImageView p : pages(a)) assertFalse(p.isClickable());
		View hint = content.getChildAt(before);
		assertTrue(hint instanceof LinearLayout && ((LinearLayout) hint).getChildCount() == 2);
		StartGame.run(a, 4000);                                      // the toast leaves
		assertEquals(before, content.getChildCount());
		// The first lowered card in the user's hand, used to show that taps are ignored while
		// sliding is selected.
		int slot = ints(a, "gPersonPageStandIn").indexOf(0);
		ImageView card = pages(a)[hands(a)[0][slot]];
		tap(a, card);
		assertEquals(0, (int) ints(a, "gPersonPageStandIn").get(slot));   // a tap does nothing

		menu(a, 20);
		pick(latest(), 0);
		assertEquals(0, GameRule.gThrowMethod);
		for (ImageView p : pages(a)) assertTrue(p.isClickable());
		tap(a, card);
		assertEquals(1, (int) ints(a, "gPersonPageStandIn").get(slot));   // a tap raises the card
	}

	@Test
	public void sortMethodResortsEveryHandAndMovesTheTableCardsAndStartMarkers() throws Exception {
		mainProgram a = launch();
		StartGame.untilUserTurn(a);
		sidebar(a, 14);
		AlertDialog d = latest();
		((ListView) d.findViewById(R.id.sort_method_style)).setItemChecked(3, true);
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals(4, num(a, "gSortMethodStyle"));
		int[][] h = hands(a);
		// Each hand must rise strictly by the key ORDERS[3][card / 13] * 13 + card % 13. For
		// example, card 13 (suit 1, rank 0) has key 0 and card 0 has key 13, so card 13 comes
		// first.
		for (int p = 0; p < 4; p++)
			for (int i = 1; i <= ints(a, "gPageOrder").get(p); i++)
				assertTrue(ORDERS[3][h[p][i - 1] / 13] * 13 + h[p][i - 1] % 13 < ORDERS[3][h[p][i] / 13] * 13 + h[p][i] % 13);
		ImageView[][] marks = (ImageView[][]) f(a, "gPageStartShow");
		for (int s = 0; s < 4; s++) assertEquals(column(a, ORDERS[3][s]), lp(marks[s][0]).leftMargin);
		// The opened card of rank 6 in the start suit moves to that suit's new column.
		assertEquals(column(a, ORDERS[3][GameRule.gStartPageType]), lp(pages(a)[GameRule.gStartPageType * 13 + 6]).leftMargin);
	}

	@Test
	public void screenOrientationRebuildsTheTableInLandscapeAndDealsAgain() throws Exception {
		mainProgram a = launch();
		StartGame.untilUserTurn(a);
		sidebar(a, 15);
		// Row 15's OK switches to landscape, rebuilds the table and deals again.
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		StartGame.untilUserTurn(a);
		assertEquals(1, num(a, "gScreenOrientation"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertTrue(num(a, "gScreenWidth") > num(a, "gScreenHeight"));
		assertEquals(View.GONE, a.findViewById(R.id.fabMyThrow).getVisibility());
		// Each hand's last slot index, 12 for the user and 11 for each computer player.
		assertEquals(Arrays.asList(12, 11, 11, 11), ints(a, "gPageOrder"));   // a new deal, one round played
		ImageView first = pages(a)[hands(a)[0][0]];
		// In landscape the user's first card starts one player card width plus 5 px from the left.
		assertEquals(num(a, "gPersonCardWidth") + 5, lp(first).leftMargin);
		assertTrue(first.isAttachedToWindow());

		menu(a, 30);                                                 // and back, from the options menu
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		StartGame.untilUserTurn(a);
		assertEquals(0, num(a, "gScreenOrientation"));
		assertTrue(num(a, "gScreenWidth") < num(a, "gScreenHeight"));
	}

	@Test
	public void throwSpeedSetsThePaceOfTheCardAnimations() throws Exception {
		mainProgram a = launch();
		StartGame.untilUserTurn(a);
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));  // the menu key opens the sidebar
		ListView list = a.findViewById(R.id.slideMenuList);
		list.performItemClick(list.getAdapter().getView(19, null, list), 19, 19);
		idle();
		AlertDialog d = latest();
		SeekBar sb = d.findViewById(R.id.seekBar1);
		// The bar starts at 2; setting it to 6 shows "2.0 sec", and OK stores 2000 ms, which
		// becomes the duration of the next throw animation.
		assertEquals(2, sb.getProgress());
		sb.setProgress(6);
		assertEquals("2.0 sec", ((TextView) d.findViewById(R.id.speedNum)).getText().toString());
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals(2000, num(a, "gThrowSpeed"));
		assertEquals(2000, nextThrowAnimation(a).getDuration());
	}

	@Test
	public void playerOneFirstAILevelAndWinnersTransparentCardsTakeEffectAtTheNextDeal() throws Exception {
		List<Integer> playerOneOpened = Arrays.asList(12, 11, 11, 11);
		mainProgram a = launch();
		StartGame.untilUserTurn(a);
		assertEquals(playerOneOpened, ints(a, "gPageOrder"));
		sidebar(a, 12);
		// Rows 12, 13 and 16 are answered here, and their effect is checked only after dealAgain.
		press(latest(), AlertDialog.BUTTON_NEGATIVE);
		sidebar(a, 13);
		press(latest(), AlertDialog.BUTTON_NEGATIVE);
		sidebar(a, 16);
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		StartGame.set(a, "gCurrentScore", 2500);
		StartGame.set(a, "gOpaque", false);                          // as after a game the user won
		dealAgain(a);
		// With a score of 2500 the AI level is 1 and shown as 3, and because gOpaque is false
		// every computer card is displayed.
		assertEquals(1, num(a, "gAILevel"));
		assertEquals(3, num(a, "gAILevelShow"));
		boolean[] shown = (boolean[]) f(a, "gPageDisplay");
		for (int p = 1; p < 4; p++) for (int i = 0; i <= ints(a, "gPageOrder").get(p); i++) assertTrue(shown[hands(a)[p][i]]);
		// Deals up to 20 more times until the opening order differs from the launch pattern.
		for (int i = 0; i < 20 && ints(a, "gPageOrder").equals(playerOneOpened); i++) dealAgain(a);
		assertNotEquals(playerOneOpened, ints(a, "gPageOrder"));    // the holder of the start card opened

		sidebar(a, 13);
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		sidebar(a, 16);
		press(latest(), AlertDialog.BUTTON_NEGATIVE);
		StartGame.set(a, "gCurrentScore", 9000);
		dealAgain(a);
		// A score of 9000 would go past the level table, so the level stops at
		// gAILevelPriority.length and is shown as 10.
		assertEquals(GameRule.gAILevelPriority.length, num(a, "gAILevel"));   // capped at the last level
		assertEquals(10, num(a, "gAILevelShow"));
		// Checks the same array read before this deal; the computer player's first card is no
		// longer shown.
		assertFalse(shown[hands(a)[1][0]]);
	}

	@Test
	public void clickAnimationShowsOverTheThrownCardAndCardAnimationsBuildTheThrowAnimation() throws Exception {
		mainProgram a = launch();
		StartGame.untilUserTurn(a);
		sidebar(a, 17);
		pick(latest(), 2);
		assertEquals(2, num(a, "gUserChooseClickAnimationType"));

		StartGame.set(a, "gCurrentScore", 300);
		((int[]) f(a, "gAnimScaleFlag"))[0] = 0;                     // scale still to be bought
		sidebar(a, 18);
		ListView lv = (ListView) shadowOf(latest()).getView();
		// Clicks by position alone; the alpha and rotate rows are turned off before scale is
		// bought.
		lv.performItemClick(null, 0, 0);                             // alpha off
		lv.performItemClick(null, 1, 1);                             // rotate off
		lv.performItemClick(null, 3, 3);                             // scale: buy it
		idle();
		assertEquals(0, num(a, "gAnimAlphaFlag"));
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		// Buying scale takes 200 points, so 300 drops to 100, and both scale flags become 1.
		assertEquals(100, num(a, "gCurrentScore"));
		assertEquals(Arrays.asList(1, 1), ints(a, "gAnimScaleFlag"));
		// The list shown again after the purchase marks row 3 with state 1.
		assertEquals(1, ((IconItem) ((ListView) shadowOf(latest()).getView()).getAdapter().getItem(3)).state);
		press(latest(), AlertDialog.BUTTON_POSITIVE);

		List<View> added = new ArrayList<>();
		((ViewGroup) f(a, "ll")).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override public void onChildViewAdded(View parent, View child) { added.add(child); }
			@Override public void onChildViewRemoved(View parent, View child) {}
		});
		playOne(a);
		for (int i = 0; i < 50 && added.isEmpty(); i++) {
			StartGame.run(a, 20);
			Thread.sleep(10);
		}
		assertTrue(added.get(0) instanceof FireworkLayout);          // the burst over the table
		StartGame.run(a, 1500);
		assertNull(added.get(0).getParent());                         // gone after its second
		List<Class<?>> kinds = new ArrayList<>();
		for (Animation an : nextThrowAnimation(a).getAnimations()) kinds.add(an.getClass());
		// With alpha and rotate off, the throw set holds only a translate and a scale, in that
		// order.
		assertEquals(Arrays.asList(TranslateAnimation.class, ScaleAnimation.class), kinds);
	}

	@Test
	public void musicPlaysStopsPicksAndPausesWithTheActivityAndTheBackgroundIsApplied() throws Exception {
		mainProgram a = launch();
		StartGame.untilUserTurn(a);
		AlertDialog d = musicDialog(a, R.id.music_main_setup);
		// One row per gMusicTypeStr entry; row 3 loops the first_steps resource.
		assertEquals(MyMusic.gMusicTypeStr.length, d.getListView().getAdapter().getCount());
		pick(d, 3);
		assertEquals(R.raw.first_steps, shadowOf(MyMusic.mp).getSourceResId());
		assertTrue(MyMusic.mp.isLooping() && MyMusic.mp.isPlaying());
		// Pausing and stopping the activity pauses the player, and restarting and resuming starts
		// it again.
		ctl.pause().stop();
		assertFalse(MyMusic.mp.isPlaying());
		ctl.restart().resume();
		assertTrue(MyMusic.mp.isPlaying());

		// Row 0 releases the player and clears mp; row 1 plays a track once without looping, and
		// another track follows when it completes.
		pick(musicDialog(a, R.id.music_main_setup), 0);
		assertNull(MyMusic.mp);
		pick(musicDialog(a, R.id.music_main_setup), 1);
		Object track = MyMusic.mp;
		assertTrue(MyMusic.mp.isPlaying() && !MyMusic.mp.isLooping());
		StartGame.run(a, 400);                                       // the 300 ms track ends, another is picked
		assertNotEquals(track, MyMusic.mp);
		assertTrue(MyMusic.mp.isPlaying());

		d = musicDialog(a, R.id.background_main_setup);
		((SeekBar) shadowOf(d).getView()).setProgress(100);
		StartGame.set(a, "gCurrentScore", 777);
		pick(d, 3);
		assertEquals(100, ((GradientDrawable) ((View) f(a, "ll")).getBackground()).getAlpha());
		assertEquals(2, WallpaperProcess.gBackgroundTypeReturnValue);
		assertTrue(a.getTitle().toString().contains("777"));         // showTitle was called
		sidebar(a, 21);
		assertEquals(a.getString(R.string.menu_show_background), shadowOf(latest()).getTitle().toString());
	}

	@Test
	public void snowAndPetalsFallOverTheTableAndStopWhenTheActivityIsDestroyed() throws Exception {
		// snowEnable 3 runs both effects, 1 only snow (se) and 2 only petals (sakuraView).
		mainProgram a = launch("snowEnable", 3);
		View[] effects = {(View) f(a, "se"), (View) f(a, "sakuraView")};
		for (View v : effects) {
			assertTrue(v.isAttachedToWindow());
			assertFalse(draw(v).sameAs(draw(v)));                    // each frame moves them
		}
		ctl.destroy();
		for (View v : effects) {
			// The first draw after destroy absorbs any frame still pending, so the two draws that
			// follow must match.
			draw(v);
			assertTrue(draw(v).sameAs(draw(v)));
		}
		a = launch("snowEnable", 1);
		assertNotNull(f(a, "se"));
		assertNull(f(a, "sakuraView"));
		a = launch("snowEnable", 2);
		assertNull(f(a, "se"));
		assertNotNull(f(a, "sakuraView"));
	}

	/** mainProgram is instrumented, so the date it reads comes from Robolectric's clock. */
	@Test
	@Config(instrumentedPackages = "studio.norvavel.iPokerSeven.free.mainProgram")
	public void holidayDecorationShowsOnTheDatesItKnowsAndANewDealOutlastsItsFade() throws Exception {
		// Calendar months count from zero, and the third date must show no banner at all.
		String[] expect = {"Merry Christmas", "Happy New Year 2027", null};
		int[][] dates = {{2026, 11, 25}, {2027, 0, 1}, {2027, 2, 15}};
		for (int k = 0; k < 3; k++) {
			// Paused so the banner's fade cannot advance during launch and the banner is still
			// found in the content.
			ShadowChoreographer.setPaused(true);                     // no frames (the banner's fade) while launching
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(dates[k][0], dates[k][1], dates[k][2], 12, 0);
			SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
			mainProgram a = launch();
			ViewGroup content = a.findViewById(android.R.id.content);
			TextView banner = null;
			for (int i = 0; i < content.getChildCount(); i++)
				if (content.getChildAt(i) instanceof TextView) banner = (TextView) content.getChildAt(i);
			assertEquals(expect[k], banner == null ? null : banner.getText().toString());
			if (k == 0) {                                            // frames step with the clock: the fade starts,
				frames(100);
				sidebar(a, 20);                                      // the vote goes off,
				press(latest(), AlertDialog.BUTTON_NEGATIVE);
				frames(50);
				((View) f(a, "fabRefresh")).performClick();          // and a new table takes the banner off the window
				Dialog wait = latest();
				// Steps up to 500 frames of 20 ms until the waiting dialog closes.
				for (int i = 0; i < 500 && wait.isShowing(); i++) frames(20);
			}
			ShadowChoreographer.setPaused(false);
			if (banner == null) continue;
			// Sixty steps of 100 ms give the fade six seconds of looper time to remove the banner.
			for (int t = 0; t < 60; t++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertNull(banner.getParent());                          // it fades away
			if (k > 0) continue;
			StartGame.untilUserTurn(a);                              // and the game goes on
			int left = ints(a, "gPageOrder").get(0);
			playOne(a);
			StartGame.untilUserTurn(a);
			// The user's move removes exactly one card, so the last slot index drops by one.
			assertEquals(left - 1, (int) ints(a, "gPageOrder").get(0));
		}
	}

	// ---------- rules the settings change ----------

	@Test
	public void aceKingGameShowsBothEndsMovedBySortAndRandomGamePicksOneOfTheTwelveRanks() throws Exception {
		mainProgram a = launch("appPayment", true);
		StartGame.untilUserTurn(a);
		sidebar(a, 10);
		// Position 1 is the ace-and-king game: the start level is 0, and the next levels step by
		// +1 and -1.
		pick(latest(), 1);                                           // A and K
		StartGame.untilUserTurn(a);
		assertEquals(0, num(a, "gLevelNumStart"));
		assertEquals(Arrays.asList(1, -1), ints(a, "gLevelNumNext"));   // A walks up, K down
		assertFalse(inHand(a, GameRule.gStartPageType * 13));        // the ace opened
		ImageView[][] marks = (ImageView[][]) f(a, "gPageStartShow");
		sidebar(a, 14);
		AlertDialog d = latest();
		((ListView) d.findViewById(R.id.sort_method_style)).setItemChecked(1, true);
		// Sort row 1 uses ORDERS[1], which swaps suits 0 and 1; both markers of each suit move to
		// its column, with the second marker below the first.
		press(d, AlertDialog.BUTTON_POSITIVE);
		for (int s = 0; s < 4; s++) {
			assertEquals(View.VISIBLE, marks[s][1].getVisibility());
			assertTrue(lp(marks[s][1]).topMargin > lp(marks[s][0]).topMargin);
			assertEquals(column(a, ORDERS[1][s]), lp(marks[s][0]).leftMargin);
			assertEquals(column(a, ORDERS[1][s]), lp(marks[s][1]).leftMargin);
		}

		sidebar(a, 10);
		pick(latest(), 0);                                           // random
		StartGame.untilUserTurn(a);
		assertEquals(-1, GameRule.gGameType);
		int r = num(a, "gLevelNumStart");
		// The random game picks a start level from 0 to 11, and the second marker is visible only
		// when it is 0.
		assertTrue(r >= 0 && r < 12);
		marks = (ImageView[][]) f(a, "gPageStartShow");
		float px = (float) f(a, "px");
		for (int s = 0; s < 4; s++) {
			// The expected top margin is the computer card height, plus 10 px scaled by px, plus r
			// rows of gDivideYSpace. For example, 300 + 10 * 3 + 40 * 2 = 410 when r is 2.
			assertEquals((int) (num(a, "gComputerCardHeight") + (10 * px) + (num(a, "gDivideYSpace") * r)), lp(marks[s][0]).topMargin);
			assertEquals(r == 0 ? View.VISIBLE : View.GONE, marks[s][1].getVisibility());
		}
	}
}
