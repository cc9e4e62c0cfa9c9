/*
 * Hosts the first permission page and routes onward when the page reports it is done.
 * createPresenter binds RxPermissions to this activity, and initData puts
 * PermissionAskPageOneFragment in the container with startChange as its change listener.
 * startChange reads the stored welcome flag: if set it opens the main screen, otherwise it sets
 * the flag and opens the welcome screen, and it finishes this activity either way.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.mvp.presenter.PermissionAskPresenter;
import com.fensarel.lbsguard.mvp.ui.fragment.PermissionAskPageOneFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Hosts the permission page; once the user moves on, the welcome guide opens the first time, the main
 * screen after that.
 */
public class PermissionAskActivity extends BaseActivity<PermissionAskPresenter> implements BaseView {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionAskActivity.class));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_permission_ask;
    }

    @Override
    public PermissionAskPresenter createPresenter() {
        // RxPermissions is built on this activity so the presenter's permission requests run
        // against it.
        return new PermissionAskPresenter(AppHelper.obtainAppComponent(this), new RxPermissions(this), this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        PermissionAskPageOneFragment pageOne = PermissionAskPageOneFragment.newInstance();
        pageOne.setChangeFragmentListener(this::startChange);
        // replace leaves exactly one page in the container even if something was already placed
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.permission_container, pageOne).commit();
    }

    private void startChange() {
        // A true flag means the welcome screen has been shown before, since the else branch stores
        // the flag just before showing it.
        if (presenter.isShowWelcome()) {
            NewMainActivity.start(this);
        } else {
            // The flag is saved before the welcome screen starts, so the next run goes straight to
            // the main screen even if the welcome screen is not completed.
            presenter.saveShowWelcome();
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        // Finishing on both paths means Back never returns to the permission page.
        finish();
    }
}
