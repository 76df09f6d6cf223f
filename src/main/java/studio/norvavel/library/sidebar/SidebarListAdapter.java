/*
 * Serves drawer rows from four parallel lists indexed by position; the titles list sets the count,
 * so the other lists must be at least as long. Each getView builds a new row from scratch: a 40 dp
 * icon, a bold title with an optional smaller label below it, and an optional 24 dp badge.
 * convertView is never reused.
 */
package studio.norvavel.library.sidebar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

/** Drawer rows: icon, title, the current value label and a badge icon (0 = no icon / no badge). */
public class SidebarListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The lists are kept as passed, so changes to them appear once the list view refreshes.
	 */
	private final List<String> titles, labels;
	private final List<Integer> iconIds, badgeIds;

	public SidebarListAdapter(Context context, List<String> titles, List<String> labels, List<Integer> iconIds, List<Integer> badgeIds) {
		this.context = context;
		this.titles = titles;
		this.labels = labels;
		this.iconIds = iconIds;
		this.badgeIds = badgeIds;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the title, and the id is the position.
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		float dp = context.getResources().getDisplayMetrics().density;
		int pad = (int) (8 * dp);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		// A row is at least 48 dp tall.
		row.setMinimumHeight((int) (48 * dp));
		ImageView icon = new ImageView(context);
		// An icon id of 0 leaves the image view empty but still 40 dp wide, so titles stay aligned
		// across rows.
		if (iconIds.get(position) != 0) icon.setImageResource(iconIds.get(position));
		row.addView(icon, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(pad, 0, pad, 0);
		TextView title = new TextView(context);
		title.setText(titles.get(position));
		title.setTextSize(17);
		title.setTypeface(null, Typeface.BOLD);
		texts.addView(title);
		// A label that is empty or only spaces adds no second line, and the title sits alone.
		if (!labels.get(position).trim().isEmpty()) {
			TextView label = new TextView(context);
			label.setText(labels.get(position));
			label.setTextSize(13);
			texts.addView(label);
		}
		// Zero width with weight 1 lets the text column fill the space and pushes the badge to the
		// row's right edge.
		row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		// A badge id of 0 adds no view at all.
		if (badgeIds.get(position) != 0) {
			ImageView badge = new ImageView(context);
			badge.setImageResource(badgeIds.get(position));
			row.addView(badge, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
		}
		return row;
	}
}
