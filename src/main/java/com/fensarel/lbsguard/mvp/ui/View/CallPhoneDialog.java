/*
 * Offers to call a fixed phone number. Cancel dismisses. Call opens the dialer through
 * ACTION_DIAL, pre-filled with the number, so the user still confirms the call. Both buttons are
 * bound in onShow through throttled click streams.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;

import com.jakewharton.rxbinding4.view.RxView;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import per.goweii.anylayer.DialogLayer;

public class CallPhoneDialog extends DialogLayer {


    public Context context;

    public CallPhoneDialog(Context context) {
        super(context);
        this.context = context;
        contentView(R.layout.call_phone_layout);

    }


    @Override
    public void onShow() {
        super.onShow();

        // Taps on the same button within two seconds of the first are ignored.
        RxView.clicks(getView(R.id.cancel_call))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(this::onCancelClick);
        RxView.clicks(getView(R.id.call_phone))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(this::onCallClick);


    }

    private void onCancelClick(Unit clickEvent) throws Throwable {
        dismiss(true);
    }

    private void onCallClick(Unit clickEvent) throws Throwable {
        // The dialog stays open after the dialer starts; only cancel dismisses it.
        dial("15555555555");

    }

    public void dial(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is passed as a tel: URI, for example "tel:" followed by the digits.
        intent.setData(Uri.parse("tel:" + number));
        AppHelper.startActivity(intent);
    }

}
