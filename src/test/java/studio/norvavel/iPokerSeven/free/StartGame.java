package studio.norvavel.iPokerSeven.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: launches mainProgram as Android would, presses the first-run rule dialog's "first start"
 * button, lets the computer players move until it is the user's turn, prints the user's hand and writes a
 * screenshot to target/screenshot.png. Run with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartGame {
	static final String[] SUITS = {"C", "D", "H", "S"};
	static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};

	/** Media info for every data source, as a device's codecs would give it. */
	static void registerMedia() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/**
	 * Runs the main looper for ms, drawing a frame every 50 ms as a display would (view animations step on
	 * draws); the frame is one pixel at the screen's centre, which keeps it fast.
	 */
	static void run(mainProgram a, int ms) throws Exception {
		View root = a.getWindow().getDecorView();
		Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		frame.translate(-root.getWidth() / 2f, -root.getHeight() / 2f);
		Field info = View.class.getDeclaredField("mAttachInfo");
		info.setAccessible(true);
		Object attach = info.get(root);
		Field time = attach.getClass().getDeclaredField("mDrawingTime");
		time.setAccessible(true);
		for (int t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			time.setLong(attach, SystemClock.uptimeMillis());
			root.draw(frame);
		}
	}

	/** Lets the main looper, the background tasks and the animations run until the user's turn. */
	static void untilUserTurn(mainProgram a) throws Exception {
		for (int i = 0; i < 600; i++) {
			run(a, 100);
			if ((int) field(a, "gPlayer") == 0 && !(boolean) field(a, "gAnimationRunningFlag")) return;
			Thread.sleep(10);
		}
	}

	static Object field(Object o, String name) throws Exception {
		Field f = mainProgram.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void set(Object o, String name, Object value) throws Exception {
		Field f = mainProgram.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** Launches mainProgram and confirms the first-run rule dialog, which deals. */
	static mainProgram launch() throws Exception {
		registerMedia();
		mainProgram a = Robolectric.buildActivity(mainProgram.class).setup().get();
		AlertDialog rule = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (rule != null && rule.isShowing()) rule.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static mainProgram launchAndStart() throws Exception {
		mainProgram a = launch();
		untilUserTurn(a);
		return a;
	}

	@Test
	public void start() throws Exception {
		mainProgram a = launchAndStart();
		run(a, 500);
		int[][] hands = (int[][]) field(a, "gPageNum");
		int[] last = (int[]) field(a, "gPageOrder");
		StringBuilder hand = new StringBuilder("Your hand:");
		for (int i = 0; i <= last[0]; i++) hand.append(' ').append(RANKS[hands[0][i] % 13]).append(SUITS[hands[0][i] / 13]);
		System.out.println(hand);
		System.out.println("Turn: " + ((int) field(a, "gPlayer") == 0 ? "you" : "player " + field(a, "gPlayer")));
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
