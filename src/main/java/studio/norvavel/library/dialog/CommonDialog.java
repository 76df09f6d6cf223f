package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ContextThemeWrapper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

/** Dialogs shared by the screens. */
public class CommonDialog {
	/** Asks whether to leave; OK finishes the activity (clearing askFlag[0]). */
	public static void AppWillBeReturnHome(Activity activity, boolean[] askFlag, String msg) {
		AppWillBeReturnHome(activity, askFlag, msg, null);
	}

	/** Asks whether to leave; OK runs ok, or when it is null clears askFlag[0] and finishes the activity. */
	public static void AppWillBeReturnHome(final Activity activity, final boolean[] askFlag, String msg, DialogInterface.OnClickListener ok) {
		AlertDialog ad = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light))
				.setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
				.setMessage(msg != null ? msg : "Leave the game?")
				.setPositiveButton(android.R.string.ok, ok != null ? ok : (d, w) -> {
					askFlag[0] = false;
					activity.finish();
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		ad.show();
		setDialogButtonImage(activity, ad);
	}

	/** Gives the shown dialog's buttons a rounded coloured background and white text. */
	public static void setDialogButtonImage(Context context, AlertDialog ad) {
		int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
		int[] colors = {0xFF2E7D32, 0xFF757575, 0xFF1565C0};
		float dp = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < which.length; i++) {
			Button b = ad.getButton(which[i]);
			if (b == null || b.getVisibility() != View.VISIBLE) continue;
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(colors[i]);
			bg.setCornerRadius(8 * dp);
			b.setBackground(new InsetDrawable(bg, (int) (4 * dp)));
			b.setTextColor(Color.WHITE);
		}
	}

	/** A message box with an icon (0 = none) and OK; closes itself after autoCloseMs when that is > 0. */
	public static void Prompt(Context context, int iconId, String title, String msg, long autoCloseMs) {
		final AlertDialog ad = new AlertDialog.Builder(context).setIcon(iconId).setTitle(title).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).create();
		ad.show();
		setDialogButtonImage(context, ad);
		if (autoCloseMs > 0) new Handler(Looper.getMainLooper()).postDelayed(ad::dismiss, autoCloseMs);
	}

	/**
	 * Shows view over the activity's content like a toast: it comes in with anim (animMs long), stays
	 * showMs, then leaves with outAnim (null = fade out, also animMs long). bottomMargin lifts it.
	 */
	public static void Toast(Activity activity, final View view, int showMs, Animation anim, final int animMs, Animation outAnim, int bottomMargin) {
		final ViewGroup root = activity.findViewById(android.R.id.content);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.bottomMargin = bottomMargin;
		root.addView(view, lp);
		if (anim != null) {
			anim.setDuration(animMs);
			view.startAnimation(anim);
		}
		final Animation out = outAnim != null ? outAnim : new AlphaAnimation(1, 0);
		out.setDuration(animMs);
		out.setFillAfter(true);
		view.postDelayed(() -> {
			view.startAnimation(out);
			view.postDelayed(() -> root.removeView(view), animMs);
		}, showMs);
	}
}
