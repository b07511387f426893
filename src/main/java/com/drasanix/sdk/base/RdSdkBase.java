/*
 * Abstract contract that each SDK adapter implements: lifecycle forwarding from the host activity,
 * plus ads, login, payment, sharing and exit handling. defualtInit must run before an adapter uses
 * its activity, context or callback. It stores those three in static fields shared by all
 * subclasses, while the banner and native views and the app id and key belong to each instance.
 */
package com.drasanix.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public abstract class RdSdkBase {
    /**
     * Static, so the latest defualtInit call on any subclass replaces these for every instance.
     */
    protected static Activity m_Activity = null;
    protected static Context m_Context = null;
    protected static IRdSdkCallback m_callback = null;
    protected View m_bannerView = null;
    protected View m_nativeView = null;
    /**
     * Holds "0" until defualtInit supplies real values.
     */
    protected String m_appId = "0";
    protected String m_appKey = "0";

    /**
     * Copies references only; nothing is checked, so null arguments are stored as given.
     */
    public void defualtInit(Activity act, Context ctx, View bview, View nview, String appid, String appkey, IRdSdkCallback callback){
        m_Activity = act;
        m_Context = ctx;
        m_callback = callback;
        m_bannerView = bview;
        m_nativeView = nview;
        m_appId = appid;
        m_appKey = appkey;
    }

    public abstract void onInit();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void onStop();

    public abstract boolean onBackPressed();

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDoInitQuery();

    public abstract void doLoginSdk();

    public abstract void doMoreGames();

    public abstract void doJoinQQGroup(String strKey);

    public abstract void doShareGameLink(String strLink);

    public abstract boolean isMusicEnabled();

    public abstract void DoDebugClearAllItems();
    
    public abstract void doShowBanner(boolean isEnabled);
    
    public abstract void doShowMedium(boolean isEnabled);
    
    public abstract boolean isLoadedMedium();
    
    public abstract void doShowInterstitialAd(int iCallback);
    
    public abstract void doShowSplash(int iCallback);

    public abstract void doShowVideo(int iCallback);
    
    public abstract boolean isLoadedBanner();

    public abstract void doIapComment(String strUrl);

    /**
     * The int argument is the callback id the pay result is reported to.
     */
    public abstract void doPay(final String token, final String itemNo, final int iCallback);

    public abstract String getIapSDKName();

    public abstract boolean canShowExit();

    public abstract void doExitGame(int iCallback);

    public abstract boolean onShowExit();
}
