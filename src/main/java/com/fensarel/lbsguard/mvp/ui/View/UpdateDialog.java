/*
 * Shows an update prompt built from an UpdateBean and offers to download now or postpone. onCreate
 * fills in the title and message when present and disables cancelling for type 2. A click either
 * starts the download or marks the prompt as no longer showing, then dismisses. The static
 * isShowing flag is shared by every instance: show sets it, while postpone and cancel clear it.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.bean.UpdateBean;

public class UpdateDialog extends SafeDialog implements View.OnClickListener {

    private UpdateBean update;
    private boolean clicked = false;
    /**
     * Because it is static, it tracks prompts across all instances; the download path dismisses
     * without clearing it.
     */
    public static boolean isShowing;
    private boolean force = false;
    private TextView contentView;

    public UpdateDialog(Activity context, UpdateBean updateBean, boolean force) {
        super(context, R.style.Progress_Dialog);
        update = updateBean;
        this.force = force;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        if (!TextUtils.isEmpty(update.getTitle())) {
            ((TextView) findViewById(R.id.tv_tip)).setText(update.getTitle());
        }
        if (!TextUtils.isEmpty(update.getMessage())) {
            contentView = findViewById(R.id.tv_content);
            contentView.setText(update.getMessage());
        }
        findViewById(R.id.iv_go_update).setOnClickListener(this);
        findViewById(R.id.tv_again).setOnClickListener(this);

        // Type 2 cannot be cancelled or postponed
        if (2 == update.getType()) {
            setCancelable(false);
            findViewById(R.id.tv_again).setVisibility(View.INVISIBLE);
        } else {
            setOnCancelListener(this::onCancelled);
        }
    }

    private void onCancelled(DialogInterface dialogInterface) {
        isShowing = false;
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        isShowing = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_update:
                clicked = true;
                DataUtils.startDownload(v.getContext(), update.getDownload());
                break;
            case R.id.tv_again:
                isShowing = false;
                break;
        }
        dismiss();
    }
}
