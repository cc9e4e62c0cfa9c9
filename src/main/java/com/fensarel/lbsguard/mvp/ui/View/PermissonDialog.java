package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.aijiandu.child.R;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

/**
 * 申请权限弹窗
 */
public class PermissonDialog extends DialogLayer {
    public Context context;
    private ClickListener listener;

    public void setListener(ClickListener listener){
        this.listener=listener;
    }

    public PermissonDialog(Context context) {
        super(context);
        this.context = context;
        contentView(R.layout.permission_dialog_layout);

    }

    @Override
    public void onShow() {
        super.onShow();
        com.b.a.b.a_2.a(getView(R.id.know_about_it))
                .a(2L, TimeUnit.SECONDS)
                .a(this::onKnowClick);

    }

    private void onKnowClick(d.b_2 clickEvent) throws Throwable {
        // The listener runs before dismiss. If it was never set, this throws and the dialog stays
        // open.
        listener.onClick();
        dismiss(true);
    }


    public interface ClickListener{
        void onClick();
    }

}
