/*
 * Drives a live mainProgram under Robolectric through the table's jobs and checks the results in
 * its private fields, its views, the latest dialog and its preference database. Most tests begin
 * with start(), which launches with optional intent extras, confirms the first-run rule dialog and
 * waits for the user's turn. The tests then act through clicks, menu items, keys and dialog
 * buttons, each followed by idling the main looper, and they read or write fields and call private
 * methods by reflection. Settings held in static fields of GameRule, PokerCard and
 * WallpaperProcess outlive an activity, so keepStatics and restoreStatics save them before every
 * test and put them back after it.
 */
package studio.norvavel.iPokerSeven.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerSeven.free.StartGame.field;
import static studio.norvavel.iPokerSeven.free.StartGame.run;
import static studio.norvavel.iPokerSeven.free.StartGame.set;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.libraryDialog.WallpaperProcess;

/** Jobs 8 to 14 of the table: reward, refresh vote, my covered cards, back key, settings, voices, menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TableJobsTest {
	/**
	 * Snapshots of the static settings that the tests and the app change, taken before each test
	 * and written back by restoreStatics.
	 */
	private int[] rules, effects;

	@Before
	public void keepStatics() {
		// The index order here is the order restoreStatics reads back, so a setting added to one
		// list must go into the other at the same position.
		rules = new int[] {GameRule.gAutoPrompt, GameRule.gThrowMethod, GameRule.gScoreType, GameRule.gAllCoverIsWin,
				GameRule.gDefinePlayerUnlocked, GameRule.gGameTypeUnlocked, WallpaperProcess.gBackgroundTypeReturnValue};
		// Cloned because the tests and the app write into this array in place, for example at
		// index 45, which is 3 times 13 plus rank index 6, the 7 of spades; a bare reference would
		// see those writes.
		effects = PokerCard.gUserChooseCardEffect.clone();
	}

	@After
	public void restoreStatics() {
		GameRule.gAutoPrompt = rules[0]; GameRule.gThrowMethod = rules[1]; GameRule.gScoreType = rules[2];
		GameRule.gAllCoverIsWin = rules[3]; GameRule.gDefinePlayerUnlocked = rules[4]; GameRule.gGameTypeUnlocked = rules[5];
		WallpaperProcess.gBackgroundTypeReturnValue = rules[6];
		// Copied back into the same array object rather than assigning a new one to the field, so
		// any code that kept a reference to the array sees the restored values.
		System.arraycopy(effects, 0, PokerCard.gUserChooseCardEffect, 0, effects.length);
		// Clears the file descriptor transform that registerClipLengths installs, so it does not
		// carry over into the next test's media.
		DataSource.reset();
	}

	/**
	 * Runs every task that is due on the main looper without moving its clock forward; delayed
	 * work stays queued, and run() and until() exist to move past it.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The most recently created dialog, which can be one that is already closed or one from an
	 * earlier activity in the same test, so callers check isShowing where that matters; a
	 * ProgressDialog passes the cast because it extends AlertDialog.
	 */
	static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Idling after the click runs whatever the listener posted, so the caller's next assertion
		// sees the effect; click() does the same for views.
		idle();
	}

	static void click(View v) {
		v.performClick();
		idle();
	}

	/** Runs the looper (and real time for the background tasks) until cond holds. */
	static void until(mainProgram a, Callable<Boolean> cond) throws Exception {
		// At most 600 rounds, each of 100 ms of looper time and 10 ms of real sleep, which is
		// about 60 s of app time before giving up.
		for (int i = 0; i < 600 && !cond.call(); i++) {
			run(a, 100);
			Thread.sleep(10);
		}
		// The condition is checked again after the loop, so running out of rounds fails the test
		// instead of letting it go on with the condition false.
		assertTrue("condition not reached", cond.call());
	}

	/** StartGame.launchAndStart with intent extras. */
	static mainProgram start(Intent extras) throws Exception {
		StartGame.registerMedia();
		// With no extras the activity gets Robolectric's default intent. With extras, the given
		// intent is changed in place to point at mainProgram, so that its extras reach the
		// activity.
		mainProgram a = Robolectric.buildActivity(mainProgram.class,
				extras == null ? null : extras.setClass(RuntimeEnvironment.getApplication(), mainProgram.class)).setup().get();
		AlertDialog rule = latest();
		// The rule dialog is pressed only while it is showing, because on a launch that shows no
		// rule dialog, latest() can still return an older, closed dialog.
		if (rule != null && rule.isShowing()) press(rule, AlertDialog.BUTTON_POSITIVE);
		StartGame.untilUserTurn(a);
		return a;
	}

	static Object call(mainProgram a, String name) throws Exception {
		// getDeclaredMethod finds only no-argument methods declared on mainProgram itself, not
		// ones it inherits.
		Method m = mainProgram.class.getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(a);
	}

	static int[][] copy(int[][] x) {
		// Copies row by row because the activity changes the rows of its arrays in place;
		// comparing a later read with this copy shows whether a deal or a throw happened.
		int[][] y = new int[x.length][];
		for (int i = 0; i < x.length; i++) y[i] = x[i].clone();
		return y;
	}

	static int stored(mainProgram a, String column) throws Exception {
		// Opens the app's preference database under the name the activity keeps in gPreferenceDB
		// and reads the column from the first row of preferenceSetup. The assertion fails if that
		// table has no row, and the column name goes into the SQL text exactly as given.
		dbPreferenceAdapter db = new dbPreferenceAdapter(a, (String) field(a, "gPreferenceDB"), null, 1);
		try (Cursor c = db.select("select " + column + " from preferenceSetup")) {
			assertTrue(c.moveToFirst());
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	/** Taps a card of the user's hand until it is thrown (a first tap may only raise it). */
	static void tap(mainProgram a, int card) throws Exception {
		// gPage is indexed by card number, so this is the view of that card.
		ImageView v = ((ImageView[]) field(a, "gPage"))[card];
		click(v);
		// If gCurrentProcessCardNum holds a different number after the first tap, the card was
		// only raised, so a second tap throws it.
		if ((int) field(a, "gCurrentProcessCardNum") != card) click(v);
	}

	/** A playable card in the user's hand, or -1. */
	static int playable(mainProgram a) throws Exception {
		int[][] hand = (int[][]) field(a, "gPageNum");
		int[][] level = (int[][]) field(a, "gLevelNum");
		// A card counts as playable when it equals the first or the second entry of any row of
		// gLevelNum, and the first such card in hand order is returned. Rows filled with -9, as in
		// the voice test, match no card, because cards run from 0 to 51.
		for (int i = 0; i <= ((int[]) field(a, "gPageOrder"))[0]; i++)
			for (int[] l : level) if (hand[0][i] == l[0] || hand[0][i] == l[1]) return hand[0][i];
		return -1;
	}

	@Test
	public void rewardAfterALossGivesTheLossBackAndOfflineSaysWhy() throws Exception {
		mainProgram a = start(null);
		// the game ends lost: the user holds 30 against the winner's 5
		set(a, "gCurrentScore", 500);
		int[] total = (int[]) field(a, "gTolNum");
		total[0] = 30; total[1] = 5; total[2] = 12; total[3] = 20;
		call(a, "gameOver");
		// The change is the winner's total minus the user's, 5 - 30 = -25, so the score drops from
		// 500 to 475.
		assertEquals(-25, (int) field(a, "gAddScore"));
		assertEquals(475, (int) field(a, "gCurrentScore"));
		ImageView reward = (ImageView) field(a, "gRewardImage");
		assertEquals(View.VISIBLE, reward.getVisibility());

		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept here so it can be put back after the offline check.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network sends the reward tap down the offline path, which only shows a
		// message.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(reward);
		assertEquals(a.getString(R.string.message_network_offline_reward_0), shadowOf(latest()).getMessage().toString());
		press(latest(), AlertDialog.BUTTON_POSITIVE);

		shadowOf(cm).setActiveNetworkInfo(online);
		click(reward);
		idle();
		// The reward gives back the 25 lost points: the change shows 0, the new score shows 500,
		// the reward image is hidden and 500 is stored in the database.
		assertEquals(500, (int) field(a, "gCurrentScore"));
		assertEquals("0", ((TextView) field(a, "gTvAddScore")).getText().toString());
		assertEquals("500", ((TextView) field(a, "gTvNewScore")).getText().toString());
		assertEquals(View.GONE, reward.getVisibility());
		assertEquals(500, stored(a, "current_score"));
	}

	@Test
	public void refreshVoteDealsAgainAndCanBeTurnedOff() throws Exception {
		mainProgram a = start(null);
		FloatingActionButton refresh = (FloatingActionButton) field(a, "fabRefresh");
		int[][] before = copy((int[][]) field(a, "gPageNum"));
		click(refresh);
		AlertDialog vote = latest();
		assertTrue(vote.isShowing());
		View v = (View) field(a, "gVoteDialogView");
		int yes = 0;
		// Counts the true entries of gVote.
		for (boolean b : (boolean[]) field(a, "gVote")) if (b) yes++;
		for (int id : new int[] {R.id.player1_say, R.id.player2_say, R.id.player3_say})
			assertNotEquals("…", ((TextView) v.findViewById(id)).getText().toString());
		// With two or more yes votes the cancel button is hidden and the continue button reads as
		// a pass; with fewer, the cancel button stays and the continue button reads as continue.
		assertEquals(yes >= 2 ? View.GONE : View.VISIBLE, v.findViewById(R.id.refresh_cancel_button).getVisibility());
		assertEquals(a.getString(yes >= 2 ? R.string.label_refresh_pass : R.string.label_refresh_continue),
				((TextView) v.findViewById(R.id.refresh_continue_button)).getText().toString());
		click(v.findViewById(R.id.refresh_continue_button));
		// Continuing opens a ProgressDialog. The deal counts as done once that dialog and the vote
		// have both closed and the hands differ from before.
		assertTrue(latest() instanceof ProgressDialog);
		until(a, () -> !vote.isShowing() && !latest().isShowing() && !Arrays.deepEquals(before, (int[][]) field(a, "gPageNum")));
		StartGame.untilUserTurn(a);

		// cancelled, the vote keeps the game and can open again
		int[][] kept = copy((int[][]) field(a, "gPageNum"));
		click(refresh);
		// cancel() takes the dialog's cancel path. The vote stays on, with status 1, and the hands
		// are kept as they were.
		latest().cancel();
		idle();
		assertEquals(1, (int) field(a, "gVoteDialogStatus"));
		assertTrue(Arrays.deepEquals(kept, (int[][]) field(a, "gPageNum")));
		click(refresh);
		View v2 = (View) field(a, "gVoteDialogView");
		// Opening the vote again builds a new dialog view.
		assertNotEquals(v, v2);
		// "don't ask again": it deals and turns the vote off
		((CheckBox) v2.findViewById(R.id.vote_dialog_hide)).setChecked(true);
		click(v2.findViewById(R.id.refresh_continue_button));
		until(a, () -> !Arrays.deepEquals(kept, (int[][]) field(a, "gPageNum")));
		StartGame.untilUserTurn(a);
		// Status 0 means the vote is turned off.
		assertEquals(0, (int) field(a, "gVoteDialogStatus"));

		// off: the button deals at once, without a vote
		int[][] third = copy((int[][]) field(a, "gPageNum"));
		click(refresh);
		until(a, () -> !Arrays.deepEquals(third, (int[][]) field(a, "gPageNum")));
		// With the vote off, gVoteDialogView still holds the old view, so no vote dialog was
		// built.
		assertSame(v2, field(a, "gVoteDialogView"));
		StartGame.untilUserTurn(a);

		// the sidebar's entry turns it on again
		ListView menu = (ListView) field(a, "slideMenuList");
		// Selects position 20 of the sidebar list; the view argument is null and the id equals the
		// position.
		menu.performItemClick(null, 20, 20);
		idle();
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, (int) field(a, "gVoteDialogStatus"));
	}

	@Test
	public void myCoveredCardsPanelShowsRowsAndHides() throws Exception {
		mainProgram a = start(null);
		FloatingActionButton mine = (FloatingActionButton) field(a, "fabMyThrow");
		click(mine);
		View panel = (View) field(a, "gMyThrowCardLayout");
		assertEquals(View.VISIBLE, panel.getVisibility());
		// With no covered cards, the panel shows its no_throw_cards notice.
		assertEquals(View.VISIBLE, panel.findViewById(R.id.no_throw_cards).getVisibility());
		click(panel.findViewById(R.id.my_throw_ok));
		assertEquals(View.INVISIBLE, panel.getVisibility());

		// six covered cards: five in the first row, one in the second
		int[] covered = {0, 1, 2, 3, 4, 5};
		int[][] thrown = (int[][]) field(a, "gThrowPage");
		// Puts card numbers 0 to 5 into the user's covered row and sets the count to 6 directly,
		// without playing any card.
		System.arraycopy(covered, 0, thrown[0], 0, 6);
		((int[]) field(a, "gThrowNum"))[0] = 6;
		ImageView[] page = (ImageView[]) field(a, "gPage");
		click(mine);
		// measure(0, 0) and a run with draws let the panel lay out the card views before their
		// positions are read.
		a.getWindow().getDecorView().measure(0, 0);
		run(a, 100);
		assertEquals(View.INVISIBLE, panel.findViewById(R.id.no_throw_cards).getVisibility());
		// Cards 0 to 4 share one row top and step rightwards; card 5 starts a second row under
		// card 0 at the same left, and all six lie inside the panel.
		for (int i = 1; i < 5; i++) {
			assertEquals(page[0].getTop(), page[i].getTop());
			assertTrue(page[i].getLeft() > page[i - 1].getLeft());
		}
		assertTrue(page[5].getTop() > page[0].getTop());
		assertEquals(page[0].getLeft(), page[5].getLeft());
		assertTrue(page[0].getTop() > panel.getTop() && page[5].getBottom() < panel.getBottom());

		a.onBackPressed();
		idle();
		run(a, 100);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		// Once the panel closes, each covered card's view is moved to x = gScreenWidth + 10, just
		// past the right edge of the screen.
		int off = (int) field(a, "gScreenWidth") + 10;
		for (int c : covered) assertEquals(off, page[c].getLeft());
	}

	@Test
	public void backClosesDrawerMenuPanelThenAsksAndLeavesThroughTheInterstitial() throws Exception {
		mainProgram a = start(new Intent().putExtra("switchAnimator", 1));
		DrawerLayout drawer = (DrawerLayout) field(a, "slideMenuLayout");
		View list = (View) field(a, "slideMenuList");
		FloatingActionMenu fab = (FloatingActionMenu) field(a, "fabMenu");
		// Back is handled layer by layer: an open drawer closes first, then an open floating menu,
		// then the covered-cards panel, and only after those does back ask to leave.
		click((View) field(a, "fabSetup"));
		assertTrue(drawer.isDrawerOpen(list));
		a.onBackPressed();
		idle();
		assertFalse(drawer.isDrawerOpen(list));
		fab.open(false);
		idle();
		a.onBackPressed();
		// 500 ms of looper time with draws lets the menu's closing animation finish before
		// isOpened is read.
		run(a, 500);
		assertFalse(fab.isOpened());
		click((View) field(a, "fabMyThrow"));
		a.onBackPressed();
		idle();
		assertEquals(View.INVISIBLE, ((View) field(a, "gMyThrowCardLayout")).getVisibility());
		assertFalse(a.isFinishing());

		// then it saves and asks; cancel stays
		set(a, "gCurrentScore", 321);
		a.onBackPressed();
		idle();
		// The score is stored as soon as back asks, before either button is pressed.
		assertEquals(321, stored(a, "current_score"));
		press(latest(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());

		set(a, "gAdMobInterstitialShowFlag", 1);
		a.onBackPressed();
		idle();
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		idle();
		assertTrue(a.isFinishing());
		assertFalse(((boolean[]) field(a, "gAskCloseFlag"))[0]);
		assertEquals(R.anim.scale_zoom_alpha_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void settingsScoresUnlocksAndEffectsSurviveARelaunch() throws Exception {
		StartGame.registerMedia();
		// The controller is kept so the first activity can be paused, stopped and destroyed before
		// the second launch.
		ActivityController<mainProgram> c = Robolectric.buildActivity(mainProgram.class).setup();
		mainProgram a = c.get();
		// the first launch asks the rules
		AlertDialog rule = latest();
		// On a first launch the rule dialog's positive button is the first-start button; the two
		// switches set score type and all-cover-is-win, and both are checked after the relaunch.
		assertEquals(a.getString(R.string.label_first_start), rule.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		((android.widget.Switch) rule.findViewById(R.id.switch_score_type)).setChecked(true);
		((android.widget.Switch) rule.findViewById(R.id.switch_all_cover_is_win)).setChecked(true);
		press(rule, AlertDialog.BUTTON_POSITIVE);
		StartGame.untilUserTurn(a);

		ListView menu = (ListView) field(a, "slideMenuList");
		a.onOptionsItemSelected(new RoboMenuItem(10)); // auto prompt off
		// The negative button turns auto prompt off, which reads back as gAutoPrompt 0 after the
		// relaunch.
		press(latest(), AlertDialog.BUTTON_NEGATIVE);
		a.onOptionsItemSelected(new RoboMenuItem(20)); // slide play
		// Position 1 of the throw method list, which reads back as gThrowMethod 1.
		latest().getListView().performItemClick(null, 1, 1);
		idle();
		menu.performItemClick(null, 17, 17); // click effect: fireworks
		idle();
		// Position 2 of the effect list, which reads back as gUserChooseClickAnimationType 2.
		latest().getListView().performItemClick(null, 2, 2);
		idle();
		menu.performItemClick(null, 20, 20); // no refresh vote
		idle();
		// The negative answer turns the vote off, which reads back as gVoteDialogStatus 0.
		press(latest(), AlertDialog.BUTTON_NEGATIVE);
		GameRule.gDefinePlayerUnlocked = 1; // voices on, in the players' dialog
		menu.performItemClick(null, 8, 8);
		idle();
		((CheckBox) latest().findViewById(R.id.peopleVoiceCheck)).setChecked(true);
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		menu.performItemClick(null, 6, 6); // the 7 of spades loses its effect
		idle();
		AlertDialog fx = latest();
		// Number 7 and suit spade select index 45, and the first grid entry gives that card effect
		// 0.
		click(fx.findViewById(R.id.card_num_7));
		click(fx.findViewById(R.id.card_style_spade));
		GridView grid = (GridView) fx.findViewById(R.id.card_effect_grid);
		click(grid.getAdapter().getView(0, null, grid));
		fx.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, PokerCard.gUserChooseCardEffect[45]);
		click((View) field(a, "fabMusic")); // no music
		// Position 0 of the music list reads back as gMusicType 0.
		click(latest().findViewById(R.id.music_main_setup));
		latest().getListView().performItemClick(null, 0, 0);
		idle();
		click((View) field(a, "fabMusic")); // the sky background
		click(latest().findViewById(R.id.background_main_setup));
		// Position 3 of the background list reads back as gBackgroundTypeReturnValue 2, with the
		// first entry of gBackgroundAlphaMarkColor at 0.
		latest().getListView().performItemClick(null, 3, 3);
		idle();
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		set(a, "gCurrentScore", 650); // a won game
		set(a, "gMaxScore", 700);
		a.onBackPressed();
		idle();
		// Confirming the leave stores the score and maximum set just before, and the relaunch
		// reads them back as 650 and 700.
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		// The first activity goes through its closing callbacks before the second one starts.
		c.pause().stop().destroy();

		// a new process: the statics are back to their defaults
		GameRule.gAutoPrompt = 1; GameRule.gThrowMethod = 0; GameRule.gScoreType = 0; GameRule.gAllCoverIsWin = 0;
		GameRule.gDefinePlayerUnlocked = 0; GameRule.gGameTypeUnlocked = 0;
		PokerCard.gUserChooseCardEffect[45] = 6;
		WallpaperProcess.gBackgroundTypeReturnValue = 1;
		// The second launch shows no rule dialog: the latest dialog is still the first activity's
		// leave dialog.
		AlertDialog leave = latest();
		mainProgram b = Robolectric.buildActivity(mainProgram.class).setup().get();
		assertSame(leave, latest());
		// The settings are read only after the new activity has made its first throw.
		until(b, () -> (int) field(b, "gThrowTol") >= 1);
		assertEquals(0, GameRule.gAutoPrompt);
		assertEquals(1, GameRule.gThrowMethod);
		assertEquals(1, GameRule.gScoreType);
		assertEquals(1, GameRule.gAllCoverIsWin);
		assertEquals(2, (int) field(b, "gUserChooseClickAnimationType"));
		assertEquals(0, (int) field(b, "gVoteDialogStatus"));
		assertTrue((boolean) field(b, "gPlayerVoiceFlag"));
		assertEquals(650, (int) field(b, "gCurrentScore"));
		assertEquals(700, (int) field(b, "gMaxScore"));
		assertEquals(1, GameRule.gDefinePlayerUnlocked);
		assertEquals(1, GameRule.gGameTypeUnlocked);
		assertEquals(0, PokerCard.gUserChooseCardEffect[45]);
		// With slide play restored, the user's card views are not clickable.
		assertFalse(((ImageView[]) field(b, "gPage"))[0].isClickable());
		assertEquals(0, (int) field(b, "gMusicType"));
		assertEquals(2, WallpaperProcess.gBackgroundTypeReturnValue);
		assertEquals(0, ((int[]) field(b, "gBackgroundAlphaMarkColor"))[0]);
	}

	/** Media info from each voice clip's real length: the MPEG audio layer III frames at its offset, counted. */
	static void registerClipLengths() {
		Map<String, Integer> lengths = new HashMap<>();
		// The transform runs when the app sets a file descriptor and offset as a data source. It
		// reads the clip from that offset, times it with mp3Millis and returns a key naming the
		// descriptor and offset, and that key becomes the data source's identity.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			try {
				FileChannel file = new FileInputStream(fd).getChannel();   // left open: the app closes fd
				// At most 65536 bytes (1 << 16) are read, so a clip is timed only over the frames
				// that lie within its first 64 KiB.
				ByteBuffer b = ByteBuffer.allocate((int) Math.min(file.size() - offset, 1 << 16));
				file.read(b, offset);
				String key = "clip " + fd + " " + offset;
				lengths.put(key, mp3Millis(b.array()));
				return key;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// Media info is found by comparing each stored key's data source with the one asked for; a
		// source without a key gets 300 ms, as in registerMedia.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			for (Map.Entry<String, Integer> e : lengths.entrySet())
				if (DataSource.toDataSource(e.getKey()).equals(ds)) return new ShadowMediaPlayer.MediaInfo(e.getValue(), 0);
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
	}

	static int mp3Millis(byte[] b) {
		// Bit rates in kbit/s, looked up by the header's 4-bit index: one table for MPEG 1 layer
		// III and one for MPEG 2 and 2.5 layer III.
		int[] mpeg1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
		int[] mpeg2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
		double ms = 0;
		// Walks frame headers back to back from byte 0 and stops at the first position that does
		// not hold one. A header is 0xFF, then a byte whose top three bits are set and whose layer
		// bits read 01, which is layer III.
		for (int i = 0; i + 4 <= b.length && (b[i] & 0xFF) == 0xFF && (b[i + 1] & 0xE6) == 0xE2; ) {   // a layer III frame
			int version = (b[i + 1] >> 3) & 3, rateIndex = (b[i + 2] >> 2) & 3, kbpsIndex = (b[i + 2] >> 4) & 15;
			// Version 1 and sample-rate index 3 are reserved, and bit-rate indexes 0 (free format)
			// and 15 give no frame size, so the walk ends at any of them.
			if (version == 1 || rateIndex == 3 || kbpsIndex == 0 || kbpsIndex == 15) break;
			// The MPEG 1 rates are halved for MPEG 2 and quartered for MPEG 2.5; for example,
			// index 0 gives 44100, 22050 or 11025 Hz.
			int rate = new int[] {44100, 48000, 32000}[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
			int samples = version == 3 ? 1152 : 576;                 // version 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
			// Each frame adds its samples divided by the rate; for MPEG 1 at 44100 Hz that is
			// 1152000 / 44100, about 26.12 ms.
			ms += samples * 1000.0 / rate;
			// A frame's length in bytes is samples / 8 times the bit rate in bit/s over the sample
			// rate, plus the padding bit. For example, MPEG 1 at 128 kbit/s and 44100 Hz gives 144
			// * 128 * 1000 / 44100 = 417, or 418 with padding.
			i += samples / 8 * (version == 3 ? mpeg1 : mpeg2)[kbpsIndex] * 1000 / rate + ((b[i + 2] >> 1) & 1);
		}
		// The sum is truncated to whole milliseconds only once, at the end.
		return (int) ms;
	}

	@Test
	public void voicesSpeakSuitThenNumberOrCoverAndTheTurnWaitsForTheClip() throws Exception {
		// the computers' turns already spoke and went on
		mainProgram a = start(new Intent().putExtra("voiceEnable", 1));
		assertTrue((boolean) field(a, "gPlayerVoiceFlag"));
		int[][] level = (int[][]) field(a, "gLevelNum");
		int[][] rows = copy(level);
		// a cover (nothing playable in hand): the turn waits for the cover clip
		for (int[] row : level) Arrays.fill(row, -9);
		// The user's first card; since no row matches it, tapping it covers the card instead of
		// playing it.
		int covered = ((int[][]) field(a, "gPageNum"))[0][0];
		tap(a, covered);
		// Puts the saved rows back into gLevelNum by reference, so the table ends as it was before
		// the -9 fill.
		for (int i = 0; i < level.length; i++) level[i] = rows[i];
		MediaPlayer mp = (MediaPlayer) field(a, "gMp");
		// The cover clip has started, but the turn has not moved on: the user keeps it until the
		// clip ends.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
		assertEquals(0, (int) field(a, "gPlayerVoiceWhichScene"));
		assertEquals(0, (int) field(a, "gPlayer"));
		// 350 ms passes the 300 ms that registerMedia gives every clip, so the turn reaches player
		// 1 and the covered card sits first in the user's covered row.
		run(a, 350);
		assertEquals(1, (int) field(a, "gPlayer"));
		assertEquals(covered, ((int[][]) field(a, "gThrowPage"))[0][0]);

		// the computers cover too, each clip playing its real length: my turn and hand stay as they were
		registerClipLengths();
		int[][] coveredBefore = copy((int[][]) field(a, "gThrowPage"));
		// All rows are set to -9 again, so each computer can only cover while the loop waits.
		for (int[] row : level) Arrays.fill(row, -9);
		StartGame.untilUserTurn(a);
		for (int i = 0; i < level.length; i++) level[i] = rows[i];
		// Each computer's covered row has changed.
		for (int p = 1; p < 4; p++) assertFalse(Arrays.equals(coveredBefore[p], ((int[][]) field(a, "gThrowPage"))[p]));
		int[][] mine = copy((int[][]) field(a, "gPageNum"));
		// Two seconds on the user's turn change nothing: the turn and the hands stay as they were.
		run(a, 2000);
		assertEquals(0, (int) field(a, "gPlayer"));
		assertTrue(Arrays.deepEquals(mine, (int[][]) field(a, "gPageNum")));

		// a played card: suit, then number, then the next turn
		StartGame.untilUserTurn(a);
		// Deals again until the user holds a playable card, with the vote turned off through
		// gVoteDialogStatus so that the refresh button deals at once.
		while (playable(a) < 0) {
			set(a, "gVoteDialogStatus", 0);
			int[][] hands = copy((int[][]) field(a, "gPageNum"));
			click((View) field(a, "fabRefresh"));
			until(a, () -> !Arrays.deepEquals(hands, (int[][]) field(a, "gPageNum")));
			StartGame.untilUserTurn(a);
		}
		int card = playable(a);
		tap(a, card);
		// Waits gThrowSpeed plus 100 ms so the throw finishes before the voice fields are read.
		run(a, (int) field(a, "gThrowSpeed") + 100);
		// The suit clip plays first: gPlayerVoiceFlowerColor holds card / 13, the suit, and the
		// run type is 0.
		assertEquals(card / 13, (int) field(a, "gPlayerVoiceFlowerColor"));
		assertEquals(0, (int) field(a, "gPlayerVoiceRunType"));
		Object suit = shadowOf(mp).getDataSource();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
		assertEquals(0, (int) field(a, "gPlayer"));
		run(a, 300);
		// Next, run type 1 plays a different data source, the number clip, still on the user's
		// turn; only after that clip does the turn pass.
		assertEquals(1, (int) field(a, "gPlayerVoiceRunType"));
		assertNotEquals(suit, shadowOf(mp).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
		assertEquals(0, (int) field(a, "gPlayer"));
		run(a, 350);
		assertEquals(1, (int) field(a, "gPlayer"));

		// missing clips do not stop the game
		Arrays.fill((String[]) field(a, "gPlayerVoicePrefix"), "missing");
		StartGame.untilUserTurn(a);
		int tol = (int) field(a, "gThrowTol");
		int next = playable(a);
		tap(a, next >= 0 ? next : ((int[][]) field(a, "gPageNum"))[0][0]);
		// More than three further throws, with the turn back at the user, show that the table went
		// round despite the missing clips.
		until(a, () -> (int) field(a, "gThrowTol") > tol + 3 && (int) field(a, "gPlayer") == 0);
	}

	@Test
	public void optionsMenuOpensEachDialogAndTheMenuKeyTogglesTheDrawer() throws Exception {
		mainProgram a = start(null);
		// Each option id is paired with the string that the title of the dialog it opens must
		// show.
		int[][] items = {{10, R.string.menu_auto_prompt}, {20, R.string.menu_throw_method},
				{30, R.string.menu_screen_orientation}, {40, R.string.menu_game_rule}};
		for (int[] item : items) {
			a.onOptionsItemSelected(new RoboMenuItem(item[0]));
			idle();
			AlertDialog d = latest();
			assertTrue(d.isShowing());
			assertEquals(a.getString(item[1]), shadowOf(d).getTitle().toString());
			d.dismiss();
		}
		a.onOptionsItemSelected(new RoboMenuItem(990));
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://"));

		DrawerLayout drawer = (DrawerLayout) field(a, "slideMenuLayout");
		View list = (View) field(a, "slideMenuList");
		// The menu key opens the drawer, and pressing it again closes it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle();
		assertTrue(drawer.isDrawerOpen(list));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle();
		assertFalse(drawer.isDrawerOpen(list));

		// the rules wait for the user's turn
		int card = playable(a);
		tap(a, card >= 0 ? card : ((int[][]) field(a, "gPageNum"))[0][0]);
		// Once the turn has passed to a computer, the rules item shows a refusal message instead
		// of the rules dialog.
		until(a, () -> (int) field(a, "gPlayer") != 0);
		a.onOptionsItemSelected(new RoboMenuItem(40));
		idle();
		assertEquals(a.getString(R.string.message_game_rule_can_not_open, a.getString(R.string.func_game_ruler)),
				shadowOf(latest()).getMessage().toString());
		press(latest(), AlertDialog.BUTTON_POSITIVE);

		// the orientation's OK turns the table to landscape and deals again
		StartGame.untilUserTurn(a);
		a.onOptionsItemSelected(new RoboMenuItem(30));
		idle();
		// Confirming the orientation dialog sets gScreenOrientation to 1, makes the table wider
		// than it is tall, hides fabMyThrow and deals again; the new deal's first throw is
		// awaited.
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, (int) field(a, "gScreenOrientation"));
		assertTrue((int) field(a, "gScreenWidth") > (int) field(a, "gScreenHeight"));
		assertEquals(View.GONE, ((View) field(a, "fabMyThrow")).getVisibility());
		StartGame.untilUserTurn(a);
		assertTrue((int) field(a, "gThrowTol") >= 1);
	}
}
