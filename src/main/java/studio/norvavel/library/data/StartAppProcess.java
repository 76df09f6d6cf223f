package studio.norvavel.library.data;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class StartAppProcess {
	/** Fills the banner strip's place with a plain dark grey until (or instead of) a banner. */
	public static void setAdMobBackground(ImageView view) {
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageDrawable(new ColorDrawable(0xFF303030));
	}
}
