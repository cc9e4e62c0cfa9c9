/*
 * Shows the current user's profile page: the name and an avatar picked from the user's device id,
 * plus three rows that open the data, supervisor and about screens. The user starts as
 * presenter.getCurrentUser() in initView and is replaced whenever a type 1 message arrives from
 * loadUserInfo, which is requested on every onResume and whenever the page becomes visible. Row
 * taps are throttled through RxView so that repeated taps open a screen only once.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseFragment;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.mvp.presenter.MinePresenter;
import com.fensarel.lbsguard.mvp.ui.activity.AboutActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MyDataActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MySupervisorActivity;

import com.jakewharton.rxbinding4.view.RxView;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class MineFragment extends BaseFragment<MinePresenter> implements BaseView {

    @BindView(R.id.mine_data)
    RelativeLayout mine_data;

    @BindView(R.id.mine_supervisor)
    RelativeLayout mine_supervisor;

    @BindView(R.id.about_us)
    RelativeLayout about_us;

    @BindView(R.id.mine_phone)
    TextView nameTextView;

    @BindView(R.id.mine_head)
    ImageView mine_head;

    /**
     * Starts as the presenter's current user and is swapped for each loaded UserBean;
     * openSupervisor passes whichever user object is current.
     */
    private UserBean user;

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(AppHelper.obtainAppComponent(getContext()));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mine_new, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.user = presenter.getCurrentUser();
        nameTextView.setText(user.getName());
        // The avatar index is the numeric device id modulo 4, so the id must parse as a long; for
        // example, device id "123" gives 123 % 4 = 3 and picks USER_AVATAR_RES[3].
        mine_head.setImageResource(AppConstants.USER_AVATAR_RES[(int)(Long.parseLong(user.getUserDeviceId())%4)]);

        // 点击事件，2秒内只响应一次
        RxView.clicks(mine_data).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::openMyData);
        RxView.clicks(mine_supervisor).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::openSupervisor);
        RxView.clicks(about_us).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::openAbout);
    }

    private void openMyData(Unit event) throws Throwable {
        MyDataActivity.start(getContext());
    }

    private void openSupervisor(Unit event) throws Throwable {
        MySupervisorActivity.start(getContext(), user);
    }

    private void openAbout(Unit event) throws Throwable {
        AboutActivity.start(getActivity());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check on presenter guards against a visibility hint that arrives before the
        // presenter exists; each time the page becomes visible, the user info is reloaded.
        if (presenter != null && isVisibleToUser) {
            presenter.loadUserInfo(Message.obtain(this));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);

    }

    @Override
    public void handleMessage(Message msg) {
        AppLogUtils.log(msg);

        switch (msg.what) {
            case 1:
                // Only the name is refreshed from the loaded user; the avatar keeps the image
                // chosen in initView.
                user = (UserBean) msg.obj;
                nameTextView.setText(user.getName());
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume as well as on visibility changes, so the name reflects changes
        // made on screens opened from this page.
        presenter.loadUserInfo(Message.obtain(this));
    }
}
