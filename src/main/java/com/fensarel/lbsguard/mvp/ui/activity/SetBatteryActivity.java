/*
 * Shows a container of phone-setting items and opens BatteryCourseActivity for the item that was
 * tapped, passing that item's position among the container's children. Each direct child gets its
 * own click stream, throttled to one event per second. Text messages from the presenter are shown
 * through AppHelper, and other presenter messages are only checked for null.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.mvp.presenter.SetBatteryPresenter;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

public class SetBatteryActivity extends BaseActivity implements BaseView {
    @BindView(R.id.phone_set_permission_view)
    LinearLayout phone_set_permission_view;
    public static void startFromFragment(Fragment fragment) {
        // The explicit Intent is built from the fragment's context and started through the
        // fragment.
        fragment.startActivity(new Intent(fragment.getContext(), SetBatteryActivity.class));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        bindPermissionClicks();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public SetBatteryPresenter createPresenter() {
        return new SetBatteryPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        AppLogUtils.checkNotNull(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        AppLogUtils.checkNotNull(message);
    }

    private void bindPermissionClicks() {
        // Handlers are attached only to the children present when initData runs. Example: with
        // three children, taps map to indices 0, 1 and 2.
        for (int index = 0; index < phone_set_permission_view.getChildCount(); index++) {
            // A per-iteration copy is needed because the lambda can capture only effectively final
            // variables, and index keeps changing.
            int position = index;
            // throttleFirst passes the first click and drops any further clicks within the next
            // second, so a double tap opens a single course page.
            RxView.clicks(phone_set_permission_view.getChildAt(index))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(event -> onPermissionItemClicked(position, event));
        }
    }

    private void onPermissionItemClicked(int index, Unit event) throws Throwable {
        BatteryCourseActivity.start(this, index);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_set_battery;
    }
}
