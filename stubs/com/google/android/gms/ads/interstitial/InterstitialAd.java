// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial.InterstitialAd): serves a blank ad. load()
// reports onAdLoaded on the main thread; show() then reports, one message each, showed → dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
	private FullScreenContentCallback callback;

	private InterstitialAd() {}

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }

	public void show(Activity activity) {
		Handler h = new Handler(Looper.getMainLooper());
		h.post(() -> {
			if (callback != null) callback.onAdShowedFullScreenContent();
			h.post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
		});
	}
}
