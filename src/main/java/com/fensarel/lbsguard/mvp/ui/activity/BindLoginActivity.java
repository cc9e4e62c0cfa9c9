/*
 * Submits a device binding from a password the user types or scans, but only after the user agrees
 * to the user agreement and privacy policy. Setup in initData logs the chat client out, wires
 * throttled click streams and builds the clickable agreement text. The agreed flag is toggled by
 * the agreement row and gates both the scan and the bind actions. A scan result comes back through
 * onActivityResult and fills the edit text. The bind button hands that text to the presenter,
 * whose reply in handleMessage either shows a failure toast or notifies EventBus subscribers,
 * opens PermissionAskActivity and closes this screen.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.utils.PrefsHelper;
import com.hyphenate.chat.EMClient;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.common.EventLogger;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.BindLoginPresenter;

import com.jakewharton.rxbinding4.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BindLoginActivity extends BaseActivity<BindLoginPresenter> implements BaseView {

    @BindView(R.id.qr_image)
    ImageView qr_image;
    @BindView(R.id.bind_edit_text)
    EditText bind_edit_text;
    @BindView(R.id.bind_button)
    ImageView bind_button;
    @BindView(R.id.login_layout_agree)
    RelativeLayout mAgreeLayout;
    @BindView(R.id.login_image_agree)
    ImageView mAgreeImageView;
    @BindView(R.id.login_text_agreement)
    TextView mAgreeTextView;

    /**
     * Starts false. While it is false, tapping the QR image or the bind button only shows a toast.
     */
    private boolean agreed = false;

    /**
     * Created in createPresenter and handed to the presenter's constructor.
     */
    private RxPermissions rxPermissions;

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, BindLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_bind_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The chat client session is ended each time this screen is set up, before the listeners
        // and agreement text are prepared.
        EMClient.getInstance().logout(true);
        bindClickListeners();
        setupAgreementText();
    }

    @Override
    @NonNull
    public BindLoginPresenter createPresenter() {
        // The permissions helper must exist before the presenter is built, because the presenter
        // receives it as a constructor argument.
        rxPermissions = new RxPermissions(this);
        return new BindLoginPresenter(AppHelper.obtainAppComponent(this), rxPermissions);
    }


    ///////////////////////////
    // BaseView Implementation
    ///////////////////////////

    @Override
    public void showMessage(String msg) {
        AppLogUtils.log(msg);
        AppHelper.showText(msg);
    }


    ///////////////////////////
    // BaseView Implementation
    ///////////////////////////
    @Override
    public void handleMessage(Message msg) {
        AppLogUtils.log(msg);
        // Only what 1 (bind succeeded) and what 0 (bind failed) are handled; any other code is
        // only logged.
        switch (msg.what) {
            case 1:

                ToastUtils.showShort("绑定成功");
                // Posts a platform Message with what 3000001 on the default EventBus, so
                // subscribers see the successful binding before this screen finishes.
                android.os.Message event = new android.os.Message();
                event.what = 3000001;
                EventBus.getDefault().post(event);
                PermissionAskActivity.start(this);
                PrefsHelper.put(LbsApp.getContext(), "sp_key_device_app_list", null);
                finish();


                break;

            case 0:

                ToastUtils.showShort("绑定失败，请退出后重试");

                break;

        }

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    private void bindClickListeners() {
        // throttleFirst lets only the first tap in each two-second window through, so a double tap
        // does not request the camera permission twice.
        RxView.clicks(qr_image).throttleFirst(2, TimeUnit.SECONDS).subscribe(clickEvent -> {
            if (agreed) {
                presenter.requestCameraPermission(BindLoginActivity.this);
            } else {
                ToastUtils.showShort("请先阅读并同意用户协议及隐私政策");
            }
        });
        RxView.clicks(bind_button).throttleFirst(2, TimeUnit.SECONDS).subscribe(clickEvent -> {

            // The empty check runs before the agreement check, so an empty field always gives the
            // password prompt, even when the user has not agreed.
            if (TextUtils.isEmpty(bind_edit_text.getText().toString())) {

                ToastUtils.showShort("请输入密码进行绑定");

                return;
            }

            if (agreed) {
                // Message.obtain(this) ties the reply to this view; handleMessage treats what 1 as
                // success and what 0 as failure.
                presenter.addDevice(Message.obtain(this),bind_edit_text.getText().toString());
            } else {
                ToastUtils.showShort("请先阅读并同意用户协议及隐私政策");
            }
        });

        RxView.clicks(mAgreeLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(clickEvent -> {
            EventLogger.logEvent("2002007", "用户点击已阅读并同意按钮");
            // The image is picked from the old value before the flip. When agreed is false, the
            // blue check is shown and agreed becomes true; otherwise the plain background returns
            // and agreed becomes false.
            mAgreeImageView.setImageResource(agreed ? R.drawable.corner_bg_solid_6 : R.mipmap.ic_check_blue);
            agreed = !agreed;
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 596 is read; a missing intent or extras bundle is ignored silently.
        if (requestCode == 596) {
            if (null == data) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 replaces the edit text with the scanned string, 2 shows a
            // parse-failure toast, and any other value does nothing.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                bind_edit_text.setText(result);
                ToastUtils.showShort("扫描二维码成功，请点击登录");
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(BindLoginActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setupAgreementText() {
        // The span offsets depend on this exact string: 《用户协议》 covers indices 6 to 11 and 《隐私政策》
        // covers 13 to 18, so the exclusive ends are 12 and 19. Any edit to the text needs new
        // offsets.
        String agreementStr = "已阅读并同意《用户协议》、《隐私政策》";
        SpannableString spannableString = new SpannableString(agreementStr);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2494E5")), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2494E5")), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // updateDrawState keeps the blue color and removes the underline that the default link
        // style would draw.
        spannableString.setSpan(new ClickableSpan() {
             @Override
             public void onClick(@NonNull View widget) {
                 WebActivity.start(BindLoginActivity.this, "用户协议", "https://static.vendor.example/app-child/UserProtocol.html");
             }

             @Override
             public void updateDrawState(@NonNull TextPaint ds) {
                 ds.setColor(Color.parseColor("#2494E5"));
                 ds.setUnderlineText(false);
             }
         }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
             @Override
             public void onClick(@NonNull View widget) {
                 WebActivity.start(BindLoginActivity.this, "隐私政策", "https://static.vendor.example/app-child/yinsi.html");
             }

             @Override
             public void updateDrawState(@NonNull TextPaint ds) {
                 ds.setColor(Color.parseColor("#2494E5"));
                 ds.setUnderlineText(false);
             }
         }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreeTextView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would get no taps and the colored text
        // would not respond.
        mAgreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The button is enabled once the agreement text is in place; agreement is still checked
        // inside its click handler.
        bind_button.setEnabled(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
