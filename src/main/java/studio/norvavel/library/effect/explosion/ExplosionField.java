package studio.norvavel.library.effect.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** A full-window overlay in which views burst into particles of their own colours. */
public class ExplosionField extends View {
	private static class Burst {
		float[][] p; // x, y, vx, vy
		int[] color;
		float r, t;
		ValueAnimator anim;
	}

	private final List<Burst> bursts = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random rnd = new Random();

	public ExplosionField(Context ctx) {
		super(ctx);
	}

	/** Adds a field over the whole content of the activity. */
	public static ExplosionField attach2Window(Activity act) {
		ExplosionField f = new ExplosionField(act);
		f.attachTo(act.findViewById(Window.ID_ANDROID_CONTENT));
		return f;
	}

	private void attachTo(View content) {
		((ViewGroup) content).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Ends every running burst at once. */
	public void clear() {
		for (Burst b : new ArrayList<>(bursts)) b.anim.cancel();
	}

	/**
	 * Hides the view and bursts its picture into particles. keepView: the view is shown again when
	 * the burst ends; slow: the burst lasts 2 s instead of 1 s.
	 */
	public void explode(final View view, final boolean keepView, boolean slow) {
		// setContentView (a game restart) drops the overlay: it goes back over the content
		if (getParent() == null) attachTo(view.getRootView().findViewById(Window.ID_ANDROID_CONTENT));
		int w = view.getWidth(), h = view.getHeight(), step = Math.max(2, Math.max(w, h) / 16);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		int[] vl = new int[2], fl = new int[2];
		view.getLocationOnScreen(vl);
		getLocationOnScreen(fl);
		List<float[]> ps = new ArrayList<>();
		List<Integer> cs = new ArrayList<>();
		for (int y = step / 2; y < h; y += step)
			for (int x = step / 2; x < w; x += step) {
				int c = bmp.getPixel(x, y);
				if (Color.alpha(c) == 0) continue;
				// outwards from the centre, a bit upwards, with some scatter
				ps.add(new float[]{vl[0] - fl[0] + x, vl[1] - fl[1] + y,
						(x - w / 2f) * 4 + (rnd.nextFloat() - 0.5f) * w * 2,
						(y - h / 2f) * 4 - rnd.nextFloat() * h * 2});
				cs.add(c);
			}
		bmp.recycle();
		view.setVisibility(View.INVISIBLE);
		final Burst b = new Burst();
		b.p = ps.toArray(new float[0][]);
		b.color = new int[cs.size()];
		for (int i = 0; i < b.color.length; i++) b.color[i] = cs.get(i);
		b.r = step / 2f;
		b.anim = ValueAnimator.ofFloat(0, 1).setDuration(slow ? 2000 : 1000);
		b.anim.addUpdateListener(a -> {
			b.t = (float) a.getAnimatedValue();
			invalidate();
		});
		b.anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				bursts.remove(b);
				if (keepView) view.setVisibility(View.VISIBLE);
				invalidate();
			}
		});
		bursts.add(b);
		b.anim.start();
	}

	@Override
	protected void onDraw(Canvas c) {
		float g = getResources().getDisplayMetrics().density * 200; // fall by the end
		for (Burst b : bursts)
			for (int i = 0; i < b.p.length; i++) {
				float[] p = b.p[i];
				paint.setColor(b.color[i]);
				paint.setAlpha((int) (Color.alpha(b.color[i]) * (1 - b.t)));
				c.drawCircle(p[0] + p[2] * b.t, p[1] + p[3] * b.t + g * b.t * b.t, b.r * (1 - b.t / 2), paint);
			}
	}
}
