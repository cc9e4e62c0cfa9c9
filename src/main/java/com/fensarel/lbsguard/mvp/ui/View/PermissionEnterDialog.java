/*
 * Two-button dialog from permission_enter_dialog_layout. The "open" control only dismisses, while
 * "enter" notifies a ClickYesListener and then dismisses. Buttons are wired in onShow each time
 * the dialog is shown.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;

import com.aijiandu.child.R;

import per.goweii.anylayer.DialogLayer;

public class PermissionEnterDialog extends DialogLayer {
    private ClickYesListener listener;


    public PermissionEnterDialog(Context context) {
        super(context);
        contentView(R.layout.permission_enter_dialog_layout);
    }

    public void setListener(ClickYesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
        getView(R.id.permission_ask_open).setOnClickListener(this::onOpenClick);
        getView(R.id.permission_ask_enter).setOnClickListener(this::onEnterClick);
    }

    private void onOpenClick(View v) {
        dismiss();
    }

    private void onEnterClick(View v) {
        // setListener must have been called before enter is tapped; the callback runs while the
        // dialog is still showing.
        listener.onClickYes();
        dismiss();
    }

    /**
     * A separate interface from the WarnDialog.ClickYesListener that AgreementWarningDialog uses.
     */
    public interface ClickYesListener {
        void onClickYes();
    }
}
