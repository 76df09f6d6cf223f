package studio.norvavel.model.anim;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Plays frames on an ImageView in a loop, one every frameMs, until stopPlay(). */
public class ImagesPlayAnimation implements Runnable {
	private final ImageView view;
	private final Drawable[] frames;
	private final int frameMs;
	private int next;

	public ImagesPlayAnimation(ImageView view, Drawable[] frames, int frameMs) {
		this.view = view;
		this.frames = frames;
		this.frameMs = frameMs;
		run();
	}

	@Override
	public void run() {
		view.setImageDrawable(frames[next++ % frames.length]);
		view.postDelayed(this, frameMs);
	}

	public void stopPlay() {
		view.removeCallbacks(this);
	}
}
