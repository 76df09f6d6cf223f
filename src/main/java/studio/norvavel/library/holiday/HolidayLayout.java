package studio.norvavel.library.holiday;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A greeting banner on the holidays it knows. */
public class HolidayLayout {
	/**
	 * monthDay is month*100+day (1225); w and h are the screen size in px. On a known date a banner
	 * shows over the content and fades away after a few seconds; other dates show nothing.
	 */
	public static void showLayout(Activity act, int year, int monthDay, int w, int h) {
		String text;
		int color;
		switch (monthDay) {
			case 101: text = "Happy New Year " + year; color = 0xE0C89B1E; break;
			case 214: text = "Happy Valentine's Day"; color = 0xE0D8436F; break;
			case 1224: case 1225: text = "Merry Christmas"; color = 0xE0C62828; break;
			default: return;
		}
		int s = Math.min(w, h);
		TextView tv = new TextView(act);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, s / 16f);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius(s / 30f);
		bg.setStroke(Math.max(2, s / 150), Color.WHITE);
		tv.setBackground(bg);
		act.addContentView(tv, new FrameLayout.LayoutParams(s * 17 / 20, s / 6, Gravity.CENTER));
		tv.animate().alpha(0).setStartDelay(4000).setDuration(1000)
				.withEndAction(() -> { if (tv.getParent() != null) ((ViewGroup) tv.getParent()).removeView(tv); });
	}
}
