/*
 * Stand-in for Google Mobile Ads (not served in full by Maven Central; ad services are not rebuilt):
 * what its interstitial, rewarded and app-open ads share. A load with an ad unit id delivers the
 * ad on the main looper, an empty id fails; show() reports shown, then dismissed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public abstract class FullScreenAd {
    private FullScreenContentCallback mCallback = null;

    protected static <AdT> void deliver(final String adUnitId, final AdT ad, final AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /**
     * Reports shown and then dismissed at once; a real ad is dismissed only when closed.
     */
    protected void present(Activity activity, Runnable whileShown) {
        Log.d(getClass().getSimpleName(), "show on " + activity.getClass().getSimpleName());
        if (mCallback != null) mCallback.onAdShowedFullScreenContent();
        if (whileShown != null) whileShown.run();
        if (mCallback != null) mCallback.onAdDismissedFullScreenContent();
    }
}
