package studio.norvavel.library.item;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A row with a delete control; onDelete null means the row has none. */
public class IconItemWithDelete extends IconItem {
	public View.OnClickListener onDelete;

	public IconItemWithDelete(String text, Drawable icon, View.OnClickListener onDelete) {
		super(text, icon, 0, 0);
		this.onDelete = onDelete;
	}
}
