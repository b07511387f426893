/*
 * Checks through Robolectric how RdSdkHelper's ad calls behave once privacy consent is given. What
 * Lua was told is read from the bridge log by callback handle, and what the ad classes did is read
 * from their own log tags. Rewarded video, interstitial, banner, splash and medium ads are
 * covered.
 */
package com.drasanix.games.bclg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ad.activity.SplashActivity;
import com.drasanix.sdk.RdSdkDefine;
import com.drasanix.sdk.base.RdSdkHelper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/** The ads Lua shows through the Google back end. */
public class AdsTest extends GameTest {

    @Test
    public void rewardedVideoRewardsAndTheNextOneLoads() {
        startGameWithConsent();
        RdSdkHelper.SDK_ShowVideo(51);
        // A rewarded video tells its handle "1". The second call succeeding shows that another ad
        // was loaded after the first.
        assertEquals(Collections.singletonList("1"), told(51));

        RdSdkHelper.SDK_ShowVideo(52);
        assertEquals(Collections.singletonList("1"), told(52));
    }

    @Test
    public void noRewardedAdTellsFailureAndLoadsAnother() {
        String videoId = RdSdkDefine.AD_VIDEO_ID;
        // An empty ad unit id makes the first rewarded load fail. The real id is restored in
        // finally so later calls and tests load normally.
        RdSdkDefine.AD_VIDEO_ID = "";
        try {
            startGameWithConsent();
            RdSdkHelper.SDK_ShowVideo(53);
        } finally {
            RdSdkDefine.AD_VIDEO_ID = videoId;
        }
        assertEquals(Collections.singletonList("0"), told(53));
        assertEquals(Collections.emptyList(), logged("RewardedAd"));

        // Call 56 finds no ad and is told "0", but it starts a load with the restored id. idle
        // lets that load finish, so call 57 is told "1".
        RdSdkHelper.SDK_ShowVideo(56);
        idle();
        RdSdkHelper.SDK_ShowVideo(57);
        assertEquals(Collections.singletonList("0"), told(56));
        assertEquals(Collections.singletonList("1"), told(57));
    }

    @Test
    public void interstitialShowsEachTimeAndItsResultReachesLua() {
        startGameWithConsent();
        RdSdkHelper.SDK_ShowInterstitialAd(54);
        assertEquals(Collections.singletonList("show on AppActivity"), logged("InterstitialAd"));

        RdSdkHelper.SDK_ShowInterstitialAd(58);
        assertEquals(2, logged("InterstitialAd").size());
        // The result is fed straight to the SDK callback; only handle 58, the latest show,
        // receives it, and 54 does not.
        RdSdkHelper.getRdSdkCallback().onViewInterstitialsAdsResult(1);
        assertEquals(Collections.singletonList("1"), told(58));
    }

    @Test
    public void bannerShowsHidesAndFollowsTheActivity() {
        ActivityController<AppActivity> controller = launch(AppActivity.class, null);
        agreeToPrivacy();
        // The banner container is the ad view's parent and starts invisible until Lua asks for it.
        View banner = (View) controller.get().findViewById(R.id.ad_view).getParent();
        assertEquals(View.INVISIBLE, banner.getVisibility());

        RdSdkHelper.SDK_ShowBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Collections.singletonList("loadAd"), logged("AdView"));
        RdSdkHelper.SDK_ShowBanner(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(RdSdkHelper.SDK_IsBannerLoaded());

        controller.pause().resume().pause().stop().destroy();
        // stop adds no AdView entry; only pause, resume and destroy reach the banner.
        assertEquals(Arrays.asList("loadAd", "pause", "resume", "pause", "destroy"), logged("AdView"));
    }

    @Test
    public void showSplashStartsTheSplashScreen() {
        AppActivity game = startGameWithConsent();
        RdSdkHelper.SDK_ShowSplash(55);

        assertEquals(SplashActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mediumIsNeverLoadedByTheGoogleBackEnd() {
        startGameWithConsent();
        RdSdkHelper.SDK_ShowMedium(true);

        assertFalse(RdSdkHelper.SDK_IsMediumLoaded());
    }
}
