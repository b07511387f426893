/*
 * Checks the device and utility calls that RdSdkHelper offers Lua. It drives Robolectric's shadows
 * for connectivity, battery, audio, settings, clipboard and permissions, and reads callback values
 * from the bridge log through told. Some tests start the game with consent, some without, and a
 * few call helper methods that need no activity.
 */
package com.drasanix.games.bclg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;

import com.drasanix.sdk.base.RdSdkHelper;
import com.drasanix.sdk.base.RdSdkHelper.CARRIOR_TYPE;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/** Text conversion, network and device facts, clipboard, toast, shop items, QQ group, exit. */
public class DeviceFactsTest extends GameTest {

    @Test
    public void convertsBetweenTraditionalAndSimplified() {
        // Traditional input gives Simplified output, then the reverse; characters already in the
        // target form, such as 中文, come back unchanged.
        assertEquals("繁体中文", RdSdkHelper.SDK_ConvertToSimple("繁體中文"));
        assertEquals("簡體中文", RdSdkHelper.SDK_ConvertToTradition("简体中文"));
    }

    /**
     * Builds a NetworkInfo whose detailed state, connected flag and state all agree, either all
     * connected or all disconnected.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void networkStatusAndItsChanges() {
        AppActivity game = startGameWithConsent();
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        RdSdkHelper.SDK_SetNetStateChangedCallback(71);

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        // With Wi-Fi both listed and active and connected, the status is 1 and isNetworkConnected
        // is true.
        assertEquals(1, RdSdkHelper.SDK_GetInternetConnectionStatus());
        assertTrue(RdSdkHelper.isNetworkConnected());
        // This broadcast tells handle 71 "true"; idle delivers it before the network is changed
        // below.
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        // A connected mobile network with Wi-Fi disconnected gives 2. The status stays 2 when
        // there is no Wi-Fi entry at all.
        assertEquals(2, RdSdkHelper.SDK_GetInternetConnectionStatus());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals(2, RdSdkHelper.SDK_GetInternetConnectionStatus());

        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        // No active network gives 0 even though a Wi-Fi entry is present.
        assertEquals(0, RdSdkHelper.SDK_GetInternetConnectionStatus());
        assertFalse(RdSdkHelper.isNetworkConnected());
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // One value per connectivity broadcast, in order: connected, then not connected.
        assertEquals(Arrays.asList("true", "false"), told(71));
        RdSdkHelper.SDK_JumpToSelectWifi();
        // The Wi-Fi jump starts an activity with the Wi-Fi picker action.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void chargerAndVolumeStatesAndTheirChanges() {
        AppActivity game = startGameWithConsent();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // The charger state is read from the sticky battery intent: a FULL status counts as
        // charging and DISCHARGING does not. Reusing the intent replaces its status extra.
        game.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        assertTrue(RdSdkHelper.SDK_GetPowerChargerState());
        game.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertFalse(RdSdkHelper.SDK_GetPowerChargerState());

        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is reported as "current,max", so level 7 reads "7," followed by the music
        // stream's maximum.
        assertEquals("7," + max, RdSdkHelper.SDK_GetVolumeState());

        RdSdkHelper.SDK_SetChargerStatesChangedCallback(72);
        RdSdkHelper.SDK_SetVolumeChangedCallback(73);
        // These broadcasts pass through AppActivity's receiver. Handle 72 hears the two charger
        // changes in order, and handle 73 hears one volume report.
        game.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        game.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        game.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        assertEquals(Arrays.asList("true", "false"), told(72));
        assertEquals(Collections.singletonList("7," + max), told(73));
    }

    @Test
    public void brightnessIsAPercentageAndTellsItsCallback() {
        AppActivity game = startGameWithConsent();
        // Brightness 128 on the 0 to 255 scale is about 50.2 percent. The getter returns 50, and
        // handle 74 is told "50.0".
        Settings.System.putInt(game.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        RdSdkHelper.SDK_SetBrightnessChangedCallback(74);

        assertEquals(50, RdSdkHelper.SDK_GetBrightness());
        assertEquals(Collections.singletonList("50.0"), told(74));
    }

    @Test
    public void carriersAndManifestValues() {
        // Operator codes 46000, 46001 and 46003 map to the three carriers. An empty code, or one
        // with a letter in it, maps to NONE.
        assertEquals(CARRIOR_TYPE.CHINA_MOBILE, RdSdkHelper.getOperatorByMnc("46000"));
        assertEquals(CARRIOR_TYPE.CHINA_UNION, RdSdkHelper.getOperatorByMnc("46001"));
        assertEquals(CARRIOR_TYPE.CHINA_TELECOM, RdSdkHelper.getOperatorByMnc("46003"));
        assertEquals(CARRIOR_TYPE.NONE, RdSdkHelper.getOperatorByMnc(""));
        assertEquals(CARRIOR_TYPE.NONE, RdSdkHelper.getOperatorByMnc("46x00"));

        Bundle metaData = new Bundle();
        // A meta-data value in square brackets comes back without them, and a missing key gives an
        // empty string.
        metaData.putString("SDK_APP_ID.NORMAL", "[12345]");
        assertEquals("12345", RdSdkHelper.getAndroidValueString(metaData, "SDK_APP_ID.NORMAL"));
        assertEquals("", RdSdkHelper.getAndroidValueString(metaData, "SDK_APP_KEY.NORMAL"));
    }

    @Test
    public void permissionsAndTheNotch() {
        AppActivity game = startGame();
        // Without a grant the check is false, and granting it on the application makes it true.
        // The status-bar height is 0 in this environment.
        assertFalse(RdSdkHelper.selfPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(RdSdkHelper.selfPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(0, RdSdkHelper.getStateBarHeight());
    }

    @Test
    public void firstItemDataWinsAndPermanentItemsAreKept() {
        // The second add for the same id is ignored, so the first name and price stay. Unknown ids
        // give "0" as the price and "" as the name.
        RdSdkHelper.SDK_AddOrderItemsData("gems.60", "60 Gems", "6");
        RdSdkHelper.SDK_AddOrderItemsData("gems.60", "Other", "9");
        assertEquals("6", RdSdkHelper.getItemPrice("gems.60"));
        assertEquals("60 Gems", RdSdkHelper.getItemName("gems.60"));
        assertEquals("0", RdSdkHelper.getItemPrice("gems.unknown"));
        assertEquals("", RdSdkHelper.getItemName("gems.unknown"));

        // Only ids added as permanent are reported as permanent.
        RdSdkHelper.SDK_AddPermanentItemId("vip.forever");
        assertTrue(RdSdkHelper.isPermanentItem("vip.forever"));
        assertFalse(RdSdkHelper.isPermanentItem("vip.month"));
    }

    @Test
    public void clipboardAndToast() {
        AppActivity game = startGame();
        RdSdkHelper.SDK_CopyToClipboard("room 1024");
        RdSdkHelper.SDK_ShowToastText("Saved");

        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the clipboard's first item, and the toast text comes from
        // Robolectric's latest toast.
        assertEquals("room 1024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqGroupAndInstalledApps() {
        AppActivity game = startGameWithConsent();
        // The group link is passed unchanged as the data of the started intent.
        RdSdkHelper.SDK_JoinQQGroup("mqqopensdkapi://bizAgent/qm/qr?url=group");
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=group",
                shadowOf(game).getNextStartedActivity().getDataString());

        // The game's own package counts as installed; a package that is not installed does not.
        assertTrue(RdSdkHelper.SDK_IsApkExists(game.getPackageName()));
        assertFalse(RdSdkHelper.SDK_IsApkExists("com.example.not.installed"));
    }

    @Test
    public void exitIsNotShownByTheGoogleBackEnd() throws Exception {
        startGameWithConsent();
        assertFalse(RdSdkHelper.SDK_CanShowExit());
        assertFalse(RdSdkHelper.SDK_ShowExit(75));
        // The private m_bHasCallback flag is read by reflection to show that a refused exit leaves
        // no callback pending. Neither handle 75 nor handle 76 is told anything.
        Field pending = RdSdkHelper.class.getDeclaredField("m_bHasCallback");
        pending.setAccessible(true);
        assertFalse(pending.getBoolean(null));
        RdSdkHelper.SDK_ExitGame(76);
        assertEquals(Collections.emptyList(), told(75));
        assertEquals(Collections.emptyList(), told(76));
    }
}
