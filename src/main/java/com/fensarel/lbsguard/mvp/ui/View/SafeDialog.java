package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.app.Dialog;

import com.fensarel.lbsguard.app.net.DataUtils;

/**
 * Base dialog whose show() refuses a finishing Activity and never throws.
 */
public class SafeDialog extends Dialog {
    public SafeDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    // Skips showing when the owning activity is finishing; show errors are swallowed
    @Override
    public void show() {
        try {
            if (DataUtils.isContextValid(getContext())) {
                // If the context check fails, show is skipped.
                if (getContext() instanceof Activity) {
                    if (((Activity) getContext()).isFinishing()) {
                        return;
                    }
                }
                super.show();
            }
        }catch (Exception e){ }
    }
}
