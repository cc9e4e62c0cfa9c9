/*
 * The entry screen that decides where the app goes next. If the privacy terms were already
 * accepted, it hands over to the presenter's requestPermissionsOrStart. Otherwise it shows an
 * agreement dialog that cannot be cancelled and that contains clickable protocol and privacy
 * links. Agreeing records consent, then shows a PermissonDialog whose listener makes the same
 * presenter call. The presenter answers through handleMessage with a what code that picks the next
 * screen or an error dialog. A permission result with request code 100 restarts the presenter's
 * flow.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.presenter.SplashPresenter;
import com.fensarel.lbsguard.mvp.ui.View.PermissonDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity implements BaseView {
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // When the launch carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the bitwise AND is non-zero. The
        // screen then finishes at once, skips ActivityStack registration and does not run the
        // start flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }
        ActivityStack.addActivity(SplashActivity.this);
        if (((SplashPresenter) presenter).hasAgreedPrivacy()) {
            ((SplashPresenter) presenter).requestPermissionsOrStart(Message.obtain(SplashActivity.this), this);
        } else {
            showAgreementDialog();
        }
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        AppLogUtils.checkNotNull(message);
        // The what codes come from the presenter. Codes other than 0, 2 and 3 are ignored, and the
        // splash stays open.
        switch (message.what) {
            case 0:
                // go on to the permission screen
                ((SplashPresenter) presenter).loginIm();
                // loginIm is called before navigating away. The splash then finishes so back does
                // not return to it.
                PermissionAskActivity.start(SplashActivity.this);
                finish();
                break;
            case 2:
                //not bound account
                BindLoginActivity.start(SplashActivity.this);
                finish();
                break;
            case 3:
                // The splash is not finished here. The error dialog cannot be cancelled, and its
                // only button ends the process.
                showLoginErrorDialog();
                break;
            default:
                break;
        }

    }

    private void showAgreementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        // The view is inflated with a null parent because the AlertDialog supplies its own
        // container through setView.
        View agreeView = LayoutInflater.from(this).inflate(R.layout.dialog_agree_on, null);
        TextView agreeArea = agreeView.findViewById(R.id.agree_area);
        SpannableStringBuilder agreeText = new SpannableStringBuilder();
        agreeText.append(getResources().getString(R.string.agree_dialog_area));
        ClickableSpan protocolClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(SplashActivity.this, getString(R.string.protocol_user),
                        "https://static.app.example/child-app/UserProtocol.html");
            }
        };
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(SplashActivity.this, getString(R.string.protocol_privacy),
                        "https://static.app.example/child-app/yinsi.html");
            }
        };
        // The span offsets are fixed character positions in the agree_dialog_area text, with the
        // end excluded, so 107 to 113 covers six characters. If the text or a translation changes
        // length, these ranges must be updated, or setSpan throws IndexOutOfBoundsException when
        // they pass the end.
        agreeText.setSpan(protocolClick, 107, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setSpan(privacyClick, 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two separate color span objects are needed because a span instance can be attached to
        // only one range. Setting the same object again would move it.
        ForegroundColorSpan protocolTextColor = new ForegroundColorSpan(Color.parseColor("#0066ff"));
        ForegroundColorSpan privacyTextColor = new ForegroundColorSpan(Color.parseColor("#0066ff"));
        agreeText.setSpan(protocolTextColor, 107, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setSpan(privacyTextColor, 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps on ClickableSpan ranges in a TextView. Without
        // it the links do not respond.
        agreeArea.setMovementMethod(LinkMovementMethod.getInstance());
        agreeArea.setText(agreeText);
        builder.setView(agreeView);
        // The dialog cannot be cancelled, so neither back nor an outside touch can dismiss it, and
        // the user must tap yes or no.
        builder.setCancelable(false);
        // show() returns the dialog, which the yes handler keeps so it can dismiss it.
        AlertDialog dialog = builder.show();
        agreeView.findViewById(R.id.yes).setOnClickListener(view -> onAgreeClicked(dialog, view));
        agreeView.findViewById(R.id.no).setOnClickListener(view -> onDisagreeClicked(view));
    }

    private void onAgreeClicked(AlertDialog dialog, View view) {
        ((SplashPresenter) presenter).agreePrivacy();
        PermissonDialog permissonDialog = new PermissonDialog(SplashActivity.this);
        permissonDialog.setListener(() -> proceedToLogin());
        permissonDialog.cancelableOnClickKeyBack(false);
        permissonDialog.show();
        dialog.dismiss();
    }

    private void proceedToLogin() {
        ((SplashPresenter) presenter).requestPermissionsOrStart(Message.obtain(SplashActivity.this), this);
    }

    private void onDisagreeClicked(View view) {
        // Declining only closes the splash, and agreePrivacy is not called on this path.
        finish();
    }

    private void showLoginErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.login_error))
                .setPositiveButton(getString(R.string.i_know_the), (di, i) -> exitApp(di, i))
                .setCancelable(false)
                .create()
                .show();
    }

    private static void exitApp(DialogInterface di, int i) {
        // The process is killed by its own pid. The dialog arguments are unused.
        Process.killProcess(Process.myPid());
    }

    /**
     * Sticky, so a matching message posted before this subscriber registers is still delivered,
     * always on the main thread. Only what 100001 is passed to ActivityStack.onLoggedOut.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case 100001:
                ActivityStack.onLoggedOut(this, message);
                break;
            default:
                break;
        }
    }

    /**
     * 响应授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, so nothing happens. Any
        // non-empty result restarts the flow without inspecting individual grant values.
        if (requestCode == 100 && grantResults.length > 0) {
            ((SplashPresenter) presenter).startFlow(Message.obtain(SplashActivity.this));
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void showMessage(@NonNull String message) {
    }
}
