package com.drasanix.games.bclg4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.ad.StartApplication;

import com.drasanix.sdk.base.RdSdkHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Runs the app as Android does: the Application from the manifest, the lifecycle-process provider
 * (the host's part that Robolectric skips), then activities. What Lua was told is read from the Lua
 * bridge stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * The controllers are kept so stopHost can close them newest first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private Thread.UncaughtExceptionHandler savedHandler;

    @Before
    public void startHost() throws Exception {
        // Bugly installs a handler that exits the JVM; RdSdkHelper keeps its state in statics.
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Each test starts the helper's statics from these values, because an earlier test in the
        // same JVM may have changed them.
        setStatic("m_bInitOk", false);
        setStatic("m_BdSDK", null);
        setStatic("m_AuxSdks", new Vector<>());
        setStatic("m_bGrantedCallback", true);
        setStatic("m_bHasCallback", false);
        // This must run before any activity starts, so the process lifecycle sees the first
        // onStart and dispatches ON_START.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.drasanix.games.bclg4.lifecycle-process");
    }

    @After
    public void stopHost() {
        // ProcessLifecycleOwner is a singleton: it goes to the background and forgets this app.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
        // ProcessLifecycleOwner posts ON_STOP after a short delay (700 ms), and idling one second
        // lets it fire.
        idleFor(1);
        // The observer is removed so this test's Application is not called by the next test's
        // lifecycle events.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((StartApplication) RuntimeEnvironment.getApplication());
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = RdSdkHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller;
    }

    protected AppActivity startGame() {
        return launch(AppActivity.class, null).get();
    }

    /** The game activity, once the player has agreed to the privacy policy and the SDKs are up. */
    protected AppActivity startGameWithConsent() {
        AppActivity game = startGame();
        agreeToPrivacy();
        return game;
    }

    protected static void agreeToPrivacy() {
        RdSdkHelper.SDK_CheckPrivacyPolicy(1);
        // The privacy dialog must be the latest dialog. Clicking enter records consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        // Idling runs the SDK start-up that the click posted.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The values Lua's function with this handle was told, in order. */
    protected static List<String> told(int handle) {
        List<String> values = new ArrayList<>();
        for (String msg : logged(Cocos2dxLuaJavaBridge.TAG)) {
            // Bridge log lines have the form "handle:value", for example "51:1" gives "1". The
            // colon keeps handle 5 from matching 51, and a value that itself contains colons is
            // kept whole.
            if (msg.startsWith(handle + ":")) {
                values.add(msg.substring(msg.indexOf(':') + 1));
            }
        }
        return values;
    }

    /** What was logged under this tag, once the main looper is idle. */
    protected static List<String> logged(String tag) {
        // Idling first lets posted work write its logs before they are read.
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
