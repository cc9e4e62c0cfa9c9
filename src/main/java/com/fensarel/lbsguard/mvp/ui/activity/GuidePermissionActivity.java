/*
 * Shows a guide screen that the user can leave only while the agreement checkbox is ticked.
 * initData attaches three throttled click streams: continue finishes the screen when agreed is
 * true, the agreement button opens the terms in WebActivity, and the checkbox row flips agreed and
 * its image. resultMessage handles a logout message delivered through EventBus on the main thread.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.presenter.GuidePermissionPresenter;

import com.jakewharton.rxbinding4.view.RxView;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuidePermissionActivity extends BaseActivity implements BaseView {
    @BindView(R.id.guide_permission_agreement_1)
    Button buttonAgreement;
    @BindView(R.id.guide_permission_continue)
    Button buttonContinue;
    @BindView(R.id.guide_permission_image_agree)
    ImageView imageAgree;
    @BindView(R.id.guide_permission_layout_agree)
    RelativeLayout layoutAgree;

    /**
     * Starts ticked, so continue works without a tap on the checkbox row; each tap on that row
     * flips it.
     */
    public boolean agreed = true;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_guide_permission;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        // Each stream accepts the first tap and ignores the rest for two seconds, so a quick
        // double tap cannot toggle the checkbox twice or open the terms twice.
        RxView.clicks(buttonContinue)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(clickEvent -> onContinueClick(clickEvent));
        RxView.clicks(buttonAgreement)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(clickEvent -> onAgreementClick(clickEvent));
        RxView.clicks(layoutAgree)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(clickEvent -> onAgreeClick(clickEvent));
    }

    private void onContinueClick(Unit clickEvent) throws Throwable{
        if (agreed) {
            finish();
        } else {
            // Leaving is refused while unticked; the string resource text is logged and shown.
            showMessage(getString(R.string.permission_agreed));
        }
    }

    private void onAgreementClick(Unit clickEvent) throws Throwable{
        WebActivity.start(this,
                "付费协议",
                "https://static.app.example/child/fuwuxieyi.html");
    }

    private void onAgreeClick(Unit clickEvent) throws Throwable{
        // The image is chosen from the value before the flip: a ticked state switches to the plain
        // background, an unticked one to the blue check.
        if (agreed) {
            imageAgree.setImageResource(R.drawable.corner_bg_solid_6);
        } else {
            imageAgree.setImageResource(R.mipmap.ic_check_blue);
        }
        agreed = !agreed;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public GuidePermissionPresenter createPresenter() {
        return new GuidePermissionPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(com.app.lib.mvp.Message message) {

    }

    /**
     * sticky = true also delivers the last such event posted before this subscriber was
     * registered; code 100001 passes control to ActivityStack's logout handling, and other codes
     * are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(Message message) {
        switch (message.what) {
            case 100001: {
                ActivityStack.onLoggedOut(this, message);
                break;
            }
            default: {

            }
        }
    }
}
