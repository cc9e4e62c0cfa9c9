/*
 * A static tutorial screen that only supplies its layout and presenter. initData does nothing,
 * handleMessage only logs, and showMessage logs and also shows the text. The empty loading hooks
 * leave nothing to show while loading.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.mvp.presenter.PermissionSettingTutorialPresenter;

public class PermissionSettingTutorialActivity extends BaseActivity implements BaseView {
    @Override
    public PermissionSettingTutorialPresenter createPresenter() {
        return new PermissionSettingTutorialPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_permission_setting_tutorial;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String msg) {
        AppLogUtils.log(msg);
        AppHelper.showText(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        AppLogUtils.log(msg);

    }

    @Override
    public void hideLoading() {

    }
}
