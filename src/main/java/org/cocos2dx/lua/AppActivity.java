/*
 * Runs the Cocos2d-x game activity and forwards Android events to RdSdkHelper's static methods.
 * onCreate adds the banner view over the content and initialises the helper with it, registers two
 * broadcast receivers, and asks for storage permission. Each lifecycle callback calls the helper
 * after the framework method, except onDestroy, which unregisters both receivers and tells the
 * helper before calling super. Activity results and the back key reach the framework only when the
 * helper reports it did not handle them.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drasanix.games.bclg4.R;
import com.drasanix.sdk.base.RdSdkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity. It hands the SDK helper its banner view, the system broadcasts and its life
 * cycle; Lua drives the rest.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Matched in onRequestPermissionsResult so that only this request's answer reaches the helper.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;
    /**
     * The system volume broadcast has no public constant, so its action is written out here.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    /**
     * An RdSdkHelper instance serves as the connectivity receiver; it is registered in onCreate
     * and unregistered in onDestroy.
     */
    private final RdSdkHelper mNetStateReceiver = new RdSdkHelper();

    // Charger and volume changes, passed on to the SDK helper.
    private final BroadcastReceiver mDeviceStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                RdSdkHelper.OnPowerChargerStatesChanged(true);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                RdSdkHelper.OnPowerChargerStatesChanged(false);
            } else if (VOLUME_CHANGED_ACTION.equals(action)) {
                // Only the music stream is reported, as its current and maximum level.
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                RdSdkHelper.OnVolumeStateChanged(audio.getStreamVolume(AudioManager.STREAM_MUSIC),
                        audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup content = findViewById(android.R.id.content);
        // Inflating with the content view as parent, but not attached, gives the banner that
        // parent's layout parameters. The next line attaches it before Init is handed the view.
        View bannerView = getLayoutInflater().inflate(R.layout.ad_banner, content, false);
        content.addView(bannerView);
        RdSdkHelper.Init(this, this, bannerView, null);

        registerReceiver(mNetStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        IntentFilter deviceFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        deviceFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        deviceFilter.addAction(VOLUME_CHANGED_ACTION);
        registerReceiver(mDeviceStateReceiver, deviceFilter);

        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // An empty result array, which a cancelled request can give, counts as denied.
            RdSdkHelper.onPermissionsGranted(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RdSdkHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RdSdkHelper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RdSdkHelper.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RdSdkHelper.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered before the helper is destroyed and before super,
        // matching their registration in onCreate.
        unregisterReceiver(mNetStateReceiver);
        unregisterReceiver(mDeviceStateReceiver);
        RdSdkHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper returns true when it consumed the result; only otherwise does the framework
        // see it.
        if (!RdSdkHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Same pattern as activity results: the default back behaviour runs only when the helper
        // returns false.
        if (!RdSdkHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
