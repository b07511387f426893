/*
 * Declares the results an SDK layer reports back to the game: ads, network state, login, payments,
 * permanent items, exit and head-image downloads.
 */
package com.drasanix.sdk.base;

//SDK 回调
public interface IRdSdkCallback {

    void onInitResult(int iRetCode);

    void onSplashResult(int iRetCode);

    void onViewVideoResult(int iRetCode);

    void onViewInterstitialsAdsResult(int iRetCode);

    void onNetStateChanged(boolean connected);

    void onOauthLoginResult(int iRetCode, String strMsg);

    void onPayRecoveryResult(int iRetCode, String strRet);

    void onPayResult(int iRetCode, String strRet);

    void onPayFailed();

    void onGetPermanentItemResult(String strItemIds, int iActiveCount);

    void onExitGameResult(int iRetCode);

    /**
     * RdImageUtils calls this with 1 and the user id after a download task ends.
     */
    void onDownLoadCharHeadImgOK(int iRetCode, String szRetMsg);
}
