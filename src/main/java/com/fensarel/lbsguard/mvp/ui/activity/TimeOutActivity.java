/*
 * Shows the TimeOutBean list fetched by the presenter in a vertical RecyclerView with dividers.
 * When the list is null or empty, an empty-state picture and tip are shown instead. initData
 * registers with ActivityStack, calls the presenter's handle and fetchTimeOutList, each with a
 * Message bound to this view, and then reads a FriendBean from the launching intent. Results
 * arrive in handleMessage with what 0. Sticky EventBus messages with what 100001 are forwarded to
 * ActivityStack.onLoggedOut.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.model.entity.TimeOutBean;
import com.fensarel.lbsguard.mvp.presenter.TimeOutPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class TimeOutActivity extends BaseActivity implements BaseView {

    @BindView(R.id.time_out_rv)
    RecyclerView time_out_rv;
    @BindView(R.id.action_bar)
    ActionBarCommon action_bar;
    @BindView(R.id.empty_tip)
    TextView empty_tip;
    @BindView(R.id.empty_picture)
    ImageView empty_picture;
    /**
     * Replaced by the presenter's list on each result, and the adapter is built over that same
     * list.
     */
    private List<TimeOutBean> timeOutList = new ArrayList<>();
    private TimeOutAdapter adapter;
    /**
     * Read from the FRIEND_BEAN extra. start(Context) adds no extras, so the field is null when
     * the screen is opened through it.
     */
    FriendBean friend;

    public static void start(Context context) {
        // The caller's context starts the screen directly, with no flags and no extras.
        Intent intent = new Intent(context, TimeOutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        ((TimeOutPresenter) presenter).handle(Message.obtain(this));
        ((TimeOutPresenter) presenter).fetchTimeOutList(Message.obtain(this));
        friend = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
    }

    @Override
    public TimeOutPresenter createPresenter() {
        return new TimeOutPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_time_out;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        if (message.what == 0) {
            // The cast checks only that obj is a List. Because generics are erased, a wrong
            // element type surfaces later when an element is read as TimeOutBean.
            timeOutList = (List<TimeOutBean>) message.obj;
            // Both null and size 0 show the empty state. The RecyclerView keeps whatever adapter
            // it was given before.
            if (timeOutList == null || timeOutList.size() == 0) {
                empty_picture.setVisibility(View.VISIBLE);
                empty_tip.setVisibility(View.VISIBLE);
            } else {
                empty_picture.setVisibility(View.GONE);
                empty_tip.setVisibility(View.GONE);
                // Each non-empty result gets a fresh adapter, and the layout manager and divider
                // decoration are attached along with it.
                adapter = new TimeOutAdapter(timeOutList, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                time_out_rv.setLayoutManager(layoutManager);
                time_out_rv.setAdapter(adapter);
                time_out_rv.addItemDecoration(new DividerItemDecoration
                        (TimeOutActivity.this, DividerItemDecoration.VERTICAL));
            }
        }
    }

    /**
     * Sticky, so a message posted before registration still arrives, on the main thread. Only what
     * 100001 is acted on, and other codes are ignored.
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
}
