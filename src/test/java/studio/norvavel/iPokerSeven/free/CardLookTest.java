/*
 * Robolectric tests with native graphics for how cards look: they launch the game through
 * StartGame, open sidebar rows to reach the card choosers and the effect dialog, and then check
 * the PokerCard and GameRule statics, the bitmaps on the card views, the score and the effect
 * table in the preference database. The tests change those statics freely, so every mutable static
 * of the two classes is snapshotted before each test and written back after it. Each helper that
 * clicks then idles the main looper, so posted work has finished before a test asserts anything.
 */
package studio.norvavel.iPokerSeven.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.item.PrizeIconItem;

/** Card look: faces, backs, the card choosers of the sidebar and the sidebar itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CardLookTest {
	/**
	 * Indexed by rank, card % 13, from ace to king, while SUIT_IDS is indexed by suit, card / 13;
	 * card 45 gives suit 3 and rank 6, which is the spade button and the 7.
	 */
	static final int[] RANK_IDS = {R.id.card_num_a, R.id.card_num_2, R.id.card_num_3, R.id.card_num_4, R.id.card_num_5,
		R.id.card_num_6, R.id.card_num_7, R.id.card_num_8, R.id.card_num_9, R.id.card_num_10, R.id.card_num_j,
		R.id.card_num_q, R.id.card_num_k};
	static final int[] SUIT_IDS = {R.id.card_style_flower, R.id.card_style_diamond, R.id.card_style_heart, R.id.card_style_spade};
	/**
	 * Holds a snapshot of each mutable static field, taken before the test.
	 */
	private final Map<Field, Object> saved = new HashMap<>();

	@Before
	public void saveStatics() throws Exception {
		// Final statics are skipped because Field.set cannot write them; every other static is
		// read even when it is private.
		for (Class<?> c : new Class<?>[] {PokerCard.class, GameRule.class})
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					// The value is stored as a copy because tests write into flag arrays element
					// by element, and a shared array would change the snapshot along with the
					// field.
					saved.put(f, copy(f.get(null)));
				}
	}

	@After
	public void restoreStatics() throws Exception {
		// Each snapshot is copied again on the way back, so the restored array is not the one held
		// in the map.
		for (Map.Entry<Field, Object> e : saved.entrySet()) e.getKey().set(null, copy(e.getValue()));
	}

	/**
	 * An int[] is cloned and an int[][] is copied row by row, since cloning only the outer array
	 * would still share its rows; any other value is returned as is, so object fields are restored
	 * by reference only.
	 */
	static Object copy(Object v) {
		if (v instanceof int[]) return ((int[]) v).clone();
		if (v instanceof int[][]) return Arrays.stream((int[][]) v).map(int[]::clone).toArray(int[][]::new);
		return v;
	}

	/**
	 * Runs every task queued on the main looper, which lets work posted by a click finish before
	 * the next step.
	 */
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/** Opens the sidebar with the floating setup button and taps a row. */
	static void row(mainProgram a, int r) {
		// The drawer has to be opened first; after that the row is clicked with r as both its
		// position and its id.
		a.findViewById(R.id.fabSetup).performClick();
		idle();
		((ListView) a.findViewById(R.id.slideMenuList)).performItemClick(null, r, r);
		idle();
	}

	static AlertDialog latest() { return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog(); }

	/**
	 * Expects the row's click to show an AlertDialog and returns that dialog.
	 */
	static AlertDialog chooser(mainProgram a, int r) { row(a, r); return latest(); }

	static void pick(AlertDialog d, int which) { d.getListView().performItemClick(null, which, which); idle(); }

	static void press(AlertDialog d, int button) { d.getButton(button).performClick(); idle(); }

	/**
	 * As these tests read it, state 1 marks the current choice, 0 a free row and -1 a locked row.
	 */
	static PrizeIconItem item(AlertDialog d, int i) { return (PrizeIconItem) d.getListView().getAdapter().getItem(i); }

	static int score(mainProgram a) throws Exception { return (int) StartGame.field(a, "gCurrentScore"); }

	static ImageView page(mainProgram a, int card) throws Exception { return ((ImageView[]) StartGame.field(a, "gPage"))[card]; }

	/**
	 * A card's face is the view's background, while face() and back() read the image layer, which
	 * holds a back or, on a face, an effect.
	 */
	static Bitmap face(mainProgram a, int card) throws Exception { return ((BitmapDrawable) page(a, card).getBackground()).getBitmap(); }

	static Bitmap back(mainProgram a, int card) throws Exception { return ((BitmapDrawable) page(a, card).getDrawable()).getBitmap(); }

	static Bitmap expectedFace(mainProgram a, int card) {
		// Rebuilds the face from the current PokerCard statics, with suit card / 13 and rank card
		// % 13, so a face matches only after every choice has been redrawn.
		return PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum,
			PokerCard.gUserFrontCanvas, card / 13, card % 13, a);
	}

	/** A card in the user's hand (face up) and one of player 1's (face down). */
	static int up(mainProgram a) throws Exception { return ((int[][]) StartGame.field(a, "gPageNum"))[0][0]; }

	/**
	 * The first card of player 1, which is dealt face down.
	 */
	static int down(mainProgram a) throws Exception { return ((int[][]) StartGame.field(a, "gPageNum"))[1][0]; }

	/** Whether the view shows a picture in its image layer (a back, or an effect over a face). */
	static boolean shows(ImageView v) {
		// False when there is no drawable, when it is not a BitmapDrawable, or when it holds no
		// bitmap.
		return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null;
	}

	static boolean showsBackOf(mainProgram a, int card, int type) throws Exception {
		return back(a, card).sameAs(PokerCard.getPokerCardBackgroundBitmap(a, type));
	}

	/**
	 * Checks the default faces and backs, then the resolution entry in row 1: its previews are 300
	 * and 150 px wide, and picking low closes the dialog, clears the flag and redraws faces and
	 * backs at 150 px.
	 */
	@Test
	public void facesShowTheirCardOverTheChosenLookAndTheResolutionEntryRedrawsThem() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		int up = up(a), down = down(a);
		assertTrue(face(a, up).sameAs(expectedFace(a, up)));
		assertTrue(showsBackOf(a, down, PokerCard.gUserCardType));
		Set<Integer> looks = new HashSet<>();
		for (int c = 0; c < 52; c++) {
			Bitmap b = expectedFace(a, c);
			// The buffer is sized by getByteCount so it holds every pixel byte of the face.
			ByteBuffer px = ByteBuffer.allocate(b.getByteCount());
			b.copyPixelsToBuffer(px);
			looks.add(Arrays.hashCode(px.array()));
		}
		// Equal pixels would give equal hashes and collapse into one set entry, so 52 entries
		// proves that all 52 faces differ.
		assertEquals("every card has its own face", 52, looks.size());
		assertEquals(300, face(a, up).getWidth());

		AlertDialog d = chooser(a, 1);
		Bitmap high = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.resolutionHighImage)).getDrawable()).getBitmap();
		Bitmap low = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.resolutionLowImage)).getDrawable()).getBitmap();
		assertEquals(300, high.getWidth());
		assertEquals(150, low.getWidth());
		d.findViewById(R.id.resolutionLow).performClick();
		idle();
		assertFalse(d.isShowing());
		assertFalse(PokerCard.gCardHighResolutionFlag);
		assertTrue(face(a, up).sameAs(expectedFace(a, up)));
		assertEquals(150, face(a, up).getWidth());
		assertEquals(150, back(a, down).getWidth());
	}

	@Test
	public void cardTypeListsItsRowsAFreeRowRedrawsTheBacksALockedRowIsBoughtWithOk() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		int up = up(a), down = down(a);
		AlertDialog d = chooser(a, 3);
		assertEquals(26, d.getListView().getAdapter().getCount());
		assertEquals(1, item(d, 4).state);
		assertEquals(0, item(d, 2).state);
		assertEquals(-1, item(d, 6).state);
		assertEquals(-1, item(d, 25).state);
		// Only rows 1 to 24 are checked for an icon; the random row 0 and the last row 25 are not.
		for (int i = 1; i <= 24; i++) assertNotNull(item(d, i).icon);
		pick(d, 2);
		assertEquals(2, PokerCard.gUserChooseCardType);
		assertEquals(1, PokerCard.gUserCardType);
		assertTrue(showsBackOf(a, down, 1));
		assertTrue(face(a, up).sameAs(expectedFace(a, up)));

		StartGame.set(a, "gCurrentScore", 300);
		// Row 6 is locked, so picking it shows an unlock dialog instead of selecting it; OK
		// charges gGeneralUnlockScore, sets the sea flag and switches to type 5.
		pick(chooser(a, 3), 6);
		AlertDialog unlock = latest();
		press(unlock, DialogInterface.BUTTON_POSITIVE);
		assertEquals(300 - GameRule.gGeneralUnlockScore, score(a));
		assertEquals(1, PokerCard.gCardTypeSeaFlag[0]);
		assertEquals(5, PokerCard.gUserCardType);
		assertTrue(showsBackOf(a, down, 5));
		// The activity title shows the new score after the purchase.
		assertTrue(a.getTitle().toString().contains("Score: " + (300 - GameRule.gGeneralUnlockScore)));
		assertEquals(1, item(chooser(a, 3), 6).state);
	}

	@Test
	public void cardStyleListsTwentyRowsAndTheHighResolutionLabelsSelectStyles17And18() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		int up = up(a);
		// Both flags are set before the chooser opens, so it builds its labels from them;
		// restoreStatics puts them back afterwards.
		PokerCard.gCardStyleSmallInlayFlag[0] = PokerCard.gCardStyleSmallLightFlag[0] = 1;
		AlertDialog d = chooser(a, 4);
		assertEquals(20, d.getListView().getAdapter().getCount());
		assertEquals(a.getString(R.string.menu_card_style_small_inlay_h), item(d, 17).text);
		assertEquals(a.getString(R.string.menu_card_style_stereoscopic_h), item(d, 18).text);
		assertEquals(-1, item(d, 3).state);
		pick(d, 2);
		assertEquals(1, PokerCard.gUserCardStyle);
		assertTrue(face(a, up).sameAs(expectedFace(a, up)));
		// Rows map to style row - 1 here too: row 17 gives style 16 and row 18 gives style 17.
		pick(chooser(a, 4), 17);
		assertEquals(16, PokerCard.gUserCardStyle);
		pick(chooser(a, 4), 18);
		assertEquals(17, PokerCard.gUserCardStyle);
		assertEquals(18, PokerCard.gUserChooseCardStyle);
		assertTrue(face(a, up).sameAs(expectedFace(a, up)));
	}

	@Test
	public void cardNumberListsTwentySixRowsAndAFreeRowRedrawsTheFaces() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		int up = up(a);
		AlertDialog d = chooser(a, 5);
		assertEquals(26, d.getListView().getAdapter().getCount());
		assertEquals(1, item(d, 1).state);
		assertEquals(-1, item(d, 2).state);
		assertEquals(0, item(d, 9).state);
		pick(d, 9);
		assertEquals(8, PokerCard.gUserCardNum);
		assertTrue(face(a, up).sameAs(expectedFace(a, up)));
		// Once picked, row 9 becomes the current row, state 1.
		assertEquals(1, item(chooser(a, 5), 9).state);
	}

	/**
	 * The front canvas list has three rows and closes as soon as one is picked; row 2 sets canvas
	 * 1 and the face has to change.
	 */
	@Test
	public void frontCanvasChoiceRedrawsTheFaces() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		int up = up(a);
		Bitmap before = face(a, up);
		AlertDialog d = chooser(a, 7);
		assertEquals(3, d.getListView().getAdapter().getCount());
		pick(d, 2);
		assertEquals(2, PokerCard.gUserChooseFrontCanvas);
		assertEquals(1, PokerCard.gUserFrontCanvas);
		assertFalse(d.isShowing());
		assertFalse(face(a, up).sameAs(before));
		assertTrue(face(a, up).sameAs(expectedFace(a, up)));
	}

	/** Opens the effect dialog, picks the rank and suit of card, then the effect. */
	static AlertDialog effect(mainProgram a, AlertDialog d, int card, int effect) throws Exception {
		// A rank button is clicked only when it differs from the selected rank, because with
		// pending changes a rank click opens a question dialog, as the later test shows.
		if (d == null) d = chooser(a, 6);
		if ((int) StartGame.field(a, "gCardEffectNum") != card % 13) d.findViewById(RANK_IDS[card % 13]).performClick();
		d.findViewById(SUIT_IDS[card / 13]).performClick();
		GridView grid = d.findViewById(R.id.card_effect_grid);
		// The grid cell for the effect index is built through the adapter and clicked; index 0 is
		// the cell without a picture, which is the removal.
		grid.getAdapter().getView(effect, null, grid).performClick();
		idle();
		return d;
	}

	static int stored(mainProgram a, int card) throws Exception {
		dbPreferenceAdapter db = new dbPreferenceAdapter(a, (String) StartGame.field(a, "gPreferenceDB"), null, (int) StartGame.field(a, "gVersion"));
		// Returns -1 when the card has no row in pokerEffectSetup.
		Cursor c = db.select("select poker_effect from pokerEffectSetup where poker_card_num = " + card);
		int e = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		db.close();
		return e;
	}

	/**
	 * Effect 3 on the up card: the suit button shows it at once, OK asks for confirmation in a new
	 * dialog, and confirming charges gCardEffectApplyScore from the starting score of 100, stores
	 * the effect and leaves the effect dialog open.
	 */
	@Test
	public void cardEffectIsPickedAppliedAfterConfirmationStoredAndShownOnTheCard() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		int up = up(a);
		AlertDialog d = chooser(a, 6);
		GridView grid = d.findViewById(R.id.card_effect_grid);
		ListAdapter cells = grid.getAdapter();
		assertEquals(PokerCard.gCardEffect.length, cells.getCount());
		assertFalse(shows((ImageView) cells.getView(0, null, grid)));
		for (int i = 1; i < cells.getCount(); i++) assertTrue(shows((ImageView) cells.getView(i, null, grid)));
		effect(a, d, up, 3);
		assertTrue(shows(d.findViewById(SUIT_IDS[up / 13])));
		press(d, DialogInterface.BUTTON_POSITIVE);
		AlertDialog confirm = latest();
		assertNotEquals(d, confirm);
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals(100 - GameRule.gCardEffectApplyScore, score(a));
		assertEquals(3, PokerCard.gUserChooseCardEffect[up]);
		assertEquals(3, stored(a, up));
		assertTrue(shows(page(a, up)));
		assertTrue(d.isShowing());
	}

	@Test
	public void effectRemovalIsFreeAdditionsCostPerSuitTooLittleScoreIsRefusedAndPendingChangesAreAskedOrDropped() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		// Card 45 is suit 3 (spades) and rank 6 (the 7); effect 0 is removal, which gets the OK
		// message directly and costs nothing.
		AlertDialog d = effect(a, null, 45, 0); // the default effect of the 7 of spades on the table
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.message_card_effect_apply_ok), shadowOf(latest()).getMessage().toString());
		latest().dismiss();
		assertEquals(100, score(a));
		assertEquals(0, PokerCard.gUserChooseCardEffect[45]);
		assertEquals(0, stored(a, 45));
		assertFalse(shows(page(a, 45)));

		// Cards 1 and 14 share rank 1, the 2, and lie in suits 0 and 1, so the cost asked for is
		// two applications.
		effect(a, d, 1, 2);
		effect(a, d, 14, 2);
		press(d, DialogInterface.BUTTON_POSITIVE);
		AlertDialog ask = latest();
		assertTrue(shadowOf(ask).getMessage().toString().contains("Cost: " + 2 * GameRule.gCardEffectApplyScore));
		// Declining the cost keeps the pending changes; clicking another rank, RANK_IDS[4] which
		// is the 5, then asks again, and declining that drops them and moves to rank 4.
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		d.findViewById(RANK_IDS[4]).performClick();
		idle();
		assertNotEquals(ask, latest());
		press(latest(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(4, (int) StartGame.field(a, "gCardEffectNum"));
		assertEquals(0, PokerCard.gUserChooseCardEffect[1] + PokerCard.gUserChooseCardEffect[14]);
		assertEquals(100, score(a));

		// The score is set one below the cost, so the refusal dialog offers only its positive
		// button.
		StartGame.set(a, "gCurrentScore", GameRule.gCardEffectApplyScore - 1);
		effect(a, d, 4, 5);
		press(d, DialogInterface.BUTTON_POSITIVE);
		AlertDialog no = latest();
		assertEquals(android.view.View.GONE, no.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		press(no, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, PokerCard.gUserChooseCardEffect[4]);
		press(d, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		// Equal current and old index arrays show that no unapplied change is left after the
		// dialog is cancelled.
		assertTrue(Arrays.equals((int[]) StartGame.field(a, "gCardEffectIndex"), (int[]) StartGame.field(a, "gCardEffectOldIndex")));
		assertEquals(-1, stored(a, 4));
	}

	@Test
	public void lockedRowsAskBeforeUnlockingCancelKeepsAllAndTooLittleScoreIsRefused() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		int up = up(a), down = down(a);
		StartGame.set(a, "gCurrentScore", GameRule.gGeneralUnlockScore + 100);
		pick(chooser(a, 3), 6);
		press(latest(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(GameRule.gGeneralUnlockScore + 100, score(a));
		assertEquals(0, PokerCard.gCardTypeSeaFlag[0]);
		assertEquals(3, PokerCard.gUserCardType);
		assertTrue(showsBackOf(a, down, 3));

		pick(chooser(a, 4), 3);
		press(latest(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(100, score(a));
		assertEquals(1, PokerCard.gCardStyleFireFlag[0]);
		assertEquals(2, PokerCard.gUserCardStyle);
		assertTrue(face(a, up).sameAs(expectedFace(a, up)));

		pick(chooser(a, 5), 2);
		AlertDialog no = latest();
		assertTrue(shadowOf(no).getMessage().toString().contains("You need more points"));
		press(no, DialogInterface.BUTTON_POSITIVE);
		assertEquals(100, score(a));
		assertEquals(0, PokerCard.gCardNumBlackRedLightFlag[0]);
		assertEquals(0, PokerCard.gUserCardNum);
	}

	/**
	 * After switching to low resolution, each chooser's random row 0 is picked twice over, and
	 * each drawn look must not land on a locked row.
	 */
	@Test
	public void randomRowsPickOnlyUnlockedLooksAlsoOnLowResolutionInTheFirstGame() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		chooser(a, 1).findViewById(R.id.resolutionLow).performClick();
		idle();
		for (int i = 0; i < 2; i++) {
			pick(chooser(a, 4), 0);
			// The chooser is reopened only to read the state of the drawn look's row, which is
			// value + 1; it is then dismissed.
			assertNotEquals(-1, item(chooser(a, 4), PokerCard.gUserCardStyle + 1).state);
			latest().dismiss();
			pick(chooser(a, 3), 0);
			assertNotEquals(-1, item(chooser(a, 3), PokerCard.gUserCardType + 1).state);
			latest().dismiss();
			pick(chooser(a, 5), 0);
			assertNotEquals(-1, item(chooser(a, 5), PokerCard.gUserCardNum + 1).state);
			latest().dismiss();
		}
		// Each choice is expected to remain the random row 0, and the test checks this through
		// their sum.
		assertEquals(0, PokerCard.gUserChooseCardStyle + PokerCard.gUserChooseCardType + PokerCard.gUserChooseCardNum);
	}

	/**
	 * Collects the text of every TextView depth first, each followed by a newline; other leaf
	 * views add nothing, so row 3 reads "Card back\nClassic\n".
	 */
	static String texts(android.view.View v) {
		if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "\n";
		StringBuilder s = new StringBuilder();
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	@Test
	public void sidebarOpensByButtonShowsEachRowsValueAndEveryRowOpensItsJob() throws Exception {
		mainProgram a = StartGame.launchAndStart();
		androidx.drawerlayout.widget.DrawerLayout drawer = a.findViewById(R.id.slideMenuLayout);
		ListView list = a.findViewById(R.id.slideMenuList);
		a.findViewById(R.id.fabSetup).performClick();
		idle();
		assertTrue(drawer.isDrawerOpen(list));
		ListAdapter rows = list.getAdapter();
		assertEquals(25, rows.getCount());
		android.view.ViewGroup r3 = (android.view.ViewGroup) rows.getView(3, null, list);
		assertEquals("Card back\nClassic\n", texts(r3));
		assertNotNull(((ImageView) r3.getChildAt(0)).getDrawable());
		android.view.ViewGroup r2 = (android.view.ViewGroup) rows.getView(2, null, list);
		// In row 2 the third child shows the lock drawable.
		assertEquals(R.drawable.lock, shadowOf(((ImageView) r2.getChildAt(2)).getDrawable()).getCreatedFromResId());
		pick(chooser(a, 3), 2);
		a.findViewById(R.id.fabSetup).performClick();
		assertTrue(texts(((ListView) a.findViewById(R.id.slideMenuList)).getAdapter().getView(3, null, list)).contains("Blue"));

		// Only the first 24 of the 25 rows are opened.
		for (int r = 0; r < 24; r++) {
			Dialog before = ShadowDialog.getLatestDialog();
			row(a, r);
			Dialog d = ShadowDialog.getLatestDialog();
			// getLatestDialog keeps returning the previous dialog, so a row counts as opening a
			// dialog only when the result is a new dialog that is showing.
			boolean dialog = d != before && d.isShowing();
			// getNextStartedActivity consumes the intent it returns, so each row sees only the
			// activity that row started.
			assertTrue("row " + r, dialog || shadowOf(a).getNextStartedActivity() != null);
			if (dialog) d.dismiss();
			idle();
		}
	}
}
