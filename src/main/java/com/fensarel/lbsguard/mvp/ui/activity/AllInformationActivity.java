/*
 * Shows one agreement record. Its header, type-specific details, optional photo and content come
 * from the AppTimeAppointBean passed in the intent, while the feedback list and marked calendar
 * days come from the presenter. initData fills the fixed parts and requests feedback.
 * handleMessage case 1 then turns the FeedbackBean's dates into calendar schemes and per-month
 * counts through addFeedbackDate, and refills the information list. The month-change listener
 * reads the same dayCountMap to update the day total when the shown month changes.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.utils.PrefsHelper;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.bumptech.glide.Glide;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haozhang.lib.SlantedTextView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.TimeFormatter;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.FeedbackBean;
import com.fensarel.lbsguard.mvp.model.entity.InformationBean;
import com.fensarel.lbsguard.mvp.presenter.AllInformationPresenter;
import com.fensarel.lbsguard.mvp.ui.View.ImageDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.InformationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllInformationActivity extends BaseActivity implements BaseView {

    @BindView(R.id.appoint_image)
    ImageView appoint_image;
    @BindView(R.id.appoint_user_name)
    TextView name;
    @BindView(R.id.appoint_type_name)
    TextView appoint_type;
    @BindView(R.id.appoint_state)
    SlantedTextView appoint_state;
    @BindView(R.id.app_name)
    TextView app_name;
    @BindView(R.id.appoint_time)
    TextView appoint_time;
    @BindView(R.id.file_attachment)
    ImageView file_attachment;
    @BindView(R.id.appoint_content)
    TextView appoint_content;
    @BindView(R.id.appoint_create_time)
    TextView appoint_create_time;
    @BindView(R.id.check_days)
    LinearLayout check_days;
    @BindView(R.id.month)
    TextView month_title;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.total_days)
    TextView total_days;
    @BindView(R.id.receive_total)
    TextView receive_total;
    @BindView(R.id.info_rv)
    RecyclerView info_rv;
    @BindView(R.id.left_triangle)
    Button left_triangle;
    @BindView(R.id.right_triangle)
    Button right_triangle;

    InformationAdapter adapter;
    /**
     * This is the instance given to the adapter in initData. handleMessage clears and refills it
     * instead of assigning a new list, then calls notifyDataSetChanged.
     */
    List<InformationBean> informationList = new ArrayList<>();

    FeedbackBean feedback;
    /**
     * Holds the marked calendar days, keyed by each scheme Calendar's toString. It is cleared on
     * each feedback message and passed whole to setSchemeDate.
     */
    Map<String, Calendar> dateSchemes = new HashMap<>();
    /**
     * Holds feedback-day counts keyed by year multiplied by month, as built in addFeedbackDate. A
     * missing key is shown as 0 days.
     */
    HashMap<Integer, Integer> dayCountMap = new HashMap<>();

    /**
     * The appointment travels as a Serializable extra under "APPOINT", which initData reads back
     * and requires to be present.
     */
    public static void start(Context context, AppTimeAppointBean appoint) {
        Intent intent = new Intent(context, AllInformationActivity.class);
        intent.putExtra("APPOINT", appoint);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedState) {
        ActivityStack.addActivity(this);
        AppTimeAppointBean appointBean = (AppTimeAppointBean) getIntent().getSerializableExtra("APPOINT");
        // May be null when no user is stored; only the avatar choice depends on it.
        UserBean userBean = (UserBean) PrefsHelper.getObject(LbsApp.getContext(), "USER_DATA");
        //设置约定协议头像
        ((AllInformationPresenter) presenter).loadFeedbackList(Message.obtain(this), appointBean.getId());
        // Picks one of four avatars from the device id modulo 4; for example, id "10" gives index
        // 2. With no stored user, index 0 is used. The id must be a decimal string for parseLong.
        int index = userBean == null ? 0 : (int) (Long.parseLong(userBean.getUserDeviceId()) % 4);
        appoint_image.setImageResource(AppConstants.USER_AVATAR_RES[index]);
        name.setText(appointBean.getDeviceName());
        // State 1 is shown as in progress on a blue ribbon; every other value counts as completed
        // on grey.
        if (appointBean.getAppointState() == 1) {
            appoint_state.setSlantedBackgroundColor(Color.rgb(105, 207, 253));
            appoint_state.setText("进行中");
        } else {
            appoint_state.setSlantedBackgroundColor(Color.rgb(204, 204, 204));
            appoint_state.setText("已完成");
        }
        // Type 1 hides the app, time and calendar rows. Type 2 shows the app and its allowed
        // duration. Type 3 shows the calendar, plan kind and start day. Any other type leaves
        // those views as the layout defines them.
        switch (appointBean.getAppointType()) {
            case 1:
                app_name.setVisibility(View.GONE);
                appoint_time.setVisibility(View.GONE);
                appoint_type.setText("口头约定协议");
                check_days.setVisibility(View.GONE);
                break;
            case 2:
                check_days.setVisibility(View.GONE);
                app_name.setVisibility(View.VISIBLE);
                appoint_time.setVisibility(View.VISIBLE);
                appoint_type.setText("软件时间约定");
                appoint_time.setText("使用时长不超过：" + TimeFormatter.formatDuration(appointBean.getAppTime()));
                app_name.setText("约定应用：" + appointBean.getAppName());
                break;
            case 3:
                check_days.setVisibility(View.VISIBLE);
                // Starts at the calendar's current month. The month is not zero padded, in the
                // same format onMonthChange uses.
                month_title.setText(calendarView.getCurYear() + "-"
                        + calendarView.getCurMonth());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                app_name.setVisibility(View.VISIBLE);
                appoint_time.setVisibility(View.VISIBLE);
                appoint_type.setText("约定计划协议");
                // Plan types other than 1, 2 or 3 leave app_name with the layout's text, although
                // the view is still made visible.
                if (appointBean.getPlanType() == 1) {
                    app_name.setText("计划类型：运动计划");
                } else if (appointBean.getPlanType() == 2) {
                    app_name.setText("计划类型：读书计划");
                } else if (appointBean.getPlanType() == 3) {
                    app_name.setText("计划类型：学习计划");
                }
                appoint_time.setText("开始时间:" + formatter.format(appointBean.getStartTime()));
                break;
        }
        //判断是否有附件 有的话显示图片
        if (!TextUtils.isEmpty(appointBean.getPhotoUri())) {
            Glide.with(this).load(appointBean.getPhotoUri()).into(file_attachment);
            file_attachment.setVisibility(View.VISIBLE);
        } else {
            file_attachment.setVisibility(View.GONE);
        }
        file_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImageDialog(v.getContext(), appointBean.getPhotoUri()).show();
            }
        });
        appoint_content.setText(appointBean.getAppointContent());
        // getMakeTime is divided by 1000 into whole seconds and passed as a string to the
        // formatter, with an empty second argument.
        appoint_create_time.setText(TimeFormatter.formatTimestamp((appointBean.getMakeTime() / 1000) + "", ""));

        calendarView.clearSingleSelect();
        // Returning true intercepts every day, so taps never select a date and the calendar only
        // displays the feedback marks. The intercepted-click callback does nothing.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return true;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });
        //设置月份变化回调
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                month_title.setText(year + "-" + month);
                //这里设置日期总数
                if (dayCountMap.get(year * month) != null) {
                    total_days.setText(String.valueOf(dayCountMap.get(year * month)) + "天");
                } else {
                    total_days.setText("0天");
                }
            }
        });

        //设置信息列表RecyclerView
        adapter = new InformationAdapter();
        adapter.setNewData(informationList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        info_rv.setLayoutManager(manager);
        info_rv.setAdapter(adapter);
        info_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        left_triangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        right_triangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
    }

    @Override
    public AllInformationPresenter createPresenter() {
        return new AllInformationPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        AppLogUtils.log(msg);
        // Case 1 carries the presenter's FeedbackBean; any other what value is only logged above.
        switch (msg.what) {
            case 1:
                feedback = (FeedbackBean) msg.obj;
                dateSchemes.clear();
                for (Long date : feedback.getAgreementFeedbackDates()
                ) {
                    addFeedbackDate(date);

                }
                //这里设置日期总数
                if (dayCountMap.get(calendarView.getCurYear()
                        * calendarView.getCurMonth()) != null) {
                    total_days.setText(String.valueOf(dayCountMap.get(
                            calendarView.getCurYear() * calendarView.getCurMonth()
                    )) + "天");
                } else {
                    total_days.setText("0天");
                }
                calendarView.setSchemeDate(dateSchemes);
                informationList.clear();
                informationList.addAll(feedback.getAgreementFeedBacks());
                // The count is the size of the refilled list, formatted into the
                // receive_information string resource.
                receive_total.setText(LbsApp.getContext().getString(R.string.receive_information, informationList.size()));
                adapter.notifyDataSetChanged();
                break;

        }

    }

    @Override
    public int getLayoutId(Bundle savedState) {
        return R.layout.activity_all_information;
    }

    /**
     * Builds one marked day in the given colour and scheme text. The month is 1-based, as parsed
     * from the MM digits.
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar schemes = new Calendar();
        schemes.setYear(year);
        schemes.setMonth(month);
        schemes.setDay(day);
        schemes.setSchemeColor(color);
        schemes.setScheme(text);
        return schemes;
    }

    //日期格式为yyyyMMdd，按年*月统计反馈天数
    private void addFeedbackDate(long date) {
        // The long is cast to int before each operation, which is exact for eight-digit yyyyMMdd
        // values. The last two digits give the day, the next two the month, and the rest the year.
        int day = (int) date % 100;
        int month = (int) date / 100 % 100;
        int year = (int) date / 10000;
        // The first date in a month stores 1, and each later one adds 1, including a repeated
        // date.
        if (dayCountMap.get(year * month) != null) {
            int count = dayCountMap.get(year * month);
            dayCountMap.put(year * month, count + 1);
        } else {
            dayCountMap.put(year * month, 1);
        }
        // Two equal schemes are built, one of them only for its toString key. A repeated date
        // overwrites its own entry, so each day is marked once.
        dateSchemes.put(createScheme(year, month, day, Color.rgb(98, 203, 254), "").toString(),
                createScheme(year, month, day, Color.rgb(98, 203, 254), ""));
    }
}
