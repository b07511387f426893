/*
 * Drives the privacy-consent flow through RdSdkHelper: a test starts the game, gives SDK_Init and
 * SDK_CheckPrivacyPolicy their Lua handles, then clicks a button on the consent dialog. Entering
 * tells the privacy handle "enter" and the init handle "1", stores consent and leaves the SDK
 * initialized. Exiting tells "exit", stores the refusal and initializes nothing. Stored consent
 * skips the dialog, handle 0 opens the privacy page, and the callback setters accept handles only
 * once init has run.
 */
package com.drasanix.games.bclg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.drasanix.sdk.base.RdSdkHelper;
import com.drasanix.sdk.privacy.SPUtil;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Privacy consent, and the SDK init that consent starts. */
public class PrivacyTest extends GameTest {

    /**
     * Init is called before the privacy check, so the dialog raised by the check decides whether
     * the init handle is ever answered.
     */
    private AppActivity askConsent(int initHandle, int privacyHandle) {
        AppActivity game = startGame();
        RdSdkHelper.SDK_Init(initHandle);
        RdSdkHelper.SDK_CheckPrivacyPolicy(privacyHandle);
        return game;
    }

    @Test
    public void enterInitsTheSdksAndStoresConsent() {
        AppActivity game = askConsent(11, 12);
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        String key = game.getString(R.string.privacy_tips_key2);
        // The tips text must hold exactly one link, covering the whole privacy_tips_key2 string
        // where it first appears in the text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(text.toString().indexOf(key), text.getSpanStart(links[0]));
        assertEquals(key.length(), text.getSpanEnd(links[0]) - text.getSpanStart(links[0]));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();

        assertEquals(Collections.singletonList("enter"), told(12));
        assertEquals(Collections.singletonList("1"), told(11));
        // Each SPUtil default is the opposite of the expected value, so a key that was never
        // written fails the check instead of passing by default.
        assertEquals(true, SPUtil.get(game, "sp_privacy", false));
        assertEquals(3L, SPUtil.get(game, "sp_version_code", 0L));
        assertTrue(RdSdkHelper.isInitOk());
        // The Google back end, named by SDKImplName, found the banner's AdView.
        assertTrue(RdSdkHelper.SDK_IsBannerLoaded());
    }

    @Test
    public void exitStoresTheRefusalAndInitsNothing() {
        AppActivity game = askConsent(21, 22);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();

        assertEquals(Collections.singletonList("exit"), told(22));
        // On refusal the init handle gets nothing at all, not even a failure value, though the
        // version code is still stored.
        assertEquals(Collections.emptyList(), told(21));
        assertEquals(false, SPUtil.get(game, "sp_privacy", true));
        assertEquals(3L, SPUtil.get(game, "sp_version_code", 0L));
        assertFalse(RdSdkHelper.isInitOk());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedConsentEntersWithoutADialog() {
        AppActivity game = startGame();
        // Consent and version are written before the calls, so SDK_CheckPrivacyPolicy finds them
        // and answers both handles at once with no dialog.
        SPUtil.put(game, "sp_privacy", true);
        SPUtil.put(game, "sp_version_code", 3L);
        RdSdkHelper.SDK_Init(31);
        RdSdkHelper.SDK_CheckPrivacyPolicy(32);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Collections.singletonList("enter"), told(32));
        assertEquals(Collections.singletonList("1"), told(31));
    }

    @Test
    public void handleZeroOpensThePrivacyPage() {
        AppActivity game = startGame();
        // Handle 0 asks for the privacy page instead of a Lua answer: it starts an ACTION_VIEW
        // intent on an https address and raises no dialog.
        RdSdkHelper.SDK_CheckPrivacyPolicy(0);

        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void callbackSettersRefuseBeforeInitAndKeepTheHandleAfter() {
        askConsent(41, 42);
        // Before enter is clicked the SDK is not initialized, so every setter returns false and
        // the events below reach no handle; 43 stays empty.
        assertFalse(RdSdkHelper.SDK_SetNetStateChangedCallback(43));
        assertFalse(RdSdkHelper.SDK_SetOauthLoginCallback(43));
        assertFalse(RdSdkHelper.SDK_SetDownloadHeadImgCallback(43));
        assertFalse(RdSdkHelper.SDK_SetChargerStatesChangedCallback(43));
        assertFalse(RdSdkHelper.SDK_SetVolumeChangedCallback(43));
        assertFalse(RdSdkHelper.SDK_SetBrightnessChangedCallback(43));
        RdSdkHelper.OnNetStateChanged(true);
        RdSdkHelper.OnPowerChargerStatesChanged(true);
        assertEquals(Collections.emptyList(), told(43));

        // After consent the setters return true and each event reaches its handle as text: false
        // as "false", the volume pair (3, 15) as "3,15".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertTrue(RdSdkHelper.SDK_SetNetStateChangedCallback(44));
        assertTrue(RdSdkHelper.SDK_SetChargerStatesChangedCallback(45));
        assertTrue(RdSdkHelper.SDK_SetVolumeChangedCallback(46));
        assertTrue(RdSdkHelper.SDK_SetBrightnessChangedCallback(47));
        RdSdkHelper.OnNetStateChanged(false);
        RdSdkHelper.OnPowerChargerStatesChanged(true);
        RdSdkHelper.OnVolumeStateChanged(3, 15);
        RdSdkHelper.OnBrightnessChanged(50);
        assertEquals(Collections.singletonList("false"), told(44));
        assertEquals(Collections.singletonList("true"), told(45));
        assertEquals(Collections.singletonList("3,15"), told(46));
        // Brightness 50 arrives as "50.0", so it is turned into text as a floating-point number.
        assertEquals(Collections.singletonList("50.0"), told(47));
    }
}
