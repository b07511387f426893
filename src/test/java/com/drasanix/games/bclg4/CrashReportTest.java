package com.drasanix.games.bclg4;

import static org.junit.Assert.assertTrue;

import com.drasanix.sdk.base.RdSdkHelper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A Lua error reaches the crash reporter's records. Bugly keeps the first app it was given
 * for the whole JVM, so this class runs in a JVM of its own (surefire forks one per class).
 */
public class CrashReportTest extends GameTest {

    @Test
    public void luaCrashIsRecordedByTheCrashReporter() throws Exception {
        AppActivity game = startGameWithConsent();
        String error = "lua: attempt to index a nil value (field 'hero')";
        RdSdkHelper.SDK_RoportLuaCrash(error);

        File records = game.getDatabasePath("bugly_db_");
        boolean recorded = false;
        // Recording happens off the test thread, so this polls every 20 ms for up to 500 x 20 ms =
        // 10 s.
        for (int i = 0; i < 500 && !recorded; i++) {
            Thread.sleep(20);
            recorded = records.exists() && new String(Files.readAllBytes(records.toPath()),
                    StandardCharsets.ISO_8859_1).contains(error);
        }
        assertTrue(recorded);
    }
}
