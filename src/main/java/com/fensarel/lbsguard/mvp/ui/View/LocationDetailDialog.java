package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.widget.ImageView;

import com.aijiandu.child.R;

import java.util.concurrent.TimeUnit;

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

    @Override
    public void onShow() {
        super.onShow();
        // close_dialog must be an ImageView or this cast throws. It is the only control bound
        // here.
        com.b.a.b.a_2.a((ImageView) getView(R.id.close_dialog))
                .a(3L, TimeUnit.SECONDS)
                .a(this::onCloseClick);

    }

    private void onCloseClick(d.b_2 clickEvent) throws Throwable {
        dismiss(true);

    }


}
