package studio.norvavel.libraryDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.SoundPool;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import java.util.HashMap;
import studio.norvavel.iPokerSeven.free.R;

/**
 * The game's backgrounds, built in code. A background is a type plus, for type 1, a mark colour
 * (0 dark, 1 light): type 0 black, type 1 green table (dark or light), type 2 sky, type 3 sand. Types
 * 0 and dark 1 are dark (light text goes on them), the others light. The layout shows it with an alpha
 * (0..255).
 */
public class WallpaperProcess {
	/** The background type chosen in the dialog (the app keeps its own value in sync with it). */
	public static int gBackgroundTypeReturnValue = 1;
	/** The names of the backgrounds, by getBackgroundSetupIndex. */
	public static int[] gBackgroundTypeStr = {R.string.wallpaper_black, R.string.wallpaper_green_table,
			R.string.wallpaper_light_green, R.string.wallpaper_sky, R.string.wallpaper_sand};

	// type and mark colour of each background, by index
	private static final int[] TYPE = {0, 1, 1, 2, 3};
	private static final int[] MARK = {0, 0, 1, 0, 0};
	// top and bottom colour of each background
	private static final int[][] COLORS = {{0xFF000000, 0xFF000000}, {0xFF0E6B31, 0xFF063A1A},
			{0xFFE8F5E9, 0xFFA5D6A7}, {0xFFE3F2FD, 0xFF90CAF9}, {0xFFFFF8E1, 0xFFFFCC80}};

	/** The index of a background in gBackgroundTypeStr. */
	public static int getBackgroundSetupIndex(int type, int markColor) {
		return type == 0 ? 0 : type == 1 ? 1 + markColor : type + 1;
	}

	/**
	 * Shows the background of the type (and markColor[0]) with alpha[0] on the layout; from a worker
	 * thread when backThread is set. store also makes it the chosen type.
	 */
	public static void changeBackgroundType(Activity activity, final RelativeLayout layout, int type, int[] alpha,
			int[] markColor, boolean backThread, boolean store) {
		int[] c = COLORS[getBackgroundSetupIndex(type, markColor[0])];
		final Drawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, c);
		d.setAlpha(alpha[0]);
		if (store) gBackgroundTypeReturnValue = type;
		if (backThread) activity.runOnUiThread(() -> layout.setBackground(d));
		else layout.setBackground(d);
	}

	/**
	 * A dialog listing the backgrounds (the current one checked) over an alpha slider. Choosing one
	 * shows and stores it (with its mark colour), plays sound 0 when soundEnable is 1, then calls the
	 * public no-argument method named callback on target (the activity when target is null).
	 */
	public static void openBackgroundDialog(final Activity activity, Context context, int type, final int[] markColor,
			final int[] alpha, final RelativeLayout layout, final int soundEnable, final SoundPool soundPool,
			final HashMap<Integer, Integer> soundMap, final String callback, final Object target) {
		final int[] current = {type};
		String[] names = new String[gBackgroundTypeStr.length];
		for (int i = 0; i < names.length; i++) names[i] = context.getString(gBackgroundTypeStr[i]);

		SeekBar bar = new SeekBar(context);
		int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
		bar.setPadding(pad, pad / 2, pad, pad / 2);
		bar.setMax(255);
		bar.setProgress(alpha[0]);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
				alpha[0] = progress;
				changeBackgroundType(activity, layout, current[0], alpha, markColor, false, false);
			}
			@Override public void onStartTrackingTouch(SeekBar s) {}
			@Override public void onStopTrackingTouch(SeekBar s) {}
		});

		new AlertDialog.Builder(context)
				.setTitle(R.string.menu_show_background)
				.setSingleChoiceItems(names, getBackgroundSetupIndex(type, markColor[0]), (dialog, which) -> {
					current[0] = TYPE[which];
					markColor[0] = MARK[which];
					changeBackgroundType(activity, layout, current[0], alpha, markColor, false, true);
					if (soundEnable == 1) soundPool.play(soundMap.get(0), 1, 1, 0, 0, 1);
					Object o = (target != null) ? target : activity;
					try {
						o.getClass().getMethod(callback).invoke(o);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				})
				.setView(bar)
				.setPositiveButton(R.string.button_ok, null)
				.show();
	}
}
