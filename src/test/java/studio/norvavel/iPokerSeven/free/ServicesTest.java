/*
 * Robolectric tests for the Play Games, backup, store-link and ad features of mainProgram, driven
 * through the sidebar and options menu as a user would. Each test launches the activity with
 * helpers imported from PicturesTest and sets game fields through StartGame. It then checks the
 * intents started, the snapshot a save writes, the fields a read restores, and the views found in
 * the window. Static PokerCard and GameRule flags that the backup tests overwrite are captured per
 * test instance and written back after each test, so later tests see the launch values.
 */
package studio.norvavel.iPokerSeven.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerSeven.free.PicturesTest.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.ImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.PlayGames;
import java.lang.reflect.Field;
import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ServicesTest {
	/**
	 * Captured when the test instance is built, before the test body runs, so restore() can undo
	 * whatever the backup tests write into these static flags.
	 */
	private final int fire = PokerCard.gCardStyleFireFlag[0], night = PokerCard.gCardTypeNightFlag[0];
	private final int playerUnlocked = GameRule.gDefinePlayerUnlocked;

	@After
	public void restore() {
		PokerCard.gCardStyleFireFlag[0] = fire;
		PokerCard.gCardTypeNightFlag[0] = night;
		GameRule.gDefinePlayerUnlocked = playerUnlocked;
	}

	/**
	 * Reads the private static gGames field of MyGameServices by reflection; the tests treat
	 * non-null as signed in and null as signed out.
	 */
	private static Object signedIn() throws Exception {
		Field f = MyGameServices.class.getDeclaredField("gGames");
		f.setAccessible(true);
		return f.get(null);
	}

	/**
	 * Sidebar row 22 opens the backup dialog, the entry id picks save or read, and idle() runs the
	 * work that the click posted to the main looper.
	 */
	private static void backup(mainProgram a, int entry) {
		sidebar(a, 22);
		dialog().findViewById(entry).performClick();
		idle();
	}

	/** Until the "read" toast shows (the waiting task runs in real time). */
	private static void untilReadToast(mainProgram a) throws Exception {
		String read = a.getString(R.string.message_play_services_readed);
		// Stops after 100 rounds of 100 ms, about ten seconds of run time, and the assert then
		// reports the last toast seen.
		for (int i = 0; i < 100 && !read.equals(ShadowToast.getTextOfLatestToast()); i++) StartGame.run(a, 100);
		assertEquals(read, ShadowToast.getTextOfLatestToast());
	}

	/** The first view of the type; for ImageView, the strip's placeholder. */
	private static View find(View v, Class<?> type) {
		// Depth-first and in child order; an ImageView only counts when its drawable is a
		// ColorDrawable of exactly 0xFF303030, so every other image is skipped, while any other
		// type matches on instanceof alone.
		if (type.isInstance(v) && (type != ImageView.class || ((ImageView) v).getDrawable() instanceof ColorDrawable
				&& ((ColorDrawable) ((ImageView) v).getDrawable()).getColor() == 0xFF303030)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), type);
			if (f != null) return f;
		}
		return null;
	}

	@Test
	public void leaderboardSubmitsTheScoreAndShowsTheBoardSignedInFromStartToDestroy() throws Exception {
		ActivityController<mainProgram> c = start();
		mainProgram a = c.get();
		assertNotNull(signedIn());
		StartGame.set(a, "gCurrentScore", 777);
		sidebar(a, 9);
		ShadowActivity.IntentForResult board = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1002, board.requestCode);
		assertEquals(a.getString(R.string.leaderboard), board.intent.getStringExtra(PlayGames.EXTRA_LEADERBOARD_ID));
		assertEquals(777, board.intent.getLongExtra(PlayGames.EXTRA_SCORE, -1));
		// Delivers a result for the board so the activity's result handling runs; the session must
		// survive it, and only destroy clears gGames.
		shadowOf(a).receiveResult(board.intent, Activity.RESULT_OK, new Intent());
		assertNotNull(signedIn());
		c.pause().stop().destroy();
		assertNull(signedIn());
	}

	@Test
	public void backupSavesScoreAndUnlocksAndReadRestoresThem() throws Exception {
		mainProgram a = launch(false);
		StartGame.set(a, "gCurrentScore", 1234);
		PokerCard.gCardStyleFireFlag[0] = 1;
		PokerCard.gCardTypeNightFlag[0] = 0;
		backup(a, R.id.gameBackupSave);
		// The save writes a JSON array of 37 entries, read back through the same Play Games
		// client.
		assertEquals(37, new JSONArray(PlayGames.signIn(a).readSnapshot()).length());

		StartGame.set(a, "gCurrentScore", 150);
		PokerCard.gCardStyleFireFlag[0] = 0;
		PokerCard.gCardTypeNightFlag[0] = 1;
		backup(a, R.id.gameBackupRead);
		// Both read stages have to be finished, and the read list holds one entry more than the
		// saved array, 37 + 1.
		assertTrue(MyGameServices.gBackupReadArchieveFinished && MyGameServices.gBackupReadLeaderboardFinished);
		assertEquals(37 + 1, MyGameServices.gBackupList.size());
		untilReadToast(a);
		// The saved 1234 replaces 150 and also becomes the best score, while the fire and night
		// flags return to the saved 1 and 0.
		assertEquals(1234, (int) StartGame.field(a, "gCurrentScore"));
		assertEquals(1234, (int) StartGame.field(a, "gMaxScore"));
		assertEquals(1, PokerCard.gCardStyleFireFlag[0]);
		assertEquals(0, PokerCard.gCardTypeNightFlag[0]);
		assertEquals(1, GameRule.gDefinePlayerUnlocked);
	}

	@Test
	public void aReadWithNothingSavedEndsAndALowBackupIsRaisedToTheStartScoreKeepingTheBest() throws Exception {
		mainProgram a = launch(false);
		StartGame.set(a, "gCurrentScore", 150);
		PokerCard.gCardStyleFireFlag[0] = 1;
		// With nothing saved yet, the read must still end with its toast and leave the score of
		// 150 and the fire flag untouched.
		backup(a, R.id.gameBackupRead);
		untilReadToast(a);
		assertEquals(150, (int) StartGame.field(a, "gCurrentScore"));
		assertEquals(1, PokerCard.gCardStyleFireFlag[0]);

		// Saves 20 with a best of 500, then reads over 400: the low saved score is raised to
		// gStartScore, and gMaxScore stays 500.
		StartGame.set(a, "gCurrentScore", 20);
		StartGame.set(a, "gMaxScore", 500);
		backup(a, R.id.gameBackupSave);
		StartGame.set(a, "gCurrentScore", 400);
		// Clears the first read's toast so that untilReadToast waits for the second read.
		ShadowToast.reset();
		backup(a, R.id.gameBackupRead);
		untilReadToast(a);
		assertEquals(StartGame.field(a, "gStartScore"), StartGame.field(a, "gCurrentScore"));
		assertEquals(500, (int) StartGame.field(a, "gMaxScore"));
	}

	@Test
	public void storePagesOpenFromTheSidebarAndTheMenu() throws Exception {
		mainProgram a = launch(false);
		sidebar(a, 23);
		Intent all = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, all.getAction());
		assertTrue(all.getDataString(), all.getDataString().startsWith("market://search?q=pub:"));
		// Menu item 990 must open the same search URI as sidebar row 23, and item 50 opens a
		// details page instead.
		a.onOptionsItemSelected(new RoboMenuItem(990));
		assertEquals(all.getData(), shadowOf(a).getNextStartedActivity().getData());
		a.onOptionsItemSelected(new RoboMenuItem(50));
		Intent knowledge = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, knowledge.getAction());
		assertTrue(knowledge.getDataString(), knowledge.getDataString().startsWith("market://details?id="));
	}

	@Test
	public void theUnpaidAppShowsTheStripAndTheBannerOfTheGivenAdUnit() throws Exception {
		mainProgram a = start("admobKeyword", "ca-app-pub-0/1").get();
		View root = a.getWindow().getDecorView();
		// The strip is 60 dp high; at the xxhdpi qualifier, with density 3, that comes to 180 px.
		assertEquals((int) (60 * a.getResources().getDisplayMetrics().density), find(root, ImageView.class).getLayoutParams().height);
		// The banner is added later, so the loop polls up to 50 times at 100 ms each.
		for (int i = 0; i < 50 && find(root, AdView.class) == null; i++) StartGame.run(a, 100);
		assertNotNull(find(root, AdView.class));
		assertEquals("ca-app-pub-0/1", StartGame.field(a, "gAdMobKeyword"));
	}

	@Test
	public void withTheNetworkDownThereIsOnlyTheStripAndThePaidAppHasNoStrip() throws Exception {
		// With no active network the banner never appears, but the placeholder strip is still laid
		// out.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		mainProgram a = start("admobKeyword", "ca-app-pub-0/1").get();
		StartGame.run(a, 1000);
		assertNotNull(find(a.getWindow().getDecorView(), ImageView.class));
		assertNull(find(a.getWindow().getDecorView(), AdView.class));
		// launch(true) is the paid app, which has no placeholder strip at all.
		assertNull(find(launch(true).getWindow().getDecorView(), ImageView.class));
	}
}
