/*
 * Adds a delete image at the end of an icon row when the item has an onDelete listener. The
 * listener receives that image view, and its tag map tells it which row was clicked.
 */
package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.library.item.IconItemWithDelete;

/** Rows with a delete control; its tag is a HashMap with "id" (the row text) and "position". */
public class IconListDialogWithDeleteAdapter extends IconListDialogAdapter<IconItemWithDelete> {
	public IconListDialogWithDeleteAdapter(Context context, int resource, List<IconItemWithDelete> items, int textViewResourceId) {
		super(context, resource, items, textViewResourceId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast is valid because the parent's getView always returns its LinearLayout row; the
		// delete image is added after any state mark.
		LinearLayout row = (LinearLayout) super.getView(position, convertView, parent);
		IconItemWithDelete item = getItem(position);
		if (item.onDelete != null) {
			ImageView del = new ImageView(getContext());
			del.setImageResource(android.R.drawable.ic_menu_delete);
			HashMap<String, String> tag = new HashMap<>();
			tag.put("id", item.text);
			// The position is stored as a string, so the listener must parse it back.
			tag.put("position", String.valueOf(position));
			del.setTag(tag);
			del.setOnClickListener(item.onDelete);
			row.addView(del);
		}
		return row;
	}
}
