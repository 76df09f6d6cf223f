/*
 * Robolectric tests for custom card pictures and for editing the computer players. Each test
 * launches the game with intent extras, drives sidebar rows and player faces, and answers the
 * app's image chooser and its crop screen through ShadowActivity results. The tests then check the
 * blobs stored in preferenceSetupCustomPic, the bitmaps that are shown, and the statics in
 * PokerCard and GameRule. The fields capture some of those statics when JUnit creates the instance
 * for a test, and restore() writes them back and clears the cached pictures and the picture
 * sequence.
 */
package studio.norvavel.iPokerSeven.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PicturesTest {
	private final int customFlag = PokerCard.gCardTypeCustomFlag[0], playerUnlocked = GameRule.gDefinePlayerUnlocked;
	private final int chooseType = PokerCard.gUserChooseCardType, cardType = PokerCard.gUserCardType;

	@After
	public void restore() {
		PokerCard.gCardTypeCustomFlag[0] = customFlag;
		GameRule.gDefinePlayerUnlocked = playerUnlocked;
		PokerCard.gUserChooseCardType = chooseType;
		PokerCard.gUserCardType = cardType;
		PokerCard.gCustomFileBitmap = PokerCard.gCardBackgroundBitmap = null;
		PokerCard.gCustomFileSeq = 0;
	}

	/** Launches as StartGame does, with intent extras (name, value pairs), to the user's turn. */
	static ActivityController<mainProgram> start(Object... extras) throws Exception {
		StartGame.registerMedia();
		Intent i = new Intent(Intent.ACTION_MAIN).setClassName("studio.norvavel.iPokerSeven.free", mainProgram.class.getName());
		// The extras come in pairs, a name at k and its value at k + 1: a Boolean is put as a
		// boolean, and any other value is cast to String.
		for (int k = 0; k < extras.length; k += 2)
			if (extras[k + 1] instanceof Boolean) i.putExtra((String) extras[k], (Boolean) extras[k + 1]);
			else i.putExtra((String) extras[k], (String) extras[k + 1]);
		ActivityController<mainProgram> c = Robolectric.buildActivity(mainProgram.class, i).setup();
		// A dialog still showing after setup is accepted with its positive button before the test
		// waits for the user's turn.
		AlertDialog rule = dialog();
		if (rule != null && rule.isShowing()) rule.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartGame.untilUserTurn(c.get());
		return c;
	}

	static mainProgram launch(boolean paid) throws Exception {
		// true launches the paid app and false the free one.
		return start("appPayment", paid).get();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Unlike CardLookTest, the row is clicked without opening the drawer first.
	 */
	static void sidebar(mainProgram a, int row) {
		((ListView) a.findViewById(R.id.slideMenuList)).performItemClick(null, row, row);
		idle();
	}

	static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle();
	}

	/** A w×h image of one colour in a file, as a gallery hands it over. */
	private static Uri image(Activity a, String name, int w, int h, int color) throws Exception {
		// The image is one colour, so a colour check at any point still holds after cropping and
		// scaling.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File f = new File(a.getCacheDir(), name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
		return Uri.fromFile(f);
	}

	/** Answers the chooser (request code) with the file, runs the crop screen, hands back its result. */
	private static void pick(mainProgram a, int request, Uri picked) {
		ShadowActivity sa = shadowOf(a);
		// The app has to have started a chooser for the given request code; answering it with the
		// file makes the app start UCropActivity, which is created for real, and its result code
		// and data are handed back unchanged.
		ShadowActivity.IntentForResult chooser = sa.getNextStartedActivityForResult();
		assertEquals(request, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		sa.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
		assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
		ShadowActivity sc = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get());
		sa.receiveResult(crop.intent, sc.getResultCode(), sc.getResultIntent());
		idle();
	}

	private static dbPreferenceAdapter db() {
		// Opens the same database name and version that the app's stored pictures are read from
		// here.
		return new dbPreferenceAdapter(RuntimeEnvironment.getApplication(), "devuser_iPokerSeven", null, 1);
	}

	private static Bitmap stored(int seq, String column) {
		dbPreferenceAdapter db = db();
		Cursor c = db.select("select " + column + " from preferenceSetupCustomPic where pic_seq = " + seq);
		byte[] b = c.moveToFirst() ? c.getBlob(0) : null;
		c.close();
		db.close();
		// Returns null when there is no row or the column holds no blob.
		return b == null ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	private static int rows() {
		dbPreferenceAdapter db = db();
		Cursor c = db.select("select * from preferenceSetupCustomPic");
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	/** Pictures stored before the app starts, as an earlier run leaves them: face (0, 0, seq), back blue. */
	private static void storeBeforeLaunch(int... seqs) {
		dbPreferenceAdapter db = db();
		Bitmap b = Bitmap.createBitmap(15, 22, Bitmap.Config.ARGB_8888), back = b.copy(Bitmap.Config.ARGB_8888, true);
		back.eraseColor(Color.BLUE);
		for (int seq : seqs) {
			// Each face's blue channel holds seq & 0xFF, so a sequence number can be read back
			// from a pixel, while every back is plain blue; negative numbers are player pictures.
			b.eraseColor(Color.rgb(0, 0, seq & 0xFF));
			db.insertCutomPic(seq, b);
			db.updateCutomPic("pic_seq = " + seq, null, back);
		}
		db.close();
	}

	/** A face-down card of a computer player. */
	private static Bitmap hiddenCard(mainProgram a) throws Exception {
		int card = ((int[][]) StartGame.field(a, "gPageNum"))[1][0];
		return ((BitmapDrawable) ((ImageView[]) StartGame.field(a, "gPage"))[card].getDrawable()).getBitmap();
	}

	private static Bitmap shown(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	/** The pixel is the colour, give or take the JPEG the crop screen writes. */
	private static void assertColor(int color, Bitmap b, int x, int y) {
		int p = b.getPixel(x, y);
		assertTrue(Integer.toHexString(p), Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
				+ Math.abs(Color.blue(p) - Color.blue(color)) < 24 && Color.alpha(p) == 255);
	}

	/** A computer player's face: the stored 240 px picture, corners rounded, a 10 px shadow around. */
	private static void assertRoundedFace(mainProgram a, int player, int color) throws Exception {
		Bitmap face = shown(((ImageView[]) StartGame.field(a, "gFace"))[player]);
		// 260 is the 240 px picture plus 10 px on each side; pixel 11,11 lies 1 px into the
		// picture's corner, which rounding has cleared.
		assertEquals(260, face.getWidth());
		assertColor(color, face, 130, 130);
		assertTrue(Color.alpha(face.getPixel(11, 11)) < 16);
	}

	@Test
	public void customPictureIsCroppedStoredPreviewedAndGetsABackThatStaysAfterARelaunch() throws Exception {
		mainProgram a = launch(true);
		sidebar(a, 2);
		pick(a, 1, image(a, "red", 400, 300, Color.RED));
		Bitmap face = stored(1, "pic_image");
		// Only the area is compared, so either orientation passes.
		assertEquals(150 * 220, face.getWidth() * face.getHeight());
		ImageView preview = dialog().findViewById(R.id.poker_pic_background);
		assertColor(Color.RED, shown(preview), 75, 110);

		preview.performClick();
		idle();
		pick(a, 1, image(a, "blue", 300, 600, Color.BLUE));
		assertColor(Color.BLUE, stored(1, "pic_image2"), 75, 110);
		assertEquals(1, rows());
		assertEquals(24, PokerCard.gUserCardType);
		Bitmap back = hiddenCard(a);
		assertSame(PokerCard.gCardBackgroundBitmap, back);
		// The back is 6 px wider than the 150 px face, and its corner pixel at 3,3 is transparent.
		assertEquals(156, back.getWidth());
		assertColor(Color.BLUE, back, 78, 113);
		assertEquals(0, Color.alpha(back.getPixel(3, 3)));

		// back saves the settings; a new process starts with the stored picture
		a.onBackPressed();
		// The statics outlive the activity within one JVM, so they are cleared to start the next
		// launch as a new process would.
		PokerCard.gCustomFileBitmap = PokerCard.gCardBackgroundBitmap = null;
		mainProgram b = launch(true);
		assertColor(Color.BLUE, hiddenCard(b), 75, 110);
	}

	@Test
	public void customPictureStaysLockedUntilBoughtThenOkRoundsItAndRedrawsTheCards() throws Exception {
		mainProgram a = launch(false);
		StartGame.set(a, "gCurrentScore", GameRule.gDefinePictureUnlockScore - 1);
		sidebar(a, 2);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("" + (GameRule.gDefinePictureUnlockScore - 1)));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(0, PokerCard.gCardTypeCustomFlag[0]);

		// bought through the card type list's "custom" entry
		StartGame.set(a, "gCurrentScore", GameRule.gDefinePictureUnlockScore + 100);
		sidebar(a, 3);
		dialog().getListView().performItemClick(null, 25, 25);
		idle();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(100, (int) StartGame.field(a, "gCurrentScore"));
		assertEquals(1, PokerCard.gCardTypeCustomFlag[0]);
		pick(a, 1, image(a, "green", 400, 400, Color.GREEN));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		Bitmap back = hiddenCard(a);
		assertSame(PokerCard.gCustomFileBitmap, back);
		assertEquals(226, back.getHeight());
		assertColor(Color.GREEN, back, 78, 113);
		assertEquals(0, Color.alpha(back.getPixel(3, 3)));
		assertNull(stored(1, "pic_image2"));
	}

	@Test
	public void storedPicturesAreListedAppliedDeletedAndANewOneTakesTheNextSequence() throws Exception {
		storeBeforeLaunch(2, 5, -11);
		mainProgram a = launch(true);
		sidebar(a, 2);
		ListView list = dialog().getListView();
		ListAdapter rows = list.getAdapter();
		// The three rows are the new-picture entry plus sequences 2 and 5; the player picture -11
		// is not listed.
		assertEquals(3, rows.getCount());   // new, 2, 5: not the player picture
		LinearLayout row = (LinearLayout) rows.getView(2, null, list);
		row.getChildAt(row.getChildCount() - 1).performClick();   // its delete control
		assertEquals(2, rows.getCount());
		assertNull(stored(5, "pic_image"));
		assertEquals(2, rows());

		// Row 1 applies sequence 2, and its blue back appears on the hidden card.
		list.performItemClick(null, 1, 1);
		idle();
		assertEquals(2, PokerCard.gCustomFileSeq);
		assertEquals(24, PokerCard.gUserCardType);
		assertColor(Color.BLUE, hiddenCard(a), 7, 11);

		// a file the crop screen cannot read: nothing stored, the user is told, the type falls back to random
		sidebar(a, 2);
		dialog().getListView().performItemClick(null, 0, 0);
		idle();
		File text = new File(a.getCacheDir(), "notes.txt");
		Files.write(text.toPath(), "not a picture".getBytes());
		pick(a, 1, Uri.fromFile(text));
		assertEquals(a.getString(R.string.message_custom_not_found), shadowOf(dialog()).getMessage().toString());
		assertEquals(2, rows());
		assertEquals(0, PokerCard.gUserChooseCardType);

		sidebar(a, 2);
		dialog().getListView().performItemClick(null, 0, 0);
		idle();
		pick(a, 1, image(a, "red", 500, 500, Color.RED));
		// With 5 deleted, the new picture takes 3, one past 2.
		assertEquals(3, PokerCard.gCustomFileSeq);
		assertColor(Color.RED, stored(3, "pic_image"), 75, 110);
	}

	@Test
	public void theFreeAppStopsAddingAtOneHundredPicturesAndARandomTypeMayPickAStoredOne() throws Exception {
		int[] seqs = new int[100];
		for (int i = 0; i < 100; i++) seqs[i] = i + 1;
		storeBeforeLaunch(seqs);
		PokerCard.gCardTypeCustomFlag[0] = 1;
		mainProgram a = launch(false);
		sidebar(a, 2);
		ListView list = dialog().getListView();
		assertEquals(101, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		idle();
		assertEquals(a.getString(R.string.message_free_custom_limit), shadowOf(dialog()).getMessage().toString());
		assertNull(shadowOf(a).getNextStartedActivity());

		// "random" in the card type list: most draws land on one of the 100 pictures
		for (int i = 0; i < 40 && PokerCard.gUserCardType < 24; i++) {
			sidebar(a, 3);
			dialog().getListView().performItemClick(null, 0, 0);
			idle();
		}
		assertEquals(0, PokerCard.gUserChooseCardType);
		// Type 24 is sequence 1, so type - 23 gives the picture.
		assertEquals(PokerCard.gUserCardType - 23, PokerCard.gCustomFileSeq);
		assertSame(PokerCard.gCardBackgroundBitmap, hiddenCard(a));
		// The stored face's blue equals its sequence, so this confirms which picture was loaded;
		// for example, sequence 37 gives blue 37.
		assertEquals(PokerCard.gCustomFileSeq, Color.blue(PokerCard.gCustomFileBitmap.getPixel(7, 11)));
	}

	@Test
	public void definePlayersSetsNamesVoicesAndPicturesThatLastAfterARelaunch() throws Exception {
		mainProgram a = launch(true);
		sidebar(a, 8);
		AlertDialog d = dialog();
		((EditText) d.findViewById(R.id.peopleName1)).setText("Ann");
		((Spinner) d.findViewById(R.id.peopleVoice2)).setSelection(5);
		d.findViewById(R.id.peopleVoiceCheck).performClick();
		// The check box flips the flag, and OK is expected to save the flipped value, read here
		// before OK.
		boolean voicesOn = !(boolean) StartGame.field(a, "gPlayerVoiceFlag");

		d.findViewById(R.id.voicePlay2).performClick();
		// Scene -1 marks the example clip being played.
		assertEquals(-1, (int) StartGame.field(a, "gPlayerVoiceWhichScene"));   // the example clip
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) StartGame.field(a, "gMp")).getState());

		d.findViewById(R.id.peopleImage2).performClick();
		pick(a, 3, image(a, "wide", 480, 300, Color.MAGENTA));
		assertEquals(240, shown(d.findViewById(R.id.peopleImage2)).getHeight());
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Ann", ((String[]) StartGame.field(a, "gPlayerName"))[1]);
		assertEquals(5, ((int[]) StartGame.field(a, "gPlayerVoiceType"))[2]);
		assertEquals(voicesOn, StartGame.field(a, "gPlayerVoiceFlag"));
		// Player pictures are stored under -(10 + player): -12 for player 2, and -11 for player 1,
		// which got no picture.
		assertEquals(240, stored(-12, "pic_image").getWidth());
		assertNull(stored(-11, "pic_image"));
		assertRoundedFace(a, 2, Color.MAGENTA);

		a.onBackPressed();
		mainProgram b = launch(true);
		assertEquals("Ann", ((String[]) StartGame.field(b, "gPlayerName"))[1]);
		assertEquals(5, ((int[]) StartGame.field(b, "gPlayerVoiceType"))[2]);
		assertRoundedFace(b, 2, Color.MAGENTA);
	}

	@Test
	public void playersAreLockedBelowTheUnlockScoreAndOpenOnceItIsReached() throws Exception {
		mainProgram a = launch(false);
		int low = GameRule.gDefinePlayerAutoUnlockScore - 1;
		StartGame.set(a, "gCurrentScore", low);
		sidebar(a, 8);
		AlertDialog d = dialog();
		String text = ((TextView) d.findViewById(R.id.descTextView)).getText().toString();
		assertTrue(text, text.contains("" + GameRule.gDefinePlayerAutoUnlockScore) && text.contains("" + low));
		assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		assertEquals(a.getString(R.string.button_understand), d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertFalse(d.findViewById(R.id.peopleName1).isEnabled());
		assertFalse(d.findViewById(R.id.peopleImage1).isEnabled());
		press(d, AlertDialog.BUTTON_NEGATIVE);

		// a computer player's face shows the unlock text instead of its editor
		((ImageView[]) StartGame.field(a, "gFace"))[1].performClick();
		String msg = shadowOf(dialog()).getMessage().toString();
		assertTrue(msg, msg.contains("" + GameRule.gDefinePlayerAutoUnlockScore) && msg.contains("" + low));
		assertNull(dialog().findViewById(R.id.peopleName));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);

		// the score reaches the threshold: after a restart the editor is open
		StartGame.set(a, "gCurrentScore", GameRule.gDefinePlayerAutoUnlockScore);
		a.onBackPressed();
		mainProgram b = launch(false);
		sidebar(b, 8);
		assertEquals(View.VISIBLE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		assertTrue(dialog().findViewById(R.id.peopleName1).isEnabled());
	}

	@Test
	public void tappingAComputerFaceEditsThatPlayerAndResetBringsBackTheDefaults() throws Exception {
		mainProgram a = launch(true);
		ImageView face3 = ((ImageView[]) StartGame.field(a, "gFace"))[3];
		face3.performClick();
		AlertDialog d = dialog();
		((EditText) d.findViewById(R.id.peopleName)).setText("Zed");
		((Spinner) d.findViewById(R.id.peopleVoice)).setSelection(4);
		d.findViewById(R.id.peopleImage).performClick();
		pick(a, 3, image(a, "tall", 300, 600, Color.CYAN));
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Zed", ((String[]) StartGame.field(a, "gPlayerName"))[3]);
		assertEquals(4, ((int[]) StartGame.field(a, "gPlayerVoiceType"))[3]);
		assertEquals(240, stored(-13, "pic_image").getHeight());
		assertRoundedFace(a, 3, Color.CYAN);

		face3.performClick();
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(a.getString(R.string.player) + " 3", ((String[]) StartGame.field(a, "gPlayerName"))[3]);
		assertNull(stored(-13, "pic_image"));
		// The resource is decoded here at the same density, so its width matches the default face
		// that is shown.
		assertEquals(BitmapFactory.decodeResource(a.getResources(), R.drawable.player3).getWidth(), shown(face3).getWidth());
	}
}
