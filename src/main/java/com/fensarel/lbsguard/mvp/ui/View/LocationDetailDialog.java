/*
 * Shows location_detail_dialog_layout describing the location mode, with a close control wired in
 * onShow. Taps within three seconds of the first are dropped, so repeated taps trigger one
 * dismiss.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.aijiandu.child.R;

import com.jakewharton.rxbinding4.view.RxView;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import per.goweii.anylayer.DialogLayer;

/**
 * 定位模式详情
 */
public class LocationDetailDialog extends DialogLayer {
    public Context context;

    public LocationDetailDialog(Context context) {
        super(context);
        this.context = context;
        contentView(R.layout.location_detail_dialog_layout);
    }

    /**
     * Runs on every show, so the click stream is bound again each time the dialog appears.
     */
    @Override
    public void onShow() {
        super.onShow();
        // close_dialog is the only control bound here.
        RxView.clicks(getView(R.id.close_dialog))
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(this::onCloseClick);

    }

    private void onCloseClick(Unit clickEvent) throws Throwable {
        dismiss(true);

    }


}
