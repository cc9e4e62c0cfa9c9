/*
 * A settings hub with two entries. The apps row opens SettingSystemActivity directly. The system
 * row first asks for the parent password in a PasswordDialog. The dialog passes the submitted
 * password to the presenter, which answers through PasswordVerifyCallback. On success the system
 * settings open and the dialog closes, and on failure a toast asks the user to retry. Both the
 * back key and the toolbar back icon go to HomeActivity and finish this screen. The screen
 * registers with ActivityStack and sets AccessibilityHelper active on every resume.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.utils.AccessibilityHelper;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.app.utils.system.LauncherHelper;
import com.fensarel.lbsguard.mvp.presenter.SettingMainPresenter;
import com.fensarel.lbsguard.mvp.ui.View.PasswordDialog;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

import per.goweii.actionbarex.common.ActionBarCommon;

/**
 * 设置
 */
public class SettingMainActivity extends BaseActivity {

    @BindView(R.id.setting_apps_layout)
    LinearLayout appsSettingLayout;
    @BindView(R.id.setting_system_layout)
    LinearLayout systemSettingLayout;
    @BindView(R.id.toolbar)
    ActionBarCommon toolbar;

    /**
     * Created once in initData and reused for every tap on the system row. The nested callbacks
     * read this field to dismiss the dialog.
     */
    private PasswordDialog passwordDialog;

    public static void start(Context context) {
        // The Intent is built on the application instance and started from the caller's context.
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity launch it.
        Intent intent = new Intent(LbsApp.getInstance(), SettingMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The dialog must exist before bindClicks runs, because the system-row click handler calls
        // show on it.
        initPasswordDialog();
        bindClicks();
        ActivityStack.addActivity(this);
    }
    @Override
    public SettingMainPresenter createPresenter() {
        return new SettingMainPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is set on every resume, so returning from another screen sets the active flag
        // again.
        AccessibilityHelper.setActive(true);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back navigation, so back opens HomeActivity rather than the
        // previous activity.
        goHome();
    }

    public void bindClicks() {
        // Each row's clicks are throttled to one per second, which prevents a double tap from
        // opening two screens or showing the dialog twice.
        RxView.clicks(appsSettingLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onAppsSettingClicked(event));
        RxView.clicks(systemSettingLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onSystemSettingClicked(event));
        toolbar.setOnLeftIconClickListener(view -> onToolbarBackClicked(view));
    }

    private void onAppsSettingClicked(Unit event) throws Throwable {
        SettingSystemActivity.start(SettingMainActivity.this);
    }

    private void onSystemSettingClicked(Unit event) throws Throwable {
        passwordDialog.show(false);
    }

    private void onToolbarBackClicked(View view) {
        goHome();
    }

    private void initPasswordDialog() {
        passwordDialog = new PasswordDialog(SettingMainActivity.this,
                new PasswordDialog.PasswordListener() {
                    @Override
                    public void onSubmit(String password) {
                        ((SettingMainPresenter) presenter).verifyParentPassword(password,
                                new PasswordVerifyCallback() {
                                    @Override
                                    public void onVerified() {
                                        // System settings open before the dialog is dismissed. On
                                        // failure the dialog stays open so the user can type the
                                        // password again.
                                        LauncherHelper.openSystemSettings();
                                        passwordDialog.dismiss(false);
                                    }

                                    @Override
                                    public void onVerifyFailed() {
                                        ToastUtils.showLong("密码校验失败，请重试");
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        passwordDialog.dismiss(false);
                    }
                });
    }

    private void goHome() {
        HomeActivity.start(SettingMainActivity.this);
        finish();
    }

    /**
     * The callback that the presenter's password check reports to. Its only implementation is in
     * initPasswordDialog: onVerified opens system settings and closes the dialog, and
     * onVerifyFailed shows a retry toast.
     */
    public interface PasswordVerifyCallback {
        public void onVerified();

        public void onVerifyFailed();
    }
}
