// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardedAd): serves a blank ad. load() reports
// onAdLoaded on the main thread; show() then reports, one message each, showed → reward earned (1) → dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
	private FullScreenContentCallback callback;

	private RewardedAd() {}

	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }

	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		Handler h = new Handler(Looper.getMainLooper());
		h.post(() -> {
			if (callback != null) callback.onAdShowedFullScreenContent();
			h.post(() -> {
				listener.onUserEarnedReward(() -> 1);
				h.post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
			});
		});
	}
}
