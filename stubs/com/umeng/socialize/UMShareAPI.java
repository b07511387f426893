/*
 * Stand-in for Umeng's share/sign-in SDK (not served by Maven Central; sign-in services are not
 * rebuilt). It signs in only an account that setAccount gave it first, as a test does; for any
 * other platform it reports an error, as the real service does without the platform's app.
 * deleteOauth forgets the account.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance = null;
    private final Map<SHARE_MEDIA, Map<String, String>> mAccounts = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Gives the stand-in a signed-in account on a platform, with its profile. */
    public void setAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        mAccounts.put(platform, new HashMap<>(profile));
    }

    /**
     * Answers inside this call from setAccount's accounts, without going through the platform's
     * app as Umeng's does.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = mAccounts.get(platform);
        if (profile == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("no " + platform + " client signed in"));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mAccounts.remove(platform);
        if (listener != null) {
            listener.onComplete(platform, ACTION_DELETE, null);
        }
    }
}
