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
import com.app.lib.mvp.IPresenter;
import com.b.a.b.a_2;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.AboutPresenter;
import com.fensarel.lbsguard.mvp.ui.View.WarnDialog;

import java.util.concurrent.TimeUnit;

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
     * Started with request code 1005. On finish the caller gets RESULT_OK after a confirmed
     * rebind, or 101 after a confirmed exit.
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
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    public AboutPresenter createPresenter() {
        return new AboutPresenter(AppHelper.obtainAppComponent(this));
    }

    public void bindClickEvents() {
        // Each row gets its own handler. Handlers take the click event but ignore it.
        a_2.a(privacy_layout).a(1, TimeUnit.SECONDS).a(this::openPrivacyPolicy);
        a_2.a(statement_layout).a(1, TimeUnit.SECONDS).a(this::openServiceAgreement);
        a_2.a(version_layout).a(1, TimeUnit.SECONDS).a(AboutActivity::showVersion);
        a_2.a(quit_layout).a(1, TimeUnit.SECONDS).a(this::confirmRebind);
        a_2.a(account_layout).a(1, TimeUnit.SECONDS).a(this::openUserDelete);
        a_2.a(logout_layout).a(1, TimeUnit.SECONDS).a(this::confirmLogout);
    }

    private void openPrivacyPolicy(d.b_2 clickEvent) throws Throwable {
        WebActivity.start(this, "隐私政策", "https://static.example/child/yinsi.html");
    }

    private void openServiceAgreement(d.b_2 clickEvent) throws Throwable {
        WebActivity.start(this, "付费协议", "https://static.example/child/fuwuxieyi.html");
    }

    private static void showVersion(d.b_2 clickEvent) throws Throwable {
        ToastUtils.showShort("当前版本：" + AppConfig.getInstance().AppVersionName);
    }

    /**
     * Rebinding is not run directly. It is set as the warning dialog's listener, with text saying
     * the parent's QR code must be scanned again.
     */
    private void confirmRebind(d.b_2 clickEvent) throws Throwable {
        WarnDialog dialog = new WarnDialog(this, "提示", "重新绑定需要再次扫描家长端二维码，是否确定继续操作", true);
        dialog.setListener(this::unbindAndFinish);
        dialog.show();
    }

    /**
     * The presenter exit runs before setResult and finish, so RESULT_OK reaches the caller only
     * after the presenter was told.
     */
    private void unbindAndFinish() {
        ((AboutPresenter) presenter).exit();
        setResult(RESULT_OK);
        finish();
    }

    private void openUserDelete(d.b_2 clickEvent) throws Throwable {
        UserDeleteActivity.start(this);
    }

    private void confirmLogout(d.b_2 clickEvent) throws Throwable {
        WarnDialog dialog = new WarnDialog(this, "提示", "即将退出应用，是否继续操作", true);
        dialog.setListener(this::exitApp);
        dialog.show();
    }

    /**
     * Result code 101 lets the caller tell a full exit apart from a rebind, which returns
     * RESULT_OK. No presenter call is made on this path.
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
        // This is a sticky subscription delivered on the main thread, so a 100001 unbind message
        // posted before this screen subscribed still arrives. Any other code is ignored.
        switch (message.what) {
            case 100001:
                ActivityStack.onParentUnbound(this, message);
                break;
        }
    }

}
