// Stand-in for androidx.drawerlayout.widget.DrawerLayout (not served here): a small working replacement
// with only the members the app calls. A content child and a left drawer (the child whose layout_gravity
// is start/left, else the 2nd child) that slides in over a dimmed content.
package androidx.drawerlayout.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
	public static final int STATE_IDLE = 0;
	public static final int STATE_DRAGGING = 1;
	public static final int STATE_SETTLING = 2;

	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);
		void onDrawerOpened(View drawerView);
		void onDrawerClosed(View drawerView);
		void onDrawerStateChanged(int newState);
	}

	private DrawerListener listener;
	private View drawer;
	private float offset;          // 0 closed .. 1 open
	private boolean open;          // the state the drawer is in or settling to
	private boolean dragging;
	private float downX, downOffset;
	private ValueAnimator anim;
	private final int slop, edge;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		edge = (int) (20 * getResources().getDisplayMetrics().density);
	}

	public void setDrawerListener(DrawerListener l) { listener = l; }

	/**
	 * Ignores v and reports the state being settled to, which is true from the start of the slide.
	 * The library answers for the given drawer view and counts it open only once it is fully
	 * opened.
	 */
	public boolean isDrawerOpen(View v) { return open; }

	/**
	 * Any view is accepted and becomes the drawer, whereas the library throws for a view that is
	 * not a sliding drawer.
	 */
	public void openDrawer(View v) { drawer = v; settle(true); }

	public void closeDrawer(View v) { drawer = v; settle(false); }

	private View drawer() {
		if (drawer == null) {
			for (int i = 0; i < getChildCount(); i++) {
				int g = ((LayoutParams) getChildAt(i).getLayoutParams()).gravity;
				if (g != -1 && (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) drawer = getChildAt(i);
			}
			// Without a left-gravity child, the second child becomes the drawer, whereas the
			// library treats children without a layout_gravity as content.
			if (drawer == null) drawer = getChildAt(1);
		}
		return drawer;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		setOffset(offset);
	}

	private void setOffset(float o) {
		offset = o;
		View d = drawer();
		d.setTranslationX(-d.getWidth() * (1 - o));
		d.setVisibility(o > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	private void state(int s) { if (listener != null) listener.onDrawerStateChanged(s); }

	/** Slides to open (1) or closed (0), then reports opened/closed and idle. */
	private void settle(final boolean toOpen) {
		if (anim != null) anim.cancel();
		open = toOpen;
		dragging = false;
		anim = ValueAnimator.ofFloat(offset, toOpen ? 1 : 0).setDuration(250);
		anim.addUpdateListener(a -> {
			setOffset((Float) a.getAnimatedValue());
			if (listener != null) listener.onDrawerSlide(drawer, offset);
		});
		anim.addListener(new android.animation.AnimatorListenerAdapter() {
			boolean cancelled;
			@Override public void onAnimationCancel(android.animation.Animator a) { cancelled = true; }
			@Override public void onAnimationEnd(android.animation.Animator a) {
				if (cancelled) return;
				if (listener != null) {
					if (toOpen) listener.onDrawerOpened(drawer); else listener.onDrawerClosed(drawer);
				}
				state(STATE_IDLE);
			}
		});
		state(STATE_SETTLING);
		anim.start();
	}

	/** A drag starts on a move past the slop: rightwards from the left edge when closed, leftwards when open. */
	private boolean startDrag(MotionEvent e) {
		float dx = e.getX() - downX;
		if (open ? dx < -slop : downX < edge && dx > slop) {
			if (anim != null) anim.cancel();
			dragging = true;
			downOffset = offset;
			downX = e.getX();
			drawer().setVisibility(VISIBLE);
			state(STATE_DRAGGING);
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = e.getX();
				dragging = false;
				return open && downX > drawer().getWidth();   // a tap on the dimmed content closes
			case MotionEvent.ACTION_MOVE:
				return startDrag(e);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = e.getX();
				dragging = false;
				return open || downX < edge;
			case MotionEvent.ACTION_MOVE:
				if (dragging || startDrag(e)) {
					setOffset(Math.max(0, Math.min(1, downOffset + (e.getX() - downX) / Math.max(1, drawer.getWidth()))));
					if (listener != null) listener.onDrawerSlide(drawer, offset);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) settle(offset > 0.5f); else if (open) settle(false);
				return true;
		}
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long time) {
		boolean r = super.drawChild(canvas, child, time);
		if (child != drawer() && offset > 0) canvas.drawColor((int) (0x99 * offset) << 24);   // scrim
		return r;
	}
}
