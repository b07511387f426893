/*
 * Shows a splash screen and decides how to reach the game's AppActivity. If the stored privacy
 * consent is set and the stored version code equals the installed one, a five-second countdown
 * runs. When it finishes, it asks StartApplication to show an app-open ad and opens AppActivity
 * once the ad completes. Otherwise AppActivity opens straight away. Both branches end in
 * startMainActivity, reached either directly from onCreate or from the timer's onFinish.
 */
package com.ad.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ad.StartApplication;
import com.drasanix.games.bclg4.R;
import com.drasanix.sdk.privacy.AppUtil;
import com.drasanix.sdk.privacy.SPUtil;

import org.cocos2dx.lua.AppActivity;

public class SplashActivity extends AppCompatActivity {
    private static final String LOG_TAG = "SplashActivity";
    /**
     * Countdown length in seconds; createTimer multiplies it by 1000 because CountDownTimer works
     * in milliseconds, ticking once per 1000 ms.
     */
    private static final long COUNTER_TIME = 5L;
    private long secondsRemaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_splash);

        long curversionCode = AppUtil.getAppVersionCode(getApplicationContext());
        long lastversionCode = (long)SPUtil.get(getApplicationContext(), "sp_version_code", 0L);
        boolean isAgreePrivacy = (boolean)SPUtil.get(getApplicationContext(), "sp_privacy", false);

        // A launch without consent, or one where the stored code differs from the installed one
        // (for example the default 0 before anything was stored), skips both the timer and the ad.
        if (isAgreePrivacy && lastversionCode == curversionCode) {
            createTimer(COUNTER_TIME);
        } else {
            startMainActivity();
        }
    }

    private void createTimer(long seconds) {
        CountDownTimer countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Adds one because the division truncates: with 4600 ms left, 4600 / 1000
                        // = 4, so the log shows 5 seconds.
                        secondsRemaining = ((millisUntilFinished / 1000) + 1);
                        Log.d(LOG_TAG, "App is done loading in: " + secondsRemaining);
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;
                        Log.d(LOG_TAG, "Done.");

                        Application application = getApplication();

                        // If the application is not an instance of MyApplication, log an error message and
                        // start the MainActivity immediately.
                        if (!(application instanceof StartApplication)) {
                            Log.e(LOG_TAG, "Failed to cast application to MyApplication.");
                            startMainActivity();
                            return;
                        }

                        // Show the app open ad.
                        ((StartApplication) application)
                                .showAdIfAvailable(
                                        SplashActivity.this,
                                        new StartApplication.OnShowAdCompleteListener() {
                                            @Override
                                            public void onShowAdComplete() {
                                                startMainActivity();
                                            }
                                        });
                    }
                };
        countDownTimer.start();
    }
    public void startMainActivity() {
        Intent startActivityIntent = new Intent(this, AppActivity.class);
        startActivity(startActivityIntent);
    }
}
