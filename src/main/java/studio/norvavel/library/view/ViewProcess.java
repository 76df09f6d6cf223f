package studio.norvavel.library.view;

import android.widget.RelativeLayout;

/** Absolute placement inside a RelativeLayout. */
public class ViewProcess {
	/** w x h at (x, y): leftMargin x, topMargin y. */
	public static RelativeLayout.LayoutParams setRelativeLayoutParams(int w, int h, int x, int y) {
		return setRelativeLayoutParams(w, h, x, y, 0);
	}

	/** As above, with a right margin. */
	public static RelativeLayout.LayoutParams setRelativeLayoutParams(int w, int h, int x, int y, int rightMargin) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		lp.leftMargin = x;
		lp.topMargin = y;
		lp.rightMargin = rightMargin;
		return lp;
	}
}
