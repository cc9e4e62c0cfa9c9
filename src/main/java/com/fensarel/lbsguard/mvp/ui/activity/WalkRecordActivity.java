/*
 * Lists walk step records. initData registers the screen with ActivityStack and asks the presenter
 * to fetch steps. When handleMessage gets what 0 with a non-null list, it attaches a new
 * WalkRecordAdapter and a vertical layout manager. Any other result leaves the list empty. A
 * sticky EventBus message whose what is 100001 goes to ActivityStack.onLoggedOut.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.bean.StepBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.presenter.WalkRecordPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.WalkRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkRecordActivity extends BaseActivity implements BaseView {

    @BindView(R.id.walk_record_RV)
    RecyclerView recordRV;

    /**
     * Replaced by the list that the presenter returns, which may be null.
     */
    private List<StepBean> records = new ArrayList<>();
    private WalkRecordAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalkRecordActivity.class));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_walk_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        ((WalkRecordPresenter) presenter).fetchWalkSteps(Message.obtain(this));
    }

    @Override
    public WalkRecordPresenter createPresenter() {
        return new WalkRecordPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message result) {
        // Only what 0 is handled, and other results are ignored without feedback.
        if (result.what == 0) {
            // Unchecked cast, which assumes the presenter puts a list of StepBean in obj.
            records = (List<StepBean>) result.obj;
            if (records != null) {
                // A new adapter and a new layout manager are set up for each successful result,
                // instead of refreshing the old ones.
                adapter = new WalkRecordAdapter(records, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recordRV.setLayoutManager(layoutManager);
                recordRV.setAdapter(adapter);
            }
        }

    }

    /**
     * Sticky delivery on the main thread, which reaches the screen even if the message was posted
     * before it registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == 100001) {
            ActivityStack.onLoggedOut(this, message);
        }

    }
}
