/*
 * Stand-in for the NoHttp client library (not served by Maven Central): initialize keeps the
 * application context, which is all the app asks of it.
 */
package com.yolanda.nohttp;

import android.content.Context;

public class NoHttp {
    private static Context sContext = null;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
