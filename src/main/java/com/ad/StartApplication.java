/*
 * Keeps at most one loaded app-open ad and shows it on the activity that most recently started,
 * either when the whole process returns to the foreground or when showAdIfAvailable is called
 * directly. onCreate hooks the class into two sources: the per-activity callbacks, which only
 * record the started activity, and the process lifecycle, whose ON_START triggers a show. A show
 * hands the held ad out and clears the field, and the next load begins after that ad is dismissed
 * or fails to show. When no ad is held, the caller is told at once and a load starts, so the first
 * foreground shows nothing and a later foreground shows the loaded ad.
 */
package com.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.drasanix.sdk.RdSdkDefine;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the splash screen asks and whenever the app comes back to the
 * foreground, on the activity the user sees.
 */
public class StartApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "StartApplication";

    /**
     * Null before the first load finishes and again while the ad it held is on screen; loadAd will
     * not start a request while it is set.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * True from the load request until either load callback runs, so a second request cannot start
     * while one is in flight.
     */
    private boolean isLoadingAd = false;
    private Activity currentActivity = null;

    /**
     * Told when the ad is done, whether or not one was shown.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // The listener does nothing here; a foreground return only needs the show, or the load
        // started when no ad is held.
        showAdIfAvailable(currentActivity, new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
        });
    }

    private void loadAd() {
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(this, RdSdkDefine.AD_SPLASH_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd null, so the next showAdIfAvailable call
                        // tells its listener at once and tries to load again.
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * With no ad ready the listener is told at once and a load starts; otherwise it is told when the
     * ad is dismissed or fails to show, and the next ad loads.
     */
    public void showAdIfAvailable(Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
        if (appOpenAd == null) {
            onShowAdCompleteListener.onShowAdComplete();
            loadAd();
            return;
        }
        // The ad is taken out of the field before show. A second call during display then finds
        // nothing to show, and loadAd can run from the dismiss or failure callback.
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onShowAdCompleteListener.onShowAdComplete();
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                onShowAdCompleteListener.onShowAdComplete();
                loadAd();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only started activities are recorded and the field is never cleared, so it keeps the
        // last activity that started.
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
