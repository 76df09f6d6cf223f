package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DecodeImage {
	/** Decodes the file, halving it until it fits in w×h (0×0: full size); null if unreadable. */
	public static Bitmap decodeFile(String path, int w, int h) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = 1;
		if (w > 0 && h > 0)
			while (o.outWidth / o.inSampleSize > w || o.outHeight / o.inSampleSize > h) o.inSampleSize *= 2;
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, o);
	}
}
