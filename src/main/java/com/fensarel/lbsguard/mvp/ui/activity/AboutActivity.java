/*
 * Settings-style page whose rows open the privacy policy and paid-service agreement in
 * WebActivity, show the app version as a toast, open account deletion, or, after a WarnDialog
 * confirmation, unbind or quit. Results go back to the caller through the request code set in
 * start: RESULT_OK after unbinding and 101 after quitting. A sticky EventBus event with what
 * 100001 is passed to ActivityStack.onLoggedOut.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.AboutPresenter;
import com.fensarel.lbsguard.mvp.ui.View.WarnDialog;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseActivity implements BaseView {


    @BindView(R.id.privacy_layout)
    RelativeLayout privacy_layout;
    @BindView(R.id.statement_layout)
    RelativeLayout statement_layout;
    @BindView(R.id.version_layout)
    RelativeLayout version_layout;
    @BindView(R.id.quit_layout)
    RelativeLayout quit_layout;
    @BindView(R.id.logout_layout)
    RelativeLayout logout_layout;
    @BindView(R.id.account_layout)
    RelativeLayout account_layout;

    /**
     * Takes an Activity so that the result set by unbindAndFinish or exitApp reaches that
     * activity's onActivityResult with request code 1005.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivityForResult(intent, 1005);
    }

    @Override
    public void initData(Bundle savedState) {
        bindClickEvents();
        ActivityStack.addActivity(this);
    }

    @Override
    public AboutPresenter createPresenter() {
        return new AboutPresenter(AppHelper.obtainAppComponent(this));
    }

    /**
     * Each row keeps only the first click in any one-second window, so a quick double tap cannot
     * open two pages or two dialogs. Reads the bound row fields, so they must be set before this
     * runs.
     */
    public void bindClickEvents() {
        RxView.clicks(privacy_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::openPrivacyPolicy);
        RxView.clicks(statement_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::openServiceAgreement);
        RxView.clicks(version_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(AboutActivity::showVersion);
        RxView.clicks(quit_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::confirmRebind);
        RxView.clicks(account_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::openUserDelete);
        RxView.clicks(logout_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::confirmLogout);
    }

    private void openPrivacyPolicy(Unit clickEvent) throws Throwable {
        WebActivity.start(this, "隐私政策", "https://static.example/child/yinsi.html");
    }

    private void openServiceAgreement(Unit clickEvent) throws Throwable {
        WebActivity.start(this, "付费协议", "https://static.example/child/fuwuxieyi.html");
    }

    private static void showVersion(Unit clickEvent) throws Throwable {
        ToastUtils.showShort("当前版本：" + AppConfig.getInstance().AppVersionName);
    }

    private void confirmRebind(Unit clickEvent) throws Throwable {
        WarnDialog dialog = new WarnDialog(this, "提示", "重新绑定需要再次扫描家长端二维码，是否确定继续操作", true);
        dialog.setListener(this::unbindAndFinish);
        dialog.show();
    }

    /**
     * Runs only when the user confirms the rebind dialog. The presenter's exit is called before
     * the screen finishes, and RESULT_OK is what the caller receives for this path.
     */
    private void unbindAndFinish() {
        ((AboutPresenter) presenter).exit();
        setResult(RESULT_OK);
        finish();
    }

    private void openUserDelete(Unit clickEvent) throws Throwable {
        UserDeleteActivity.start(this);
    }

    private void confirmLogout(Unit clickEvent) throws Throwable {
        WarnDialog dialog = new WarnDialog(this, "提示", "即将退出应用，是否继续操作", true);
        dialog.setListener(this::exitApp);
        dialog.show();
    }

    /**
     * Result code 101 separates quitting from the rebind path's RESULT_OK; no presenter call is
     * made here.
     */
    private void exitApp() {
        setResult(101);
        finish();

    }

    @Override
    public void handleMessage(com.app.lib.mvp.Message msg) {
    }

    @Override
    public int getLayoutId(Bundle savedState) {
        return R.layout.activity_about_us;
    }

    @Override
    public void showMessage(String msg) {

    }

    /*****
     *
     *EventBus接受解绑消息
     * *
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(Message message) {
        // Only what 100001 is handled, and other values are ignored. Because the subscription is
        // sticky, an event posted before this subscriber registered is delivered as well.
        switch (message.what) {
            case 100001:
                ActivityStack.onLoggedOut(this, message);
                break;
        }
    }

}
