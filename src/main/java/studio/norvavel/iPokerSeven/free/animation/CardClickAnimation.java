package studio.norvavel.iPokerSeven.free.animation;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import studio.norvavel.iPokerSeven.free.R;
import studio.norvavel.iPokerSeven.free.mainProgram;
import studio.norvavel.library.effect.FireworkLayout;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.model.anim.ImagesPlayAnimation;

/**
 * The click effect over a thrown card, at the place it had when clicked: type 0 none, 1 fire (frames
 * on act.aniImageView), 2 firework (act.fl over the layout of w×h). execute(ms) shows it for ms; it
 * runs on the UI thread, so the serial executor is not held up.
 */
public class CardClickAnimation extends AsyncTask<Integer, Void, Integer> {
	private final mainProgram act;
	private final RelativeLayout layout;
	private final int w, h, type, cardW;
	private final float cx, cy;

	public CardClickAnimation(mainProgram act, RelativeLayout layout, ImageView card, ExplosionField field, int w, int h, int type) {
		this.act = act;
		this.layout = layout;
		this.w = w;
		this.h = h;
		this.type = type;
		cardW = card.getWidth();
		cx = card.getX() + card.getWidth() / 2f;
		cy = card.getY() + card.getHeight() / 2f;
	}

	@Override
	protected Integer doInBackground(Integer... ms) {
		return ms[0];
	}

	@Override
	protected void onPostExecute(Integer ms) {
		final View effect;
		ImagesPlayAnimation fire = null;
		if (type == 1) {
			int s = cardW * 2;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(s, s);
			lp.leftMargin = (int) (cx - s / 2f);
			lp.topMargin = (int) (cy - s / 2f);
			effect = act.aniImageView = new ImageView(act);
			layout.addView(effect, lp);
			// flickering flame: the art at changing opacity
			int[] alpha = {255, 170, 230, 120, 210};
			Drawable[] frames = new Drawable[alpha.length];
			for (int i = 0; i < alpha.length; i++) {
				frames[i] = act.getDrawable(R.drawable.gifa_005).mutate();
				frames[i].setAlpha(alpha[i]);
			}
			fire = new ImagesPlayAnimation(act.aniImageView, frames, 80);
		} else if (type == 2) {
			effect = act.fl = new FireworkLayout(act);
			layout.addView(effect, new RelativeLayout.LayoutParams(w, h));
			act.fl.fire(cx, cy, ms);
		} else return;
		final ImagesPlayAnimation player = fire;
		layout.postDelayed(() -> {
			if (player != null) player.stopPlay();
			layout.removeView(effect);
			if (act.aniImageView == effect) act.aniImageView = null;
			if (act.fl == effect) act.fl = null;
		}, ms);
	}
}
