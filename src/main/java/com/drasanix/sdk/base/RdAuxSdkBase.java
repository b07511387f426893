/*
 * Holds the activity, context and app credentials an auxiliary SDK adapter is given, and declares
 * the init and lifecycle hooks that each adapter must implement.
 */
package com.drasanix.sdk.base;

import android.app.Activity;
import android.content.Context;

/**
 * Base for auxiliary SDK adapters (statistics, third-party sign-in), loaded by name beside the
 * main SDK.
 */
public abstract class RdAuxSdkBase {
    protected Activity m_Activity = null;
    protected Context m_Context = null;
    protected String m_appId = "";
    protected String m_appKey = "";
    protected String m_channel = "";

    /**
     * Only stores the arguments in the protected fields and does not call onInit, so a caller that
     * wants both must call each one.
     */
    public void defualtInit(Activity act, Context ctx, String appid, String appkey, String channel) {
        m_Activity = act;
        m_Context = ctx;
        m_appId = appid;
        m_appKey = appkey;
        m_channel = channel;
    }

    public abstract void onInit(Activity act, Context ctx, String appid, String appkey, String channel);

    public abstract void onResume(Activity act);

    public abstract void onPause(Activity act);

    public abstract void onDestroy();
}
