/*
 * Stand-in for Google Mobile Ads (not served in full by Maven Central; ad services are not rebuilt):
 * the state of initialization.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
