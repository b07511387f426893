/*
 * Stand-in for Google Mobile Ads (not served in full by Maven Central; ad services are not rebuilt):
 * the banner's view, a plain View that logs each load, pause, resume and destroy under the tag
 * "AdView".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdView";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs; the real AdView loads a banner.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
