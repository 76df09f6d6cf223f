/*
 * Draws a single firework burst on demand. fire stores the origin, gives each of the 72 sparks a
 * random direction and speed, and runs a 0-to-1 animator whose value t is stored and triggers a
 * redraw on every frame. onDraw turns t into each spark's position, a downward fall, a shrinking
 * stroke and a fading alpha. Nothing is drawn before the first fire call.
 */
package studio.norvavel.library.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Random;

/** A firework burst: coloured sparks fly out from a point, fall a little and fade. */
public class FireworkLayout extends View {
	private static final int[] COLORS = {0xFFFF5252, 0xFFFFD740, 0xFF69F0AE, 0xFF40C4FF, 0xFFE040FB, 0xFFFFFFFF};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[][] sparks = new float[72][]; // vx, vy (px over the whole burst)
	private float x, y, t;

	public FireworkLayout(Context ctx) {
		super(ctx);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/** Bursts from (x, y) in this view's coordinates over ms milliseconds. */
	public void fire(float x, float y, int ms) {
		this.x = x;
		this.y = y;
		Random r = new Random();
		float d = getResources().getDisplayMetrics().density;
		for (int i = 0; i < sparks.length; i++) {
			double a = r.nextDouble() * 2 * Math.PI;
			// Even-indexed sparks travel 80 to 160 dp and odd ones 60% of that; at density 2 with
			// nextFloat 0.5, an even spark moves (80+40)*2 = 240 px and an odd one 144 px.
			float v = (80 + r.nextFloat() * 80) * d * (i % 2 == 0 ? 1 : 0.6f); // two rings
			sparks[i] = new float[]{(float) Math.cos(a) * v, (float) Math.sin(a) * v};
		}
		ValueAnimator va = ValueAnimator.ofFloat(0, 1).setDuration(ms);
		// Makes t rise quickly and then slowly, so the sparks shoot out fast and ease to a stop.
		va.setInterpolator(new DecelerateInterpolator());
		va.addUpdateListener(an -> {
			t = (float) an.getAnimatedValue();
			invalidate();
		});
		va.start();
	}

	@Override
	protected void onDraw(Canvas c) {
		// The array is empty until fire fills it.
		if (sparks[0] == null) return;
		// The fall grows with t squared; at density 2 it is 15 px at t = 0.5 and 60 px at t = 1.
		float d = getResources().getDisplayMetrics().density, fall = 30 * d * t * t;
		paint.setStrokeWidth(3 * d * (1 - t / 2));
		for (int i = 0; i < sparks.length; i++) {
			paint.setColor(COLORS[i % COLORS.length]);
			// This must come after setColor, which also sets alpha; the sparks are fully
			// transparent at t = 1.
			paint.setAlpha((int) (255 * (1 - t)));
			float[] s = sparks[i];
			// The streak runs from 75% to 100% of the distance travelled, so it lengthens as the
			// spark moves out.
			c.drawLine(x + s[0] * t * 0.75f, y + s[1] * t * 0.75f + fall, x + s[0] * t, y + s[1] * t + fall, paint);
		}
	}
}
