/*
 * Wraps Umeng's statistics and social sign-in for static callers. onInit configures Umeng,
 * onResume and onPause forward page timing to its analytics agent, and DoOauthLogin asks the share
 * API for a platform's user info. A successful login stores three things in static fields: the
 * uid, the whole returned map as JSON, and the icon URL. The getters read these fields and
 * DeleteOauth clears them.
 */
package com.drasanix.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * Umeng: statistics, and third-party sign-in through Umeng's share API. The signed-in user is kept
 * in statics, so Lua can read it after the login callback.
 */
public class RdAuxSdkUmeng extends RdAuxSdkBase {
    /**
     * Static, so the signed-in user is shared by every instance and outlives the adapter; each
     * field starts as an empty string.
     */
    private static String m_sOauthUserID = "";
    private static String m_sProfile = "";
    private static String m_sImgURL = "";

    @Override
    public void onInit(Activity act, Context ctx, String appid, String appkey, String channel) {
        UMConfigure.init(ctx, appid, channel, UMConfigure.DEVICE_TYPE_PHONE, appkey);
    }

    @Override
    public void onResume(Activity act) {
        MobclickAgent.onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        MobclickAgent.onPause(act);
    }

    @Override
    public void onDestroy() {
    }

    public static String getUMIDString(Context ctx) {
        return UMConfigure.getUMIDString(ctx);
    }

    /**
     * The platform named by Lua, such as "qq" or "weixin".
     */
    private static SHARE_MEDIA getPlatform(String sType) {
        // Locale.ROOT keeps the upper-casing independent of the device language, so "weixin"
        // becomes WEIXIN on any device. A name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        return SHARE_MEDIA.valueOf(sType.toUpperCase(Locale.ROOT));
    }

    /**
     * Reports 1 and the uid on success, -1 and the error's message on failure, 0 on cancel.
     */
    public static void DoOauthLogin(String sType, Activity act, Context ctx, final IRdSdkCallback callback) {
        UMShareAPI.get(ctx).getPlatformInfo(act, getPlatform(sType), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The statics are set before the callback runs, so code that answers the callback
                // can already read them through the getters.
                m_sOauthUserID = data.get("uid");
                m_sProfile = new JSONObject(data).toString();
                m_sImgURL = data.get("iconurl");
                callback.onOauthLoginResult(1, m_sOauthUserID);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callback.onOauthLoginResult(-1, t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.onOauthLoginResult(0, "cancel");
            }
        });
    }

    public static void DeleteOauth(String sType, Activity act, Context ctx) {
        // The listener is null, so the statics are cleared straight away without waiting for Umeng
        // to report the removal.
        UMShareAPI.get(ctx).deleteOauth(act, getPlatform(sType), null);
        m_sOauthUserID = "";
        m_sProfile = "";
        m_sImgURL = "";
    }

    public static String GetOauthUserID() {
        return m_sOauthUserID;
    }

    public static String GetProfileString() {
        return m_sProfile;
    }

    public static String GetImgURL() {
        return m_sImgURL;
    }
}
