// Stand-in for Glide (com.bumptech.glide), whose served build needs androidx.fragment: only
// Glide.with(Context).load(Uri).into(ImageView), for file:///android_asset/NAME Uris. The asset is
// decoded with BitmapFactory (a GIF shows its first frame).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import java.io.InputStream;

public final class Glide {
	private Glide() {}

	public static RequestManager with(Context context) { return new RequestManager(context); }

	public static final class RequestManager {
		private final Context context;
		RequestManager(Context context) { this.context = context; }
		public RequestBuilder load(Uri uri) { return new RequestBuilder(context, uri); }
	}

	public static final class RequestBuilder {
		private final Context context;
		private final Uri uri;
		RequestBuilder(Context context, Uri uri) { this.context = context; this.uri = uri; }

		/** Shows the asset the Uri names; an asset that cannot be read clears the view. */
		public void into(ImageView view) {
			String name = uri.getPath().substring("/android_asset/".length());
			try (InputStream in = context.getAssets().open(name)) {
				view.setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (Exception e) {
				view.setImageDrawable(null);
			}
		}
	}
}
