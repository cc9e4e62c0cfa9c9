/*
 * Shows a home screen assembled from presenter data: the user's name and agreement counts, the
 * current agreement card, today's step count, the latest app time-out, and a stacked progress bar
 * plus grid of limited-app usage. Data arrives through handleMessage, where code 1 stores a
 * HomePageBean in homePage and then runs the four update methods, each of which reads that field.
 * Codes 0 and 5 update only the name and counts. initData wires the two grids and preloads
 * placeholder entries. onResume and setUserVisibleHint request user info and the home page again
 * whenever the fragment is visible. Throttled click handlers open related screens, some gated on
 * membership or on appLimitList.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseFragment;
import com.app.lib.utils.AppHelper;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding4.view.RxView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.haozhang.lib.SlantedTextView;
import com.fensarel.lbsguard.app.net.bean.AppBean;
import com.fensarel.lbsguard.app.net.bean.ApplicationManagerBean;
import com.fensarel.lbsguard.app.net.bean.HomePageBean;
import com.fensarel.lbsguard.app.net.bean.StepBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.MainFunctionProvider;
import com.fensarel.lbsguard.app.utils.TimeFormatter;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.app.view.MultistageProgress;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.TimeOutBean;
import com.fensarel.lbsguard.mvp.presenter.NewFriendListPresenter;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MakeAppointActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewAppManageActivity;
import com.fensarel.lbsguard.mvp.ui.activity.TimeOutActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WalkStepActivity;
import com.fensarel.lbsguard.mvp.ui.adapter.ApplicationManagementAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.MainFunctionAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's BaseView, so handleMessage receives the results of the presenter's fetch
 * and update requests.
 */
public class NewFriendListFragment extends BaseFragment<NewFriendListPresenter> implements BaseView {

    @BindView(R.id.friend_image)
    RoundedImageView friend_image;
    @BindView(R.id.friend_name)
    TextView friend_name;
    @BindView(R.id.friend_complete_num)
    TextView friend_complete_num;
    @BindView(R.id.friend_in_complete_num)
    TextView friend_in_complete_num;
    @BindView(R.id.appoint_image)
    ImageView appoint_image;

    @BindView(R.id.recycler_application)
    RecyclerView recycler_application;

    /**
     * Shared by createDefaultAppList, updateAppStatistics and the application grid adapter. It is
     * cleared and refilled in place, so the adapter and the progress bar always show whichever
     * list was built last.
     */
    private List<ApplicationManagerBean> appManagerList;
    private ApplicationManagementAdapter applicationManagementAdapter;

    @BindView(R.id.progress_bar)
    MultistageProgress progress_bar;

    @BindView(R.id.update_time)
    TextView update_time;
    @BindView(R.id.appoint_state)
    SlantedTextView appoint_state;
    @BindView(R.id.app_name)
    TextView app_name;
    @BindView(R.id.appoint_time)
    TextView appoint_time;
    @BindView(R.id.appoint_create_time)
    TextView appoint_create_time;
    @BindView(R.id.appoint_type)
    TextView appoint_type;
    @BindView(R.id.appoint_content)
    TextView appoint_content;
    @BindView(R.id.file_attachment)
    ImageView file_attachment;
    @BindView(R.id.app_name_time)
    RelativeLayout app_name_time;
    @BindView(R.id.create_time)
    TextView create_time;
    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.timeout_record)
    TextView timeout_record;
    @BindView(R.id.step_count)
    TextView step_count;
    @BindView(R.id.step_date)
    TextView step_date;
    @BindView(R.id.limit_kind)
    TextView limit_kind;
    @BindView(R.id.app_count_time)
    TextView app_count_time;

    @BindView(R.id.main_function_list_rv)
    RecyclerView main_function_list_rv;

    @BindView(R.id.no_time_out)
    RelativeLayout no_time_out;
    @BindView(R.id.time_out)
    RelativeLayout time_out;
    @BindView(R.id.walk_step)
    LinearLayout walk_step;
    @BindView(R.id.app_manager)
    RelativeLayout app_manager;
    @BindView(R.id.add_convention)
    TextView add_convention;
    @BindView(R.id.yes_guardian_state_oral)
    LinearLayout yes_guardian_state_oral;
    @BindView(R.id.no_guardian_two_state_oral)
    RelativeLayout no_guardian_two_state_oral;
    @BindView(R.id.statistics)
    LinearLayout statistics;
    @BindView(R.id.no_goto_statistics)
    LinearLayout no_goto_statistics;

    private MainFunctionAdapter mainFunctionAdapter;

    /**
     * Holds the current user. It is reassigned by refreshUserInfo, by message codes 0 and 5, and
     * is read by the remark dialog for the device id.
     */
    private UserBean userBean;
    /**
     * Set only by message code 1; the four update methods read it and assume it is non-null.
     */
    HomePageBean homePage;
    /**
     * Null for non-members or when no data has arrived, and then onAppManagerClick does nothing.
     */
    List<AppBean> appLimitList;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_main, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the fragment is marked visible to the user, so a hidden page in a
        // pager does not fetch.
        if (getUserVisibleHint()){
            refreshUserInfo();
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()){
            // This callback can run before the presenter is assigned, and both refresh methods
            // dereference presenter, so the refresh is skipped while it is null.
            if (presenter != null ){
                refreshUserInfo();
                refreshData();
            }

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // refreshUserInfo reads presenter.getUserInfo() synchronously, so the name and counts
        // appear before any network reply.
        refreshUserInfo();
        bindClickListeners();

        //创建默认数据
        createDefaultAppList();

        // The reply comes back as message code 1, which fills homePage and redraws every section.
        presenter.fetchHomePage(Message.obtain(this));


        mainFunctionAdapter = new MainFunctionAdapter(R.layout.main_function_item);
        mainFunctionAdapter.setNewData(MainFunctionProvider.getMainFunctions());

        // Four columns, matching the application grid below.
        GridLayoutManager mainFunctionLayoutManager = new GridLayoutManager(mActivity, 4);
        main_function_list_rv.setAdapter(mainFunctionAdapter);
        main_function_list_rv.setLayoutManager(mainFunctionLayoutManager);

        applicationManagementAdapter = new ApplicationManagementAdapter(R.layout.new_app_color_time_item,getContext());
        GridLayoutManager appLayoutManager = new GridLayoutManager(getContext(), 4);
        recycler_application.setLayoutManager(appLayoutManager);
        recycler_application.setAdapter(applicationManagementAdapter);
        // After createDefaultAppList this condition holds, so the placeholder entries are shown
        // and coloured at once.
        if(appManagerList != null && appManagerList.size() > 0){
            applicationManagementAdapter.setNewData(appManagerList);
            updateAppColors(appManagerList);
        }

        // The avatar is chosen by the user id modulo 4, so the id must parse as a long. For
        // example, id "10" gives 10 % 4 = 2 and picks USER_AVATAR_RES[2]. An empty id falls back
        // to index 0.
        friend_image.setImageResource(
                !TextUtils.isEmpty(presenter.getUserId())?
                        AppConstants.USER_AVATAR_RES[(int) (Long.parseLong(presenter.getUserId()) % 4)] :
                        AppConstants.USER_AVATAR_RES[0]);
    }

    @Override
    public NewFriendListPresenter createPresenter() {
        return new NewFriendListPresenter(AppHelper.obtainAppComponent(getContext()), new RxPermissions(this));
    }

    /**
     * Turns a list into stacked-bar segments: entry i gets colour colorArray[i] and uses its
     * getmUsedCount value as the segment weight. An empty or null list draws one grey segment of
     * weight 10.
     */
    private void updateAppColors(List<ApplicationManagerBean> mAppList){
        if(mAppList != null && mAppList.size() > 0){
            int[] colorArray = new int[]{
                    Color.parseColor("#ff5858"),
                    Color.parseColor("#ffa358"),
                    Color.parseColor("#ffe958"),
                    Color.parseColor("#60ff00"),
                    Color.parseColor("#00b4ff"),
                    Color.parseColor("#a14dff"),
                    Color.parseColor("#ffcceb"),
                    Color.parseColor("#62d0e4"),
                    Color.parseColor("#f4a460"),
                    Color.parseColor("#e0e0e0")
            };
            // colorArray has ten colours, and updateAppStatistics builds at most ten entries (nine
            // apps plus one aggregate), so index i stays inside colorArray for those lists.
            float[] colorPos = new float[mAppList.size()];
            int[] mColor = new int[mAppList.size()];
            for(int i=0;i<mAppList.size();i++){
                mColor[i] = colorArray[i];
                colorPos[i] = mAppList.get(i).getmUsedCount();
            }
            progress_bar.setProgressData(colorPos, mColor);
        }else{
            float[] mArray = new float[]{10};
            int[] mColor = new int[]{Color.parseColor("#e0e0e0")};
            progress_bar.setProgressData(mArray,mColor);
        }

    }

    /**
     * 创建默认数据
     */
    private List<ApplicationManagerBean> createDefaultAppList() {
        // Replaces the field with a fresh list; the method also returns the same list.
        appManagerList = new ArrayList<>();
        appManagerList.add(new ApplicationManagerBean("微信", "微信", "微信", 0, 111111));
        appManagerList.add(new ApplicationManagerBean("腾讯", "腾讯", "腾讯", 1, 222222));
        appManagerList.add(new ApplicationManagerBean("芒果TV", "芒果TV", "芒果TV", 2, 333333));
        appManagerList.add(new ApplicationManagerBean("钉钉", "钉钉", "钉钉", 3, 444444));
        appManagerList.add(new ApplicationManagerBean("王者荣耀", "王者荣耀", "王者荣耀", 3, 444444));
        appManagerList.add(new ApplicationManagerBean("抖音", "抖音", "抖音", 3, 444444));
        appManagerList.add(new ApplicationManagerBean("和平精英", "和平精英", "和平精英", 3, 444444));
        return appManagerList;
    }


    /**
     * throttleFirst passes the first click and drops any further clicks within the next two
     * seconds, which prevents double-opening screens. Each handler is declared "throws Throwable"
     * to match the RxJava consumer signature used by subscribe.
     */
    private void bindClickListeners() {
        RxView.clicks(friend_name)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> onFriendNameClick(event));
        RxView.clicks(walk_step)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> onWalkStepClick(event));
        RxView.clicks(app_manager)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> onAppManagerClick(event));
        RxView.clicks(time_out)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> onTimeOutClick(event));
        RxView.clicks(add_convention)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> onAddConventionClick(event));

        RxView.clicks(yes_guardian_state_oral)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> onYesGuardianClick(event));
    }

    private void onFriendNameClick(Unit event) throws Throwable {
        showRemarkDialog();
    }

    private void onWalkStepClick(Unit event) throws Throwable {
        WalkStepActivity.start(getContext());
    }

    private void onAppManagerClick(Unit event) throws Throwable {
        // The management screen opens only when statistics were loaded for a member (see
        // updateAppStatistics). Otherwise the click is ignored.
        if(appLimitList != null && appLimitList.size() != 0){
            NewAppManageActivity.start(getContext());
        }
    }

    private void onTimeOutClick(Unit event) throws Throwable {
        TimeOutActivity.start(getContext());
    }

    private void onAddConventionClick(Unit event) throws Throwable {
        // Non-members get a toast instead of the agreement-creation screen.
        if(presenter.isVip()){
            Intent intent = new Intent(mActivity, MakeAppointActivity.class);
            mActivity.startActivity(intent);
        }else{
            ToastUtils.showShort( "在家长端开通会员后方可使用此功能");
        }
    }

    private void onYesGuardianClick(Unit event) throws Throwable {
        Intent intent = new Intent(mActivity, AppointListActivity.class);
        mActivity.startActivity(intent);
    }


    @Override
    public void handleMessage(Message message) {
        // Message codes select the update: 0 carries a nickname string, 5 carries a UserBean, and
        // 1 carries the HomePageBean.
        switch (message.what) {
            case 0:
                onNicknameUpdated(message);
                break;
            case 5:
                userBean = (UserBean) message.obj;
                friend_name.setText(userBean.getName());
                friend_complete_num.setText(getString(R.string.complete_appoint_count,
                        userBean.getCompleteAgreeNum()));
                friend_in_complete_num.setText(getString(R.string.in_complete_appoint_count,
                        userBean.getInCompleteAgreeNum()));
                break;
            case 1:
                // homePage must be stored before the four updaters run, since each reads it rather
                // than taking a parameter.
                homePage = (HomePageBean) message.obj;
                updateAppointment();
                updateStepCount();
                updateTimeOutInfo();
                updateAppStatistics();
                break;
        }
    }

    /**
     * 获取用户昵称
     * @param message
     */
    private void onNicknameUpdated(Message message) {
        // The message holds the new name string. userBean is then reloaded from the presenter so
        // later dialogs use current data.
        String nickName = (String) message.obj;
        friend_name.setText(nickName);
        userBean = presenter.getUserInfo();
    }

    private void showRemarkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.enter_remarks_name, null);
        EditText noteNameEdit = dialogView.findViewById(R.id.note_name_edit);
        ImageView sureButton = dialogView.findViewById(R.id.sure_btn);
        builder.setView(dialogView);
        // show() must run before getWindow() returns the window whose width and background are
        // adjusted. The width is set to 900 pixels.
        AlertDialog dialog = builder.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = 900;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.corner_bg_white_10);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input shows a toast and leaves the dialog open; only non-empty text is
                // sent.
                if (TextUtils.isEmpty(noteNameEdit.getText().toString())) {
                    ToastUtils.showShort( "请输入备注名称");
                    return;
                }
                // Uses the device id from userBean, so a user must have been loaded first. The
                // dialog closes right after the request is sent, without waiting for the result.
                presenter.updateNickname(Message.obtain(NewFriendListFragment.this), userBean.getUserDeviceId(), noteNameEdit.getText().toString());
                dialog.dismiss();
            }
        });

    }

    @Override
    public void showMessage(String message) {

    }

    private void refreshUserInfo() {
        // Reads the presenter's cached user synchronously, unlike refreshData, which triggers a
        // fetch.
        userBean = presenter.getUserInfo();
        friend_name.setText(userBean.getName());
        friend_complete_num.setText(getString(R.string.complete_appoint_count,
                userBean.getCompleteAgreeNum()));
        friend_in_complete_num.setText(getString(R.string.in_complete_appoint_count,
                userBean.getInCompleteAgreeNum()));
    }

    /**
     * Rebuilds the usage chart from homePage. Apps are sorted by used time in descending order,
     * the first nine with non-zero time get their own entry, and the rest are summed into one
     * aggregate entry. Each entry's share is its time times 100 divided by the total, truncated.
     */
    public void updateAppStatistics(){
        // Non-members are treated like an empty list, which shows the no-statistics panel.
        if(presenter.isVip()){
            appLimitList = homePage.getApplicationLimitList();
        }else{
            appLimitList = null;
        }

        if (appLimitList == null || appLimitList.size() == 0) {
            statistics.setVisibility(View.GONE);
            no_goto_statistics.setVisibility(View.VISIBLE);
        } else {
            statistics.setVisibility(View.VISIBLE);
            no_goto_statistics.setVisibility(View.GONE);


            //对应用使用时长降序排序
            Collections.sort(appLimitList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    AppBean c1 = (AppBean) o1;
                    AppBean c2 = (AppBean) o2;
                    return compareMusedTime(c1, c2);
                }

                public int compareMusedTime(AppBean appBean, AppBean t1) {
                    // Descending order: a positive result puts t1 first. For example, times 3000
                    // and 5000 give 5000 - 3000 = 2000, so the 5000 app sorts ahead. The equal
                    // branch returns the same value, so ties stay at 0.
                    int flag = (int) (t1.getMusedTime() - appBean.getMusedTime());
                    if (flag == 0) {
                        return (int) (t1.getMusedTime() - appBean.getMusedTime());
                    } else {
                        return flag;
                    }
                }

            });

            // Clears the shared list in place; the placeholder entries disappear here.
            appManagerList.clear();
            long totalTime = 0;
            for(int i = 0;i<appLimitList.size();i++){
                AppBean mApp = appLimitList.get(i);
                // Only non-zero times add to the total. If every app has zero time, the total
                // stays 0, no division runs below, and an empty list reaches updateAppColors,
                // which then draws the grey segment.
                if(mApp.getMusedTime() != 0) {
                    totalTime += mApp.getMusedTime();
                }
            }
            int num = 0;
            int index = 0;
            for (; index < appLimitList.size(); index++) {
                AppBean mApp = appLimitList.get(index);
                if(mApp.getMusedTime() == 0){
                    continue;
                }else{
                    ApplicationManagerBean appBean = new ApplicationManagerBean("",
                            mApp.getAppName(),
                            "",
                            (int)(mApp.getMusedTime()*100/totalTime),
                            mApp.getMusedTime());
                    appManagerList.add(appBean);
                    num++;
                    // Stops after the ninth listed app unless that app is the last one, so index
                    // then marks where the aggregate starts. Without a break, index ends at the
                    // list size and the aggregate loop adds nothing. Example: twelve non-zero apps
                    // break at index 8, and indices 9 to 11 are summed below.
                    if(num == 9 && index != appLimitList.size() -1){
                        break;
                    }
                }
            }
            // sum the apps after the last one listed individually
            long other = 0;
            for(int i = index+1;i<appLimitList.size();i++){
                other += appLimitList.get(i).getMusedTime();
            }
            // The aggregate entry is added only when the remaining apps used some time, which
            // gives at most ten entries in all.
            if(other != 0) {
                ApplicationManagerBean appBean = new ApplicationManagerBean("",
                        "其他",
                        "",
                        (int)(other*100/totalTime),
                        other);
                appManagerList.add(appBean);
            }


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String updateTime = sdf.format(homePage.getUpdateTime());
            // Converts milliseconds to whole hours and leftover minutes. For example, 5,400,000 ms
            // is 5400 s, which is 90 minutes, and is shown as 1 hour and 30 minutes. Under an
            // hour, only minutes are shown.
            long totalSecond = totalTime/1000;
            long totalMinute = totalSecond/60;
            long totalHour = totalMinute/60;
            totalMinute = totalMinute%60;
            if(totalHour == 0) {
                app_count_time.setText("受限应用已使用" + totalMinute + "分钟");
            }else{
                app_count_time.setText("受限应用已使用" + totalHour + "小时" + totalMinute + "分钟");
            }
            update_time.setText("更新于" + updateTime);

            // The adapter and the progress bar are fed the same rebuilt list, so the grid order
            // matches the bar's segment colours.
            applicationManagementAdapter.setNewData(appManagerList);
            updateAppColors(appManagerList);
        }
    }

    /**
     * Shows either the agreement card or the no-agreement panel, depending on whether homePage has
     * an agreement.
     */
    public void updateAppointment() {
        AppTimeAppointBean agreement = homePage.getAgreement();
        if (agreement == null) {
            yes_guardian_state_oral.setVisibility(View.GONE);
            no_guardian_two_state_oral.setVisibility(View.VISIBLE);
        } else {
            yes_guardian_state_oral.setVisibility(View.VISIBLE);
            no_guardian_two_state_oral.setVisibility(View.GONE);

            // Same id-modulo-4 avatar rule as in initData, with the same fallback for an empty id.
            appoint_image.setImageResource(!TextUtils.isEmpty(presenter.getUserId()) ?
                    AppConstants.USER_AVATAR_RES[(int) (Long.parseLong(presenter.getUserId()) % 4)] :
                    AppConstants.USER_AVATAR_RES[0]);

            // The attachment image is hidden when there is no photo URI and loaded with Glide
            // otherwise.
            if (agreement.getPhotoUri() == null) {
                file_attachment.setVisibility(View.GONE);
            } else {
                file_attachment.setVisibility(View.VISIBLE);
                Glide.with(this).load(agreement.getPhotoUri()).into(file_attachment);
            }
            appoint_content.setText(agreement.getAppointContent());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String makeTime = sdf.format(agreement.getMakeTime());
            appoint_create_time.setText("创建时间：" + makeTime);

            // Type 1 and type 3 hide the app/time row. Type 2 shows the app name and its time
            // limit. Any other type leaves the type text and row visibility as they were.
            if (agreement.getAppointType() == 1) {
                app_name_time.setVisibility(View.GONE);
                appoint_type.setText("口头约定协议");
            } else if (agreement.getAppointType() == 2) {
                appoint_type.setText("软件时间约定");
                app_name.setText("约定应用：" + agreement.getAppName());
                app_name_time.setVisibility(View.VISIBLE);
                // The limit is in milliseconds. For example, 2,700,000 gives hour 0 and minute 45,
                // so only minutes are shown. 5,400,000 gives 1 hour and 30 minutes.
                long hour = agreement.getAppTime() / 1000 / 60 / 60;
                long minute = agreement.getAppTime() / 1000 / 60 % 60;
                if (hour != 0) {
                    appoint_time.setText("使用时长不超过：" + hour + "小时" + minute + "分钟");
                } else {
                    appoint_time.setText("使用时长不超过：" + minute + "分钟");
                }
            } else if (agreement.getAppointType() == 3) {
                appoint_type.setText("约定计划协议");
                app_name_time.setVisibility(View.GONE);
            }

            // State 1 gets a green tag; every other state gets the grey finished tag.
            if (agreement.getAppointState() == 1) {
                appoint_state.setSlantedBackgroundColor(Color.rgb(94, 210, 176));
                appoint_state.setText("进行中");
            } else {
                appoint_state.setSlantedBackgroundColor(Color.rgb(204, 204, 204));
                appoint_state.setText("已完成");
            }

        }
    }


    /**
     * Fills the step card when homePage carries step data. With no step data, the card keeps its
     * previous text.
     */
    public void updateStepCount() {
        StepBean userDeviceSteps = homePage.getUserDeviceSteps();
        if (userDeviceSteps != null) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so 1 is added to get the calendar month used in both
            // the comparison and the date label.
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);

            // The steps show if createDay (yyyyMMdd) is today's date, else a "no data today" text.
            if (userDeviceSteps.getCreateDay() == year * 10000L + month * 100 + day) {
                // createDay must equal year * 10000 + month * 100 + day. For example, month 3, day
                // 7 gives the year times 10000 plus 307. Steps recorded on any other day show the
                // no-data text instead.
                step_count.setText(userDeviceSteps.getWalkNum() + "");
            } else {
                step_count.setText("今日暂无数据~");
            }
            // The label always shows today's date, even when the steps shown are not from today.
            step_date.setText(year + "年" + month + "月" + day + "日");
        }
    }

    /**
     * Shows the most recent time-out record, or the empty panel when homePage has none.
     */
    private void updateTimeOutInfo() {
        TimeOutBean applicationTimeOut = homePage.getApplicationTimeOut();
        if (applicationTimeOut != null) {
            time_out.setVisibility(View.VISIBLE);
            no_time_out.setVisibility(View.GONE);
            appName.setText(applicationTimeOut.getAppName());
            // Limit type 2 means a per-session limit; any other value is labelled as a total-time
            // limit.
            if (applicationTimeOut.getLimitType() == 2) {
                limit_kind.setText("单次使用时长");
            } else {
                limit_kind.setText("总用时长");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(applicationTimeOut.getCreateTime());
            create_time.setText("时间：" + date);
            // The time-out value is formatted by TimeFormatter.formatClock and placed after the
            // time-out prefix.
            timeout_record.setText("超时" + TimeFormatter.formatClock(applicationTimeOut.getTimeOut()));
        } else {
            no_time_out.setVisibility(View.VISIBLE);
            time_out.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Both replies return through handleMessage: the user info updates the name and counts,
        // and the home page redraws all the sections.
        presenter.fetchUserInfoAndNotify(Message.obtain(this));
        presenter.fetchHomePage(Message.obtain(this));
    }

}
