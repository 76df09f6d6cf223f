package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ImageChooseStyle {
	/** bm scaled onto a w×h bitmap, centred: style 1 fits it whole (transparent margins), others fill and crop. */
	public static Bitmap Adjust(Bitmap bm, int style, int w, int h) {
		float sx = (float) w / bm.getWidth(), sy = (float) h / bm.getHeight();
		float s = style == 1 ? Math.min(sx, sy) : Math.max(sx, sy);
		Matrix m = new Matrix();
		m.setScale(s, s);
		m.postTranslate((w - bm.getWidth() * s) / 2, (h - bm.getHeight() * s) / 2);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(bm, m, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
