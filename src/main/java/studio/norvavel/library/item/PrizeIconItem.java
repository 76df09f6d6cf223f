package studio.norvavel.library.item;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** A row of a prize list: its state -1 means still locked. */
public class PrizeIconItem extends IconItem {
	public PrizeIconItem(String text, Drawable icon, int type, int state) {
		super(text, icon, type, state);
	}

	public PrizeIconItem(String text, int resId, Resources res, int type, int state) {
		super(text, res.getDrawable(resId, null), type, state);
	}
}
