// Stand-in for uCrop (com.yalantis.ucrop.UCrop), whose served 2.2.0 needs the support library: only the
// builder the app calls. start() opens UCropActivity (this stand-in's crop screen) for REQUEST_CROP.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Gathers the source, destination, aspect ratio and size limit as extras of one Intent, which
 * start() addresses to UCropActivity.
 */
public final class UCrop {
	public static final int REQUEST_CROP = 69;
	public static final int RESULT_ERROR = 96;

	static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
	static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
	static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
	static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
	static final String EXTRA_MAX_X = "com.yalantis.ucrop.MaxSizeX";
	static final String EXTRA_MAX_Y = "com.yalantis.ucrop.MaxSizeY";
	static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

	private final Intent intent = new Intent();

	private UCrop(Uri source, Uri destination) {
		intent.putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination);
	}

	public static UCrop of(Uri source, Uri destination) { return new UCrop(source, destination); }

	public UCrop withAspectRatio(float x, float y) {
		intent.putExtra(EXTRA_ASPECT_X, x).putExtra(EXTRA_ASPECT_Y, y);
		return this;
	}

	public UCrop withMaxResultSize(int width, int height) {
		intent.putExtra(EXTRA_MAX_X, width).putExtra(EXTRA_MAX_Y, height);
		return this;
	}

	public void start(Activity activity) {
		activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
	}
}
