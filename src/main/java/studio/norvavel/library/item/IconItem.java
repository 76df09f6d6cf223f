package studio.norvavel.library.item;

import android.graphics.drawable.Drawable;

/** A list row: icon (may be null), text and a state mark (1 chosen, 0 free, -1 locked). */
public class IconItem {
	public String text;
	public Drawable icon;
	/** 1: single choice (radio mark), 2: on/off toggle (check mark), 0: no mark. */
	public int type;
	public int state;

	public IconItem(String text, Drawable icon, int type, int state) {
		this.text = text;
		this.icon = icon;
		this.type = type;
		this.state = state;
	}

	/** The adapter shows this text. */
	@Override
	public String toString() {
		return text;
	}
}
