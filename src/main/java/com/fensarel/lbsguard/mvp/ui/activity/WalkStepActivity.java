/*
 * Shows today's step count. initData shows the count views, hides the empty text, requests steps
 * from the presenter and opens WalkRecordActivity on a throttled tap. handleMessage checks whether
 * the first returned record is dated today and shows its count, or else swaps the count for the
 * empty text. It shows the current date in either case. A sticky EventBus message whose what is
 * 100001 goes to ActivityStack.onLoggedOut.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.bean.StepBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.presenter.WalkStepPresenter;

import com.jakewharton.rxbinding4.view.RxView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkStepActivity extends BaseActivity implements BaseView {

    @BindView(R.id.step_count)
    TextView stepCount;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.more_record)
    ImageView moreRecord;
    @BindView(R.id.step_tv)
    TextView step_tv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;


    @BindView(R.id.go_to_record)
    RelativeLayout go_to_record;

    /**
     * Replaced by the list from the presenter, which may be null.
     */
    List<StepBean> stepList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalkStepActivity.class));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_step_count;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityStack.addActivity(this);

        // The count is assumed visible until a result shows there is no record for today.
        stepCount.setVisibility(View.VISIBLE);
        step_tv.setVisibility(View.VISIBLE);
        empty_tv.setVisibility(View.GONE);

        ((WalkStepPresenter) presenter).requestSteps(Message.obtain(this));
        // 2 秒内只响应一次点击
        RxView.clicks(go_to_record).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onRecordClick);
    }

    /**
     * The Unit event carries nothing. Throttling on go_to_record lets only one tap every 2 s open
     * the record screen.
     */
    private void onRecordClick(Unit clickEvent) throws Throwable {
        WalkRecordActivity.start(this);
    }

    @Override
    public WalkStepPresenter createPresenter() {
        return new WalkStepPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message result) {
        // Results other than what 0, and a null list, leave the views as initData set them, and
        // the date stays unset.
        if (result.what == 0) {
            stepList = (List<StepBean>) result.obj;
            if (stepList != null) {

                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DATE);
                // Calendar counts months from 0, so 1 is added. The key is year * 10000 plus month
                // * 100 plus day, and in that sum month 3 and day 5 add 305.
                int month = calendar.get(Calendar.MONTH) + 1;
                int year = calendar.get(Calendar.YEAR);
                // The first record is today's if its createDay (yyyyMMdd) is today's date.
                if (!stepList.isEmpty() && stepList.get(0).getCreateDay() == year * 10000L + month * 100 + day) {
                    // walkNum is turned into text by appending an empty string.
                    stepCount.setText(stepList.get(0).getWalkNum() + "");
                } else {
                    // An empty list, or a first record from another day, hides the count and shows
                    // the empty text.
                    stepCount.setVisibility(View.GONE);
                    step_tv.setVisibility(View.GONE);
                    empty_tv.setVisibility(View.VISIBLE);
                }
                // The date line is set whether or not a record for today was found.
                today.setText(year + "年" + month + "月" + day + "日");

            }

        }
    }

    /**
     * Sticky delivery on the main thread. Only what 100001 triggers the logout handling.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == 100001) {
            ActivityStack.onLoggedOut(this, message);
        }

    }
}
