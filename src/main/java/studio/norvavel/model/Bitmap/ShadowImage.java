package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ShadowImage {
	/** src on a canvas size px larger on each side, with a soft grey shadow down and right. */
	public static Bitmap generateShadow(Bitmap src, int size) {
		return shadow(src, size, 0x99000000, size / 3);
	}

	/** Replaces the view's image with the same image and a glow of the colour around it. */
	public static void generateShadow(ImageView view, int size, int color) {
		Drawable d = view.getDrawable();
		int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : view.getWidth();
		int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : view.getHeight();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, w, h);
		d.draw(new Canvas(b));
		view.setImageBitmap(shadow(b, size, color, 0));
	}

	// the shape of src blurred by size-off in colour, moved by off, then src on top
	private static Bitmap shadow(Bitmap src, int size, int color, int off) {
		Bitmap out = Bitmap.createBitmap(src.getWidth() + 2 * size, src.getHeight() + 2 * size, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setMaskFilter(new BlurMaskFilter(size - off, BlurMaskFilter.Blur.NORMAL));
		c.drawBitmap(src.extractAlpha(), size + off, size + off, p);
		c.drawBitmap(src, size, size, null);
		return out;
	}
}
