/*
 * Shows a swipeable onboarding guide of three or four pages before the main screen. initData
 * chooses the page layouts from the stored config, asks the presenter to request permissions,
 * inflates each page and wires the buttons on the first three pages. It then hands the pages to a
 * ViewPagerAdapter on the bound viewPager. The buttons move to page two, move to page three, or
 * open NewMainActivity and close this screen. createPresenter builds the RxPermissions helper that
 * the presenter receives.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.PrefsHelper;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.widget.CustomViewPager;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.presenter.WelcomePresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.ViewPagerAdapter;

import com.jakewharton.rxbinding4.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements BaseView {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    private RxPermissions rxHelper;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Hides the status bar for the whole guide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //自定义欢迎界面，这里自定义多少页都可以，自定义开始
        ConfigBean configBean = (ConfigBean) PrefsHelper.getObject(LbsApp.getInstance(), "sp_key_config");

        // uiType 1 gives four pages; a missing config or any other type gives the three default
        // pages.
        if (configBean != null && configBean.getUiType() == 1) {
            layoutIds[0] = R.layout.activity_welcome_guide4;
            layoutIds[1] = R.layout.activity_welcome_guide5;
            layoutIds[2] = R.layout.activity_welcome_guide6;
            layoutIds[3] = R.layout.activity_welcome_guide7;
        } else {
            layoutIds[0] = R.layout.activity_welcome_guide1;
            layoutIds[1] = R.layout.activity_welcome_guide2;
            layoutIds[2] = R.layout.activity_welcome_guide3;
            // -1 ends the list, so the loop below stops after three pages.
            layoutIds[3] = -1;
        }

        presenter.requestPermissions();
        //自定义欢迎界面，这里自定义多少页都可以自定义结束
        guideViews = new ArrayList<>();
        // Pages 0, 1 and 2 get a button handler; a fourth page, when present, is added without
        // one.
        for (int i = 0; i < layoutIds.length; i++) {
            if (layoutIds[i] == -1) {
                break;
            }
            // 获取布局文件的view
            View view = LayoutInflater.from(this).inflate(layoutIds[i], null);
            //绑定三个页面按钮监听事件
            if (i == 0) {
                // throttleFirst passes the first tap and drops further taps for 3 seconds, so a
                // double tap moves only one page.
                RxView.clicks(view.findViewById(R.id.welcome_guide1_button))
                        .throttleFirst(3, TimeUnit.SECONDS)
                        .subscribe(this::goToSecondPage);
            } else if (i == 1) {
                RxView.clicks(view.findViewById(R.id.welcome_guide2_button))
                        .throttleFirst(3, TimeUnit.SECONDS)
                        .subscribe(this::goToThirdPage);
            } else if (i == 2) {
                RxView.clicks(view.findViewById(R.id.welcome_guide3_button))
                        .throttleFirst(3, TimeUnit.SECONDS)
                        .subscribe(this::goToMainPage);
            }
            guideViews.add(view);
        }

        //绑定adapter
        pagerAdapter = new ViewPagerAdapter(guideViews);
        viewPager.setAdapter(pagerAdapter);
    }


    private void goToSecondPage(Unit event) throws Throwable {
        // viewPager becomes null once its binding is cleared, so a late click does nothing.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    private void goToThirdPage(Unit event) throws Throwable {
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * finish() removes the guide, so Back from the main screen does not return to it.
     */
    private void goToMainPage(Unit event) throws Throwable {
        NewMainActivity.start(this);
        finish();
    }

    @Override
    public WelcomePresenter createPresenter() {
        // The same RxPermissions instance goes to the presenter and is released in onDestroy.
        rxHelper = new RxPermissions(this);
        return new WelcomePresenter(AppHelper.obtainAppComponent(this), rxHelper);
    }

    private List<View> guideViews = null;
    private ViewPagerAdapter pagerAdapter = null;
    //自定义欢迎界面，这里自定义多少页都可以
    private int[] layoutIds = new int[4];
    @BindView(R.id.welcome_pager)
    CustomViewPager viewPager;

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String message) {
        AppHelper.showText(message);
    }

    @Override
    protected void onDestroy() {
        // Drops the helper, pages and adapter so they are not kept after the activity is
        // destroyed.
        super.onDestroy();
        rxHelper = null;
        guideViews = null;
        pagerAdapter = null;
    }
}
