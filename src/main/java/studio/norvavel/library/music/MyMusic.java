package studio.norvavel.library.music;

import android.content.Context;
import android.media.MediaPlayer;
import java.util.Random;

/** The background music: one shared player, chosen by a music type (index into gMusicTypeStr). */
public class MyMusic {
	/** The player of the current music, null when none plays. */
	public static MediaPlayer mp = null;
	/** While set, a random type picks its next track when one ends; the app clears it while an ad covers
	 *  the game, a new playMusic sets it again. */
	public static boolean gAllowCheckMusicFlag = true;

	/** The labels of the music types: 0 none, 1 random, 2 happy random, then one per track. */
	public static int[] gMusicTypeStr = {
			R.string.label_play_music_none,
			R.string.label_play_music_random,
			R.string.label_play_music_happy_random,
			R.string.label_play_music_default,
			R.string.label_play_music_default2,
			R.string.label_play_music_default3,
			R.string.label_play_music_default4,
			R.string.label_play_music_default5,
			R.string.label_play_music_default12,
			R.string.label_play_music_default13};

	/** The track of each type from 3 on. */
	private static final int[] TRACKS = {R.raw.first_steps, R.raw.get_outside, R.raw.spring_in_my_step,
			R.raw.wedding_invitation, R.raw.cataclysmic_molten_core, R.raw.chinese_new_year, R.raw.xmas};
	/** The cheerful ones, for happy random. */
	private static final int[] HAPPY = {R.raw.first_steps, R.raw.get_outside, R.raw.spring_in_my_step, R.raw.wedding_invitation};
	private static final Random RANDOM = new Random();

	/**
	 * Stops the current music and starts the music of the type: 0 none; 1 and 2 play tracks picked at
	 * random (from all, or from the cheerful ones), a new pick after each track ends (while
	 * gAllowCheckMusicFlag is set); the others loop their own track.
	 */
	public static void playMusic(final Context context, final int type) {
		if (mp != null) {
			mp.release();
			mp = null;
		}
		gAllowCheckMusicFlag = true;
		if (type == 0) return;
		int[] pool = (type == 1) ? TRACKS : HAPPY;
		mp = MediaPlayer.create(context, (type >= 3) ? TRACKS[type - 3] : pool[RANDOM.nextInt(pool.length)]);
		if (mp == null) return;
		if (type >= 3) mp.setLooping(true);
		else mp.setOnCompletionListener(p -> { if (gAllowCheckMusicFlag) playMusic(context, type); });
		mp.start();
	}
}
