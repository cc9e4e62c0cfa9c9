/*
 * A form for creating an agreement for the friend passed in the intent. The agreement-type spinner
 * decides which extra rows are shown. The calendar sets planDate, the duration dialog sets
 * limitSeconds, and the app picker fills select_app_text. A gallery image is decoded, rotated and
 * compressed into chosenImage. Save validates the inputs according to appointType and hands them
 * to the presenter with a Message bound to this view. Results return through handleMessage: code 1
 * finishes with RESULT_OK, and code 1000001 carries the compressed image file.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.task.ImageCompressTask;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.FileUtils;
import com.fensarel.lbsguard.app.utils.MessageReporter;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.AppInfo;
import com.fensarel.lbsguard.mvp.presenter.MakeAppointPresenter;
import com.fensarel.lbsguard.mvp.ui.View.TimePickerDialog;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;

public class MakeAppointActivity extends BaseActivity<MakeAppointPresenter> implements BaseView {

    @BindView(R.id.appoint_spinner)
    NiceSpinner appoint_spinner;
    @BindView(R.id.plan_spinner)
    NiceSpinner plan_spinner;
    @BindView(R.id.select_app_text)
    TextView select_app_text;
    @BindView(R.id.select_time_text)
    TextView select_time_text;
    @BindView(R.id.appoint_input_content)
    EditText appoint_input_content;
    @BindView(R.id.save_button)
    ImageView save_button;
    @BindView(R.id.select_app_view)
    View select_app_view;
    @BindView(R.id.select_time_view)
    View select_time_view;
    @BindView(R.id.select_app_icon)
    ImageView select_app_icon;
    @BindView(R.id.show_choose_image)
    ImageView show_choose_image;
    @BindView(R.id.add_file_icon)
    ImageView add_file_icon;
    @BindView(R.id.input_notice_text)
    TextView input_notice_text;
    @BindView(R.id.plan_time)
    TextView plan_time;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendar;
    @BindView(R.id.start_time)
    RelativeLayout start_time;
    @BindView(R.id.plan_kind)
    RelativeLayout plan_kind;
    @BindView(R.id.loading)
    RelativeLayout loading;

    /**
     * Set by onAppointTypeSelected: position 0 gives 1, position 1 gives 3 and position 2 gives 2.
     * Only value 2 makes onSaveClick require an app and a duration.
     */
    private int appointType = 1;//表示约定类型
    private int planKind = 1; //计划类型 1-运动计划 2-读书计划 3-学习计划

    /**
     * Seconds from the duration dialog; for example, 1 h 30 min gives 5400. onSaveClick sends it
     * times 1000, which is 5400000 ms.
     */
    private long limitSeconds = 0;//表示限制时间
    private FriendBean friend;

    /**
     * Epoch milliseconds of midnight, in the default time zone, of the chosen day. setupCalendar
     * sets it to today, so a save without touching the calendar sends today.
     */
    private long planDate = 0;//约定日期
    private String limitTimeText = ""; //选择的时长

    /**
     * Stays null until a compressed image arrives, and is then passed to the presenter as it is.
     */
    private File chosenImage;//选择的图片

    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};//运行时权限
    /**
     * Cleared and refilled on each pickImage call, so it reflects only the latest check.
     */
    private List<String> deniedPermissions = new ArrayList<>();

    /**
     * Reused by dispatchTouchEvent so that no Rect is allocated per touch.
     */
    private Rect calendarBounds = new Rect();


    /**
     * With request code 1001, the caller gets RESULT_OK in its onActivityResult after a successful
     * creation.
     */
    public static void startFromFragment(Fragment fragment, FriendBean friend) {
        Intent intent = new Intent(fragment.getActivity(), MakeAppointActivity.class);
        intent.putExtra("FRIEND_BEAN", friend);
        fragment.startActivityForResult(intent, 1001);
    }

    public static void startFromActivity(Activity context, FriendBean friend) {
        Intent intent = new Intent(context, MakeAppointActivity.class);
        intent.putExtra("FRIEND_BEAN", friend);
        context.startActivityForResult(intent, 1001);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        // Read from the extra written by the start methods; it is null if the activity was
        // launched some other way.
        friend = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        setupListeners();
        setupSpinners();
        setupCalendar();
    }


    @Override
    public MakeAppointPresenter createPresenter() {
        return new MakeAppointPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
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
            // setResult runs before finish so that the caller sees RESULT_OK.
            case 1: {//成功
                ToastUtils.showLong("创建约定成功");
                setResult(Activity.RESULT_OK);
                MessageReporter.reportMessage(3);
                finish();
            }
            break;


            // msg.obj holds a File here. handlePickedImage starts ImageCompressTask with a Message
            // bound to this view, and that Message is the path back to this case.
            case 1000001: {  //选择图片返回处理
                chosenImage = (File) msg.obj;
                Bitmap bitmap = BitmapFactory.decodeFile(chosenImage.getAbsolutePath());
                show_choose_image.setImageBitmap(bitmap);
                show_choose_image.setVisibility(View.VISIBLE);
            }
            break;


        }
    }



    private void onTimeRowClick(View view) {

        showDurationDialog();
    }


    private void setupListeners() {

        select_time_view.setOnClickListener(view -> onTimeRowClick(view));
        select_app_view.setOnClickListener(view -> onAppRowClick(view));
        add_file_icon.setOnClickListener(view -> onFileIconClick(view));

        // Save clicks pass through throttleFirst with a two-second window before they reach onSaveClick.
        RxView.clicks(save_button)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(clickEvent -> onSaveClick(clickEvent));

        appoint_input_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 500; for example, 12 characters read "12/500".
                input_notice_text.setText(appoint_input_content.getText().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void onAppRowClick(View view) {
        AppointSelectAppActivity.start(this);
    }

    private void onFileIconClick(View view) {
        pickImage();
    }


    /**
     * Checks run in order: the content first, then, for type 2 only, the app name and then the
     * duration. The first failure shows a toast and stops the save.
     */
    private void onSaveClick(Unit clickEvent) throws Throwable {
        if (TextUtils.isEmpty(appoint_input_content.getText().toString())) {
            ToastUtils.showLong("请填写约定内容");
            return;
        }

        if (appointType == 2) {
            if (TextUtils.isEmpty(select_app_text.getText().toString())) {
                ToastUtils.showLong("请选择限制应用");
                return;
            }

            if (TextUtils.isEmpty(limitTimeText)) {
                ToastUtils.showLong("请选择限制时间");
                return;
            }


            presenter.createAppointment(Message.obtain(this), appointType,
                    appoint_input_content.getText().toString(), chosenImage, limitSeconds * 1000L, select_app_text.getText().toString(), planKind, planDate);
        } else {
            // Types other than 2 send a zero limit and an empty app name. planKind and planDate
            // are still sent, even for type 1.
            presenter.createAppointment(Message.obtain(this), appointType, appoint_input_content.getText().toString(), chosenImage, 0L, "", planKind, planDate);
        }
    }

    private void setupSpinners() {
        LinkedList<String> appointTypeNames = new LinkedList<>(Arrays.asList("口头协约定协议", "约定计划协议"));
        LinkedList<String> planKindNames = new LinkedList<>(Arrays.asList("运动计划", "读书计划", "学习计划"));

        appoint_spinner.attachDataSource(appointTypeNames);
        plan_spinner.attachDataSource(planKindNames);


        appoint_spinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> onAppointTypeSelected(parent, view, position, id));
        plan_spinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> onPlanKindSelected(parent, view, position, id));
    }

    /**
     * Type 1 hides every extra row, type 3 shows plan kind and start time, and type 2 shows the
     * app and duration rows. Any other position leaves the state unchanged.
     */
    private void onAppointTypeSelected(NiceSpinner parent, View view, int position, long id) {
        if (position == 0) {
            appointType = 1;
            select_app_view.setVisibility(View.GONE);
            select_time_view.setVisibility(View.GONE);
            plan_kind.setVisibility(View.GONE);
            start_time.setVisibility(View.GONE);
        } else if (position == 1) {
            appointType = 3;
            select_app_view.setVisibility(View.GONE);
            select_time_view.setVisibility(View.GONE);

            plan_kind.setVisibility(View.VISIBLE);
            start_time.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            appointType = 2;
            select_app_view.setVisibility(View.VISIBLE);
            select_time_view.setVisibility(View.VISIBLE);
            plan_kind.setVisibility(View.GONE);
            start_time.setVisibility(View.GONE);
        }
    }

    /**
     * Maps position 0–2 to plan kind 1–3; any other position keeps the previous value.
     */
    private void onPlanKindSelected(NiceSpinner parent, View view, int position, long id) {
        if (position == 0) {
            planKind = 1;
        } else if (position == 1) {
            planKind = 2;
        } else if (position == 2) {
            planKind = 3;
        }
    }


    //设置日期选项，默认为当日
    private void setupCalendar() {
        Calendar c = Calendar.getInstance();

        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12. Months and days are not
        // zero-padded, yet the yyyy-MM-dd parser still reads them.
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        plan_time.setText(year + "-" + month + "-" + day);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = sdf.parse(year + "-" + month + "-" + day);
            // A parse failure is only logged and leaves planDate at 0.
            planDate = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        plan_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.setVisibility(View.VISIBLE);
                // Opening the calendar preselects today if nothing is selected yet.
                if (calendar.getSelectedDate() == null) {
                    calendar.setSelectedDate(LocalDate.now());
                }
            }
        });

        // A minimum date of today keeps past days from being chosen.
        calendar.state()
                .edit()
                .setMinimumDate(CalendarDay.today())
                .commit();

        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Choosing a date closes the calendar, then rebuilds the text and planDate the
                // same way setupCalendar does.
                plan_time.setText(date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
                calendar.setVisibility(View.GONE);


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d = sdf.parse(date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
                    planDate = d.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    private void showDurationDialog() {

        TimePickerDialog dialog = new TimePickerDialog(MakeAppointActivity.this,
                "设置单次时长");

        dialog.setListener(new TimePickerDialog.TimeListener() {
            @Override
            public void onTimeSet(int hours, int minutes) {

                // For example, 1 hour and 5 minutes gives the text "01 : 05" and limitSeconds
                // 3900.
                limitTimeText = (String.format("%02d", hours) + " : " + String.format("%02d", minutes));
                limitSeconds = hours * 60 * 60 + minutes * 60;
                select_time_text.setText(limitTimeText);
            }
        });
        dialog.show();
    }


    //选择图片或应用后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the gallery picker started by pickImage and
        // onRequestPermissionsResult; 1001 returns an AppInfo under APP_DATA.
        switch (requestCode) {
            case 2: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        handlePickedImage(data);
                    }
                }
            }
            break;
            case 1001: {
                if (resultCode == RESULT_OK) {
                    AppInfo appInfo = (AppInfo) data.getSerializableExtra("APP_DATA");
                    if (appInfo == null || TextUtils.isEmpty(appInfo.getAppName())) {
                        // Missing app info or a missing app name leaves no app chosen, so saving
                        // asks for one.
                        select_app_text.setText("");
                    } else {
                        select_app_text.setText(appInfo.getAppName());
                    }
                }
            }
            break;

        }

    }


    /**
     * 获取相册图片
     */
    private void pickImage() {
        // If any permission is missing, all of them are requested with code 222 and
        // onRequestPermissionsResult continues the flow. Otherwise the gallery opens directly with
        // request code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deniedPermissions.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions, 222);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }


        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied result is enough to show the toast; otherwise the gallery opens as in
        // pickImage.
        if (requestCode == 222) {
            boolean denied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                ToastUtils.showShort("请先开启读取存储权限！");
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }
        }
    }


    //选择图片
    private void handlePickedImage(Intent data) {

        Uri uri = data.getData();
        Bitmap bitmap = null;
        // try-with-resources closes the stream. On an IOException, bitmap stays null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String localImagePath = FileUtils.getImagePath(MakeAppointActivity.this, uri);     //获取图片本地路径

        // With no local path, no rotation is applied.
        int degree = !TextUtils.isEmpty(localImagePath) ? FileUtils.getRotateDegree(localImagePath) : 0;  //根据路径获取图片旋转角度
        Bitmap rotatedBitmap = FileUtils.rotateBitmap(bitmap, degree);

        // Only a non-null bitmap goes on to compression. The result comes back to handleMessage as
        // code 1000001.
        if (rotatedBitmap != null) {

            new ImageCompressTask(Message.obtain(this)).execute(rotatedBitmap);

        } else {
            ToastUtils.showShort("图片异常无法显示，请重新进行选择！");
        }
    }


    /**
     * Being sticky means that a Message posted before this subscriber registers is still delivered
     * when it does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message msg) {
        switch (msg.what) {
            case 100001:
                ActivityStack.onLoggedOut(this, msg);
                break;

        }
    }


    /**
     * A down-press outside the calendar's on-screen bounds while the calendar is shown only hides
     * it. Returning false keeps that touch from reaching the views underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击日历组件可见区域之外，且当前日历组件可见的情况下，取消日历的显示
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (calendar.getVisibility() == View.VISIBLE) {
                calendar.getGlobalVisibleRect(calendarBounds);
                if (!(ev.getRawX() >= calendarBounds.left && ev.getRawX() <= calendarBounds.right &&
                        ev.getRawY() >= calendarBounds.top && ev.getRawY() <= calendarBounds.bottom)) {
                    calendar.setVisibility(View.GONE);
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_make_appoint;
    }
}
