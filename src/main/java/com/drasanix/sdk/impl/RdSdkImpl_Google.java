/*
 * Connects the game's ad calls to Google Mobile Ads. onInit starts the SDK, begins loading an
 * interstitial and a rewarded video, and finds the banner view. The rewarded and interstitial ads
 * are each kept in one field. That field is null until its load callback fills it, and it is
 * cleared again when the ad is dismissed or fails to show. Dismissing an ad starts the next load,
 * so show calls and load callbacks take turns on the same field. Banner and medium calls only
 * change visibility on containers the base class holds, and the remaining overrides do nothing or
 * return false or null.
 */
package com.drasanix.sdk.impl;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ad.activity.SplashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.drasanix.games.bclg4.R;
import com.drasanix.sdk.RdSdkDefine;
import com.drasanix.sdk.base.RdSdkBase;
import com.yolanda.nohttp.NoHttp;

public class RdSdkImpl_Google extends RdSdkBase {
    private static String TAG = "RdSdkImpl_CSJ";
    /**
     * Looked up inside m_bannerView by doInitBanner, so it stays null before onInit and also when
     * that layout has no view with the ad_view id.
     */
    private AdView mBannerAdView = null;
    private RewardedAd mRewardedVideoAd = null;
    private InterstitialAd mInterstitialAd = null;
    /**
     * doInitMedium leaves this unset, so doShowMedium returns before touching m_nativeView and
     * isLoadedMedium reports false.
     */
    private View mMediumView;

    boolean mRewardedVideoAdIsLoading = false;

    private static final String REWARD_AD_FAILED = "请求视频失败";
    private static final String REWARD_TOAST_TEXT = "完成任务、奖励已发放";

    @Override
    public void onInit() {
        NoHttp.initialize(m_Context);


        // The completion listener is empty, so the loads below start at once rather than waiting
        // for initialisation to finish.
        MobileAds.initialize(m_Activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        doInitInterstitial();
        // doInitBanner reads m_bannerView, so the base class must have set that container before
        // onInit runs.
        doInitBanner();
        doInitMedium();
        doInitVideo();
    }


    @Override
    public void onPause() {
        // The null check covers the case where onInit has not run or the banner view was not
        // found; the same guard appears in onResume and onDestroy.
        if (mBannerAdView != null) {
            mBannerAdView.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBannerAdView != null) {
            mBannerAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Only the banner is destroyed here; the rewarded and interstitial references are left as
        // they are.
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
    }

    @Override
    public void doShowSplash(int uniqueId) {
        // The id is passed along but doInitSplash ignores it and just opens SplashActivity.
        doInitSplash(uniqueId);
    }

    @Override
    public void doShowVideo(int uniqueId) {
        // With no loaded ad the caller is told 0 and a new load starts.
        if (mRewardedVideoAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            m_callback.onViewVideoResult(0);
            doInitVideo();
            return;
        }

        // The callback is attached on every show, replacing any earlier one, so the events for
        // this showing clear the field and trigger the reload.
        mRewardedVideoAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "onAdShowedFullScreenContent");
                        // Code to be invoked when the ad showed full screen content.
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(TAG, "onAdFailedToShowFullScreenContent");
                        // Code to be invoked when the ad failed to show full screen content.
                        mRewardedVideoAd = null;
                        doInitVideo();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Code to be invoked when the ad dismissed full screen content.
                        mRewardedVideoAd = null;
                        Log.d(TAG, "onAdDismissedFullScreenContent");

                        // Loading the next rewarded ad here means the following doShowVideo finds
                        // one ready. The failed-to-show path reloads too.
                        doInitVideo();
                    }
                });

        // Example: the user watches to the end, so onUserEarnedReward reports 1, and then the
        // dismissal callback above clears the field and loads the next ad.
        mRewardedVideoAd.show(m_Activity,
                new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d("TAG", "The user earned the reward.");
                        // This is the only place the game is told about a reward, with result 1.
                        // If the user closes the ad early, the callback is never called.
                        m_callback.onViewVideoResult(1);
                    }
                });
    }


    @Override
    public void doShowInterstitialAd(int nId) {
        if (mInterstitialAd == null) {
            // With no interstitial ready, this call only starts a load and shows nothing.
            // Dismissal reloads, so after a dismissal the next call finds one ready.
            doInitInterstitial();
        } else {
            // The full-screen callback was attached when this ad loaded, so dismissing it nulls
            // mInterstitialAd and starts the next load.
            mInterstitialAd.show(m_Activity);
        }
    }

    @Override
    public void doShowBanner(boolean bShow) {
        // Without an AdView neither a load nor a visibility change happens, so m_bannerView keeps
        // whatever state it had.
        if (mBannerAdView == null) {
            return;
        }

        if (bShow) {
            // Every show request loads a fresh ad into the same AdView, so calling
            // doShowBanner(true) twice makes two requests.
            AdRequest adRequest = new AdRequest.Builder().build();
            mBannerAdView.loadAd(adRequest);

            m_bannerView.bringToFront();
            m_bannerView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the container's layout space, and the AdView is neither paused nor
            // cleared.
            m_bannerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isLoadedBanner() {
        // This only reports that the banner view was found, not that any banner ad has finished
        // loading.
        return mBannerAdView != null;
    }

    @Override
    public void doShowMedium(boolean bShow) {
        if ( mMediumView == null ) return;

        if ( bShow ) {
            // bringToFront is called before the container is made visible, which raises it above
            // its siblings in the parent layout.
            m_nativeView.bringToFront();
            m_nativeView.setVisibility(View.VISIBLE);
        } else {
            m_nativeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isLoadedMedium() {
        return mMediumView != null;
    }

    private void doInitSplash( int nId)
    {
        // m_Context must be able to start an activity without extra flags for this to succeed.
        Intent intent = new Intent(m_Context, SplashActivity.class);
        m_Context.startActivity(intent);
    }

    private void doInitBanner()
    {
        // This may return null when the id is missing, and every banner method checks for that.
        mBannerAdView = m_bannerView.findViewById(R.id.ad_view);
    }

    private void doLoadInterstitialAd() {

    }

    private void doInitInterstitial()
    {
        // The load is asynchronous, so mInterstitialAd stays null until onAdLoaded runs on a later
        // callback.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(m_Activity, RdSdkDefine.AD_INTERSTITIAL_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // The callback is attached once for each loaded ad, so every ad that is
                        // shown clears itself on dismissal or on a failure to show.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                        // Only dismissal reloads here; after a failure to show,
                                        // the field is just nulled and the next
                                        // doShowInterstitialAd starts the load.
                                        doInitInterstitial();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // A failed load is not retried here; the next doShowInterstitialAd call
                        // sees null and requests again.
                        mInterstitialAd = null;

                        // Builds one log line from the error's domain, integer code and message.
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        Log.d(TAG, error);
                    }
                });

    }


    private void doInitMedium()
    {
    }

    private void doInitVideo()
    {
        // An ad already held is never replaced, so calling this while one is ready does nothing.
        if (mRewardedVideoAd == null) {
            mRewardedVideoAdIsLoading = true;

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(m_Activity, RdSdkDefine.AD_VIDEO_ID, adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            Log.d(TAG, loadAdError.getMessage());
                            // No retry happens here; the next doShowVideo finds null, reports 0
                            // and starts another load.
                            mRewardedVideoAd = null;
                            mRewardedVideoAdIsLoading = false;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedVideoAd = rewardedAd;
                            Log.d(TAG, "onAdLoaded");
                            mRewardedVideoAdIsLoading = false;
                        }
                    });
        }

    }

    @Override
    public void doJoinQQGroup(String sGroupId)
    {
        // Only the data URI is set, so whatever activity resolves that URI handles it. Any
        // exception from startActivity, for example when no activity matches, is caught and the
        // caller gets no signal.
        Intent intent = new Intent();
        intent.setData(Uri.parse(sGroupId));
        try{
            m_Activity.startActivity(intent);
        }catch (Exception e){

        }
    }



    @Override
    public boolean onShowExit() {
        // Returns false, as do onBackPressed, onActivityResult, canShowExit and isMusicEnabled
        // below, so none of these events are handled by this implementation.
        return false;
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void doLoginSdk() {

    }

    @Override
    public void doPay(String sSdkId, String sParam, int iCallback){
    }

    @Override
    public String getIapSDKName(){
        // Returns null as the IAP name, so callers must handle a missing name.
        return null;
    }

    @Override
    public void onDoInitQuery(){
    }

    /**
     * doMoreGames, doIapComment, doShareGameLink, doExitGame and DoDebugClearAllItems are all
     * empty, so their arguments are ignored.
     */
    @Override
    public void doMoreGames()
    {
    };

    @Override
    public void doIapComment(String sUrl){

    };


    @Override
    public void doShareGameLink(String sLink)
    {

    };


    @Override
    public void doExitGame( int iCallback )
    {

    };

    @Override
    public void DoDebugClearAllItems()
    {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    @Override
    public boolean canShowExit() {
        return false;
    }

    @Override
    public boolean isMusicEnabled() {
        return false;
    }

};
