/*
 * Builds a new row for every position and never reuses convertView. A row holds an optional icon,
 * the superclass's text view filled from the item's toString, and a mark chosen from the item's
 * state and type. Subclasses extend the returned LinearLayout row.
 */
package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.List;
import studio.norvavel.library.item.IconItem;

/**
 * Rows of icon, text (the item layout resource, e.g. select_dialog_item, whose TextView has the id
 * textViewResourceId, 0 = the layout is the TextView) and a state mark.
 */
public class IconListDialogAdapter<T extends IconItem> extends ArrayAdapter<T> {
	public IconListDialogAdapter(Context context, int resource, List<T> items, int textViewResourceId) {
		super(context, resource, textViewResourceId, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context ctx = getContext();
		T item = getItem(position);
		float dp = ctx.getResources().getDisplayMetrics().density;
		LinearLayout row = new LinearLayout(ctx);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding((int) (8 * dp), 0, (int) (8 * dp), 0);
		// With a null icon no view is added, so the text starts at the row's padding.
		if (item.icon != null) {
			ImageView icon = new ImageView(ctx);
			icon.setAdjustViewBounds(true);
			icon.setImageDrawable(item.icon);
			// The icon is 56 dp tall, and adjustViewBounds lets its width follow the image's
			// aspect ratio.
			row.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (56 * dp)));
		}
		// With a null convertView the superclass inflates a new text row. Zero width with weight 1
		// lets the text take the space between the icon and the mark.
		row.addView(super.getView(position, null, row), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// State -1 is checked before type, so a locked item of any type shows the lock. Type 2
		// with state 1 shows a checked box, type 1 with state 0 shows an empty radio button, and
		// type 0 with state 0 yields 0, meaning no mark.
		int mark = item.state == -1 ? android.R.drawable.ic_lock_lock
				: item.type == 2 ? (item.state == 1 ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background)
				: item.type == 1 ? (item.state == 1 ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background)
				: 0;
		if (mark != 0) {
			ImageView m = new ImageView(ctx);
			m.setImageResource(mark);
			row.addView(m);
		}
		return row;
	}
}
