/*
 * Fills the usage screen from fixed sample figures in initData. It formats the 3 h used time as
 * text, shows 12 % as text and on the progress bar, and gives three rows to UsingStatisticsAdapter
 * in a vertical list with dividers. createPresenter returns null, so no request is made. A sticky
 * EventBus message whose what is 100001 goes to ActivityStack.onLoggedOut.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.model.entity.UsingStatisticsBean;
import com.fensarel.lbsguard.mvp.presenter.UsingStatisticsPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.UsingStatisticsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows phone usage time, the usage percentage and a per-item list. The figures are set in
 * initData, and results passed to handleMessage are ignored.
 */
public class UsingStatisticsActivity extends BaseActivity implements BaseView {

    @BindView(R.id.usingTime)
    TextView usingTime;
    @BindView(R.id.using_percent_time)
    TextView percentTime;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private long usedTime;
    private long totalTime;
    private int usedPercent;
    private List<UsingStatisticsBean> statisticsList = new ArrayList<>();
    private FriendBean friend;
    private UsingStatisticsAdapter adapter;
    LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_using_stastics;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        ActivityStack.addActivity(this);
        // Read from the extra under the key FriendBean, and null if the extra is absent.
        friend = (FriendBean) getIntent().getSerializableExtra("FriendBean");
        adapter = new UsingStatisticsAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 3 * 3,600,000 = 10,800,000 ms. The day is 86,400,000 ms, and both values fit in int
        // before widening to long.
        usedTime = 3 * 60 * 60 * 1000;//已使用时间
        totalTime = 24 * 60 * 60 * 1000;//一天
        // The share of each row is computed in long: 100 * 3,600,000 = 360,000,000, divided by
        // 10,800,000, gives 33 after truncation.
        statisticsList.add(new UsingStatisticsBean(0, "", "123", 60 * 60 * 1000, (int) ((long) 100 * 60 * 60 * 1000 / usedTime)));
        statisticsList.add(new UsingStatisticsBean(1, "", "1234", 60 * 60 * 1000, (int) ((long) 100 * 60 * 60 * 1000 / usedTime)));
        statisticsList.add(new UsingStatisticsBean(2, "", "12345", 60 * 60 * 1000, (int) ((long) 100 * 60 * 60 * 1000 / usedTime)));

        //展示、设值
        usingTime.setText(formatDuration(usedTime));
        // The share of the day: 3 h of 24 h gives 12%. A totalTime of 0 would give 0% instead of
        // dividing by zero.
        usedPercent = totalTime == 0 ? 0 : (int) (usedTime * 100 / totalTime);
        percentTime.setText(usedPercent + "%的时间在使用手机");
        progressBar.setProgress(usedPercent);

        // The rows are added before the adapter is attached, so the first layout already shows all
        // three.
        adapter.addData(statisticsList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Left empty, so results from a presenter change nothing on this screen.
     */
    @Override
    public void handleMessage(com.app.lib.mvp.Message result) {

    }
    /**
     * Returns no presenter, so this screen never requests data.
     */
    @Override
    public UsingStatisticsPresenter createPresenter() {
        return null;
    }


    @Override
    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);
    }


    /**
     * 把毫秒时长格式化为“时分秒”文本
     */
    private String formatDuration(long time) {
        long totalSeconds = time / 1000;
        // Durations longer than a day wrap modulo 86,400 s. Exactly 86,400 s does not wrap and
        // shows as 24 hours.
        if (totalSeconds > 60 * 60 * 24) {
            totalSeconds = totalSeconds % (3600 * 24);
        }
        // 10,800,000 ms gives 10,800 s, which splits into 0 s, 0 min and 3 h.
        long seconds = totalSeconds % 60;
        long mins = (totalSeconds / 60) % 60;
        long hours = (totalSeconds / (60 * 60));
        // Hours are left out when they are zero. Minutes are left out only when both minutes and
        // hours are zero, and otherwise they are padded to two digits.
        String text = hours == 0 ? "" : hours + "时";
        if (mins > 9) {
            text += mins + "分";
        } else if (mins != 0 || hours != 0) {
            text += 0 + "" + mins + "分";
        }
        // Seconds always appear with two digits. For example 65 s gives 01分05秒 and 10,800,000 ms
        // gives 3时00分00秒.
        if (seconds > 9) {
            text += seconds + "秒";
        } else {
            text += 0 + "" + seconds + "秒";
        }
        return text;
    }

    /**
     * Sticky delivery on the main thread. Only what 100001 is acted on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void  resultMessage(Message message){
        if(message.what == 100001){
            ActivityStack.onLoggedOut(this,message);
        }

    }

}
