// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a plain View, a blank strip of the ad size
// (full width when none is set); loadAd serves the blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) { super(context); }

	public void setAdUnitId(String id) { adUnitId = id; }

	public void setAdSize(AdSize size) {
		adSize = size;
		requestLayout();
	}

	public void loadAd(AdRequest request) { invalidate(); }

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(adSize == null ? getDefaultSize(0, widthSpec) : resolveSize((int) (adSize.width * d), widthSpec),
				adSize == null ? 0 : resolveSize((int) (adSize.height * d), heightSpec));
	}
}
