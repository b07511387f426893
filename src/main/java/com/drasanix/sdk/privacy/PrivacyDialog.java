package com.drasanix.sdk.privacy;

import android.app.Dialog;
import android.content.Context;

import com.drasanix.games.bclg4.R;

/**
 * The privacy consent dialog. Its content is set here, so its views can be looked up before show();
 * it can only be left through its own buttons.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        // This covers both the back key and touches outside the dialog.
        setCancelable(false);
    }
}
