/*
 * Stand-in for Google Mobile Ads (not served in full by Maven Central; ad services are not rebuilt):
 * the reward a rewarded ad gives.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
