/*
 * Stand-in for Google Mobile Ads (not served in full by Maven Central; ad services are not rebuilt):
 * what a load reports.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
