package studio.norvavel.library.iconListDialog;

import android.content.Context;
import java.util.List;
import studio.norvavel.library.item.PrizeIconItem;

/** Prize rows: free, chosen or locked; setStatus changes a row's state (then notifyDataSetChanged). */
public class PrizeIconListDialogAdapter extends IconListDialogAdapter<PrizeIconItem> {
	public PrizeIconListDialogAdapter(Context context, int resource, List<PrizeIconItem> items, int textViewResourceId) {
		super(context, resource, items, textViewResourceId);
	}

	public void setStatus(int position, int state) {
		getItem(position).state = state;
	}
}
