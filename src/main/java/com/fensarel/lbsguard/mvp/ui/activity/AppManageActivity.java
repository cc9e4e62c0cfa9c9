/*
 * Lists apps in a RecyclerView. initData asks the presenter for homepage info. handleMessage binds
 * a fresh AppListAdapter: for what 0 it uses the current list, and for what 1 it uses the list
 * carried in msg.obj, hiding the rank row when that list is null. Sticky EventBus events are
 * handled too: what 1 logs out through the presenter and finishes, and what 100001 is handed to
 * ActivityStack.onLoggedOut.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.bean.AppBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.presenter.AppManagePresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppManageActivity extends BaseActivity implements BaseView {
    @BindView(R.id.app_manage_rv)
    RecyclerView recyclerView;
    @BindView(R.id.rl_rank)
    RelativeLayout rl_rank;

    private List<AppBean> appList = new ArrayList<>();
    private List<AppBean> cachedApps = new ArrayList<>();
    private AppListAdapter adapter;
    private FriendBean friend;

    LinearLayoutManager layoutManager;

    @Override
    public void initData(Bundle savedState) {
        ActivityStack.addActivity(this);
        // Read from the "FRIEND_BEAN" extra; it is null if the starting intent did not supply it.
        friend = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        ((AppManagePresenter) presenter).loadHomepageInfo(Message.obtain(this));
    }

    @Override
    public AppManagePresenter createPresenter() {
        return new AppManagePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String msg) {
        AppLogUtils.log(msg);
        AppHelper.showText(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Binds the list as it stands, which is empty until a what 1 message has replaced it.
            case 0:
                rl_rank.setVisibility(View.VISIBLE);
                adapter = new AppListAdapter(appList, this);
                layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                break;
            case 1:
                // Unchecked cast: msg.obj must hold a List of AppBean or null. The field is
                // replaced rather than refilled, so a new adapter is made for the new list.
                appList = (List<AppBean>) msg.obj;
                if (appList != null) {
                    rl_rank.setVisibility(View.VISIBLE);
                    adapter = new AppListAdapter(appList, this);
                    layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                } else {
                    rl_rank.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedState) {
        return R.layout.activity_app_manage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case 1:
                ((AppManagePresenter) presenter).logout();
                finish();
                break;
            case 100001:
                ActivityStack.onLoggedOut(this, message);
                break;

        }
    }
}
