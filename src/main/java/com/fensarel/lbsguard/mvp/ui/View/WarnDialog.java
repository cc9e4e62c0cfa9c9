/*
 * Shows a title and message in an AnyLayer dialog with a confirm button and an optional cancel
 * button. The values passed to the constructor are applied in onShow, which hides the cancel
 * button with GONE when showCancel is false and wires both buttons. Confirm calls the
 * ClickYesListener without a null check and then dismisses, so setListener must come before it.
 * Cancel just dismisses.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aijiandu.child.R;

import per.goweii.anylayer.DialogLayer;

public class WarnDialog extends DialogLayer {
    ClickYesListener listener;

    public void setListener(ClickYesListener listener) {
        this.listener = listener;
    }

    String title;
    String content;
    boolean showCancel;

    public WarnDialog(Context context, String title, String content, boolean showCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.showCancel = showCancel;
        contentView(R.layout.warn_dialog_layout);
    }

    @Override
    public void onShow() {
        super.onShow();

        TextView title_text = getView(R.id.title_text);
        TextView content_text = getView(R.id.content_text);

        title_text.setText(title);
        content_text.setText(content);

        getView(R.id.no).setVisibility(showCancel ? View.VISIBLE : View.GONE);

        getView(R.id.no).setOnClickListener(this::onNoClick);
        getView(R.id.yes).setOnClickListener(this::onYesClick);
    }

    private void onNoClick(View view) {
        dismiss();
    }

    private void onYesClick(View view) {
        listener.onClickYes();
        dismiss();
    }

    public interface ClickYesListener {
        void onClickYes();
    }
}
