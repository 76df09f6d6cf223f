// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity): no editing UI. It centre-crops the
// source image to the requested aspect ratio, scales it down to the maximum size, writes it to the
// destination Uri (PNG for a .png name, else JPEG) and returns RESULT_OK with that Uri as data, or
// UCrop.RESULT_ERROR with the error when the image cannot be read or written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		Uri src = in.getParcelableExtra(UCrop.EXTRA_INPUT), dst = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
		try {
			Bitmap out = crop(src, in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0),
					in.getIntExtra(UCrop.EXTRA_MAX_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_Y, 0));
			try (OutputStream os = "file".equals(dst.getScheme()) ? new FileOutputStream(dst.getPath())
					: getContentResolver().openOutputStream(dst)) {
				out.compress(dst.toString().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
			}
			setResult(RESULT_OK, new Intent().setData(dst).putExtra(UCrop.EXTRA_OUTPUT, dst));
		} catch (Exception e) {
			setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
		}
		finish();
	}

	/** The centred largest region of ratio ax:ay (whole image when no ratio), at most maxW x maxH. */
	private Bitmap crop(Uri src, float ax, float ay, int maxW, int maxH) throws Exception {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream is = getContentResolver().openInputStream(src)) { BitmapFactory.decodeStream(is, null, o); }
		int w = o.outWidth, h = o.outHeight;
		if (w <= 0 || h <= 0) throw new IllegalArgumentException("not an image: " + src);
		float cw = w, ch = h;
		if (ax > 0 && ay > 0) {
			if (w * ay > h * ax) cw = h * ax / ay; else ch = w * ay / ax;
		}
		float scale = 1;
		if (maxW > 0) scale = Math.min(scale, maxW / cw);
		if (maxH > 0) scale = Math.min(scale, maxH / ch);
		// Decode at the largest power-of-two reduction that still keeps the output size.
		o = new BitmapFactory.Options();
		o.inSampleSize = 1;
		while (o.inSampleSize * 2 * scale <= 1) o.inSampleSize *= 2;
		Bitmap b;
		try (InputStream is = getContentResolver().openInputStream(src)) { b = BitmapFactory.decodeStream(is, null, o); }
		float f = (float) b.getWidth() / w;   // the decoded size against the original
		int x = Math.round((w - cw) / 2 * f), y = Math.round((h - ch) / 2 * f);
		int sw = Math.min(b.getWidth() - x, Math.max(1, Math.round(cw * f)));
		int sh = Math.min(b.getHeight() - y, Math.max(1, Math.round(ch * f)));
		Bitmap c = Bitmap.createBitmap(b, x, y, sw, sh);
		return Bitmap.createScaledBitmap(c, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
	}
}
