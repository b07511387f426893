package org.cocos2dx.lua;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.drasanix.sdk.base.RdSdkHelper;

public class AdjustAndroidNotchScreen {

    /**
     * The height in px of the display cutout at the top of the game activity's window, 0 without
     * one.
     */
    public static int hasIphoneAdjustNotchScreenHeight() {
        // getRootWindowInsets is null while the decor view is not attached, which counts as no
        // cutout.
        WindowInsets insets = RdSdkHelper.getAppActivity().getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
