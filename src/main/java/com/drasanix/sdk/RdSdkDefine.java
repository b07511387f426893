/*
 * Holds the ad unit ids, the app id and a second app id and key as public static strings; they are
 * not final, so other code can reassign them at run time.
 */
package com.drasanix.sdk;

public class RdSdkDefine {

    // admob id
    public static  String AD_SPLASH_ID = "YOUR_AD_SPLASH_ID";
    public static  String AD_MEDIUM_ID = "";
    public static  String AD_BANNER_ID = "YOUR_AD_BANNER_ID";
    public static  String AD_INTERSTITIAL_ID = "YOUR_AD_INTERSTITIAL_ID";
    public static  String AD_VIDEO_ID = "YOUR_AD_VIDEO_ID";
    public static  String APP_ID = "YOUR_ADMOB_APP_ID";
    public static  String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static  String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";
}
