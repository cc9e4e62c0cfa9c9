/*
 * Shows one battery setting guide image chosen by the caller, with one button that opens system
 * Settings and one that closes the screen. start passes the image index as "COURSE_TYPE". initData
 * reads it, shows the matching image and wires both buttons through RxView with a one-second
 * throttle. handleMessage only logs what the presenter sends.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.mvp.presenter.BatteryCoursePresenter;

import java.util.concurrent.TimeUnit;
import kotlin.Unit;

public class BatteryCourseActivity extends BaseActivity<BatteryCoursePresenter> implements BaseView {
    @BindView(R.id.course_image)
    ImageView course_image;

    @BindView(R.id.cancel_button)
    TextView cancel_button;

    @BindView(R.id.go_to_set_permission)
    TextView go_to_set_permission;

    /**
     * Indexed by the COURSE_TYPE extra, 0 to 3 in this order.
     */
    private int[] courseImages = new int[]{
            R.drawable.huawei_battery_course,
            R.drawable.oppo_battery_course,
            R.drawable.vivo_battery_course,
            R.drawable.xiaomi_battery_course
    };

    @Override
    public void showLoading() {
    }

    /**
     * 创建presenter
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_battery_course;
    }

    /**
     * courseMode is used directly as an index into courseImages, so it must be 0 to 3.
     */
    public static void start(Activity activity, int courseMode) {
        Intent intent = new Intent(activity, BatteryCourseActivity.class);
        intent.putExtra("COURSE_TYPE", courseMode);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra falls back to 0, the first image.
        int type = getIntent().getIntExtra("COURSE_TYPE", 0);
        course_image.setImageResource(courseImages[type]);

        // 点击事件一秒内只响应一次
        RxView.clicks(cancel_button).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onCancelClick);
        RxView.clicks(go_to_set_permission).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onSetPermissionClick);
    }

    @Override
    public void initListeners() {

    }

    private void onCancelClick(Unit event) throws Throwable {
        finish();
    }

    private void onSetPermissionClick(Unit event) throws Throwable {
        // Opens the top-level Settings screen, not a specific battery page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * 创建presenter
     */
    @Override
    public BatteryCoursePresenter createPresenter() {
        return new BatteryCoursePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        AppLogUtils.log(message);
        switch (message.what) {
            default:
                break;
        }
    }
}
