/*
 * Single-button notice shown when asking for permissions. Tapping know_about_it reports to the
 * ClickListener and closes the dialog. Clicks are throttled, so a second tap within two seconds is
 * dropped and the listener fires once.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.aijiandu.child.R;

import com.jakewharton.rxbinding4.view.RxView;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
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
        RxView.clicks(getView(R.id.know_about_it))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(this::onKnowClick);

    }

    private void onKnowClick(Unit clickEvent) throws Throwable {
        // setListener must be called before the button is tapped; the listener runs before
        // dismiss(true).
        listener.onClick();
        dismiss(true);
    }


    public interface ClickListener{
        void onClick();
    }

}
