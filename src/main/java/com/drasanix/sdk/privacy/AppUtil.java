package com.drasanix.sdk.privacy;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The installed version code of this app, or 0 if the package cannot be read.
     */
    public static long getAppVersionCode(Context context) {
        try {
            // getLongVersionCode needs API 28 or later and includes versionCodeMajor in its upper
            // 32 bits.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
