/*
 * Shows an indeterminate spinner with no title bar. The only way to get one is create, which has
 * already called show.
 */
package com.app.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner in a dialog; {@link #create} shows it right away.
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog create(Context context, boolean cancelable) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
        // show needs a context that can host a window, such as an Activity. The caller must
        // dismiss the returned dialog.
        dialog.show();
        return dialog;
    }
}
