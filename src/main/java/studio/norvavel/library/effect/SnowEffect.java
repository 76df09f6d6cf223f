package studio.norvavel.library.effect;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/** Falling snowflakes over the activity; redraws itself every frame while enabled. */
public class SnowEffect extends View {
	private final Random rnd = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[][] flakes; // x, y, radius, speed, sway phase
	private final int w, h;
	private final boolean drift;
	private boolean enabled;

	/** count flakes over w×h; enabled starts the fall, drift lets them sway sideways. */
	public SnowEffect(Activity act, int w, int h, int count, boolean enabled, boolean drift) {
		super(act);
		this.w = w;
		this.h = h;
		this.enabled = enabled;
		this.drift = drift;
		float d = act.getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		flakes = new float[count][];
		for (int i = 0; i < count; i++)
			flakes[i] = new float[]{rnd.nextFloat() * w, rnd.nextFloat() * h, (1 + rnd.nextFloat() * 2.5f) * d,
					(0.6f + rnd.nextFloat() * 1.6f) * d, rnd.nextFloat() * 6.28f};
	}

	/** Stops the animation; the flakes stay where they are. */
	public void setSnowDisabled() {
		enabled = false;
	}

	@Override
	protected void onDraw(Canvas c) {
		for (float[] f : flakes) {
			paint.setAlpha(120 + (int) (f[2] * 30) % 135);
			c.drawCircle(f[0] + (drift ? (float) Math.sin(f[4]) * f[2] * 4 : 0), f[1], f[2], paint);
			if (!enabled) continue;
			f[1] += f[3];
			f[4] += 0.04f;
			if (f[1] > h + f[2]) { // back to the top at a new column
				f[1] = -f[2];
				f[0] = rnd.nextFloat() * w;
			}
		}
		if (enabled) postInvalidateDelayed(40);
	}
}
