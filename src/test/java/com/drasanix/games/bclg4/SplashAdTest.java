/*
 * Checks when SplashActivity shows the app-open ad before starting AppActivity, and that
 * AppActivity shows a loaded ad on returning to the foreground. Shown ads are read from the log
 * under the tag AppOpenAd, with the activity's simple name in the message.
 */
package com.drasanix.games.bclg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ad.activity.SplashActivity;
import com.drasanix.sdk.privacy.SPUtil;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The splash screen and the app-open ad. */
public class SplashAdTest extends GameTest {

    /**
     * Writes through the Application because no activity exists before launch.
     */
    private static void storeConsent(long versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, "sp_privacy", true);
        SPUtil.put(app, "sp_version_code", versionCode);
    }

    @Test
    public void splashWithConsentShowsTheAppOpenAdThenStartsTheGame() {
        storeConsent(3L);
        SplashActivity splash = launch(SplashActivity.class, null).get();
        // With consent for version 3, nothing has started after idleFor(4); one more idleFor(1)
        // shows the ad on the splash and only then starts the game.
        idleFor(4);
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleFor(1);
        assertEquals(Collections.singletonList("show on SplashActivity"), logged("AppOpenAd"));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void splashWithAnotherStoredVersionStartsTheGameAtOnce() {
        storeConsent(2L);
        SplashActivity splash = launch(SplashActivity.class, null).get();

        // With version 2 stored the game starts right at launch, with no ad and no idling.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void comingBackToTheForegroundShowsTheLoadedAd() {
        ActivityController<AppActivity> game = launch(AppActivity.class, null);
        idle();
        assertEquals(Collections.emptyList(), logged("AppOpenAd"));

        game.pause().stop();
        // Idling lets the ad load, which is delivered on the main looper, so the resume has an ad
        // to show.
        idleFor(1);
        game.restart().resume();
        assertEquals(Collections.singletonList("show on AppActivity"), logged("AppOpenAd"));
    }
}
