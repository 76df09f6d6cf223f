package studio.norvavel.model.anim;

import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

/**
 * Blinks an ImageView: execute(n) fades it out and back in 3*n times. The blinking runs on the
 * UI thread, so the task does not hold up the other tasks of the serial executor.
 */
public class ImageViewAlphaAnimation extends AsyncTask<Integer, Void, Integer> {
	private final ImageView view;

	public ImageViewAlphaAnimation(ImageView view) {
		this.view = view;
	}

	@Override
	protected Integer doInBackground(Integer... n) {
		return n[0];
	}

	@Override
	protected void onPostExecute(Integer n) {
		ObjectAnimator a = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.15f, 1f);
		a.setDuration(400);
		a.setRepeatCount(n * 3 - 1);
		a.start();
	}
}
