/*
 * Shows a yes/no dialog built from agreement_finish_dialog, optionally with custom text in
 * content_text. A yes tap is forwarded to a WarnDialog.ClickYesListener. Both buttons are wired in
 * onShow, each time the dialog is shown.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aijiandu.child.R;

import per.goweii.anylayer.DialogLayer;

public class AgreementWarningDialog extends DialogLayer {
    WarnDialog.ClickYesListener listener;

    public void setListener(WarnDialog.ClickYesListener listener) {
        this.listener = listener;
    }

    public AgreementWarningDialog(Context context) {
        super(context);
        contentView(R.layout.agreement_finish_dialog);
    }

    public AgreementWarningDialog(Context context, String content) {
        super(context);
        // Inflated by hand so the content text can be set before the view goes to contentView.
        View view = View.inflate(context, R.layout.agreement_finish_dialog, null);
        TextView textView = view.findViewById(R.id.content_text);
        textView.setText(content);
        contentView(view);
    }

    @Override
    public void onShow() {
        super.onShow();
        getView(R.id.no).setOnClickListener(this::onNoClick);
        getView(R.id.yes).setOnClickListener(this::onYesClick);
    }

    private void onNoClick(View v) {
        dismiss();
    }

    private void onYesClick(View v) {
        // setListener must have been called before the user taps yes; the callback runs before the
        // dialog is dismissed.
        listener.onClickYes();
        dismiss();
    }

}
