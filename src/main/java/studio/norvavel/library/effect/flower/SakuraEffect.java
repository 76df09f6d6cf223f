package studio.norvavel.library.effect.flower;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/** Pink sakura petals drifting down over the activity; redraws itself every frame while enabled. */
public class SakuraEffect extends View {
	private final Random rnd = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[][] petals = new float[30][]; // x, y, size, speed, angle, sway phase
	private final int w, h;
	private boolean enabled;

	public SakuraEffect(Activity act, int w, int h, boolean enabled) {
		super(act);
		this.w = w;
		this.h = h;
		this.enabled = enabled;
		float d = act.getResources().getDisplayMetrics().density;
		paint.setColor(0xD0FFB7C5);
		for (int i = 0; i < petals.length; i++)
			petals[i] = new float[]{rnd.nextFloat() * w, rnd.nextFloat() * h, (4 + rnd.nextFloat() * 4) * d,
					(0.5f + rnd.nextFloat()) * d, rnd.nextFloat() * 360, rnd.nextFloat() * 6.28f};
	}

	/** Stops the animation; the petals stay where they are. */
	public void setSakuraDisabled() {
		enabled = false;
	}

	@Override
	protected void onDraw(Canvas c) {
		for (float[] p : petals) {
			float x = p[0] + (float) Math.sin(p[5]) * p[2] * 3, y = p[1], s = p[2];
			c.save();
			c.rotate(p[4], x, y);
			c.drawOval(x - s, y - s / 2, x + s, y + s / 2, paint);
			c.restore();
			if (!enabled) continue;
			p[1] += p[3];
			p[4] += 2;
			p[5] += 0.03f;
			if (p[1] > h + s) {
				p[1] = -s;
				p[0] = rnd.nextFloat() * w;
			}
		}
		if (enabled) postInvalidateDelayed(40);
	}
}
