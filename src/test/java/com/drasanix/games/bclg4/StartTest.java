/*
 * Launches SplashActivity with no stored consent, follows the intent it starts into AppActivity,
 * and checks that RdSdkHelper holds that activity and that its layout has an AdView at ad_view.
 */
package com.drasanix.games.bclg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ad.activity.SplashActivity;
import com.drasanix.sdk.base.RdSdkHelper;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start: SplashActivity with no stored consent goes straight to the game activity. */
public class StartTest extends GameTest {

    @Test
    public void startsTheGameActivity() {
        // Sends Robolectric's captured log to standard output so it shows in the test run.
        ShadowLog.stream = System.out;
        SplashActivity splash = launch(SplashActivity.class, null).get();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        AppActivity game = launch(AppActivity.class, started).get();

        assertSame(game, RdSdkHelper.getAppActivity());
        assertTrue(game.findViewById(R.id.ad_view) instanceof AdView);
    }
}
