/*
 * Rounds a bitmap's corners by drawing a src-sized rounded rectangle onto a new transparent ARGB
 * bitmap, using a paint whose shader samples src.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundRadiusImage {
	/** A copy of src with corners rounded to radius r (transparent outside). */
	public static Bitmap generateRoundRadius(Bitmap src, int r) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rectangle matches src exactly, so the shader maps each canvas pixel to the same src
		// pixel and CLAMP never has to extend the edges.
		p.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), r, r, p);
		return out;
	}
}
