/*
 * Shows one appointment read-only and collects a text reply plus up to three pictures as feedback
 * on it. initData reads the appointment from the launching Intent and the stored user, fills the
 * read-only views, and wires the picture list whose footer opens the Matisse picker once
 * permissions are granted. Picked URIs land in onActivityResult and are kept only if they decode.
 * Both submit controls compress the kept pictures with Luban, then call
 * FeedbackPresenter.submitFeedback, and handleMessage closes the screen with RESULT_OK on success.
 * remainingPictures, pictureUris, pictureFiles and count are state shared across these callbacks,
 * all on the main thread. The avatar is picked by the stored device id modulo 4, so that id must
 * parse as a long.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.BaseView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.PrefsHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haozhang.lib.SlantedTextView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.MessageReporter;
import com.fensarel.lbsguard.app.utils.TimeFormatter;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.presenter.FeedbackPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.PictureAdapter;
import com.jakewharton.rxbinding4.view.RxView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import per.goweii.actionbarex.common.ActionBarCommon;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Feedback form for one appointment. It shows the appointment read-only, takes up to MAX_PICTURES
 * pictures and a text reply, and returns RESULT_OK to the caller once the presenter reports success.
 */
public class FeedbackActivity extends BaseActivity implements BaseView {
    /**
     * Upper bound on pictures per feedback; it also sets the picker's limit through
     * remainingPictures.
     */
    private static final int MAX_PICTURES = 3;
    /**
     * Request code that ties the Matisse picker launch to the matching branch in onActivityResult.
     */
    private static final int SELE_PIC = 23;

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
    @BindView(R.id.feedback_content)
    EditText feedback_content;
    @BindView(R.id.input_notice_text)
    TextView input_notice_text;
    @BindView(R.id.picture_rv)
    RecyclerView picture_rv;
    @BindView(R.id.send_btn)
    TextView send_btn;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.action_bar)
    ActionBarCommon action_bar;
    @BindView(R.id.appoint_image)
    ImageView appoint_image;

    /**
     * Appointment passed in under the "APPOINT" extra; its id is sent with the feedback.
     */
    private AppTimeAppointBean appointment;
    private UserBean user;
    private PictureAdapter pictureAdapter;
    /**
     * Starts equal to MAX_PICTURES. Removing a picture adds one back, and each pick result resets it
     * to MAX_PICTURES minus the number of kept pictures.
     */
    private int remainingPictures = MAX_PICTURES;
    /**
     * Number of Luban success callbacks in the current submit; compared with the picture count to
     * know when every file is ready.
     */
    private int count = 0;
    /**
     * URIs of kept pictures; it is also the adapter's data list, so changes here show in
     * picture_rv after a notify call.
     */
    private ArrayList<Uri> pictureUris = new ArrayList<>();
    /**
     * Compressed files for the current submit; it stays empty when there are no pictures, and that
     * empty list is what gets sent.
     */
    private ArrayList<File> pictureFiles = new ArrayList<>();
    /**
     * Permissions checked before opening the picker; the same array is requested as a whole when
     * any of them is missing.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    //存放没有授予的权限
    private List<String> deniedPermissions = new ArrayList<>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    /**
     * 跳转到此界面的入口
     *
     * @param activity    开启活动的activity
     * @param appointment 要进行反馈的约定
     */
    public static void start(Activity activity, AppTimeAppointBean appointment) {
        // Request code 1001 lets the caller's onActivityResult recognise this screen; RESULT_OK is
        // set only after a successful submit.
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("APPOINT", appointment);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * 跳转到此界面的入口
     *
     * @param fragment    开启活动的fragment
     * @param appointment 要进行反馈的约定
     */
    public static void start(Fragment fragment, AppTimeAppointBean appointment) {
        // Same launch as the Activity overload, but the result is delivered to the fragment's
        // onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
        intent.putExtra("APPOINT", appointment);
        fragment.startActivityForResult(intent, 1001);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers this screen with the app-wide activity stack.
        ActivityStack.addActivity(this);

        //获取传过来的约定实体数据,和用户实体数据
        appointment = (AppTimeAppointBean) getIntent().getSerializableExtra("APPOINT");
        // user may be null when nothing is stored under "USER_DATA". The avatar line and the
        // submit paths allow for that (an empty device name is sent).
        user = (UserBean) PrefsHelper.getObject(LbsApp.getContext(), "USER_DATA");
        //初始化照片适配器
        pictureAdapter = new PictureAdapter();
        // The adapter shares the pictureUris list itself, so the add in onActivityResult and the
        // remove below change what it shows.
        pictureAdapter.setNewData(pictureUris);
        pictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The remove button of a picture item drops that URI and frees one slot in the
                // picker's limit.
                pictureUris.remove(position);
                adapter.notifyItemRemoved(position);
                remainingPictures++;
            }
        });
        //添加照片列表脚部
        View footer = getLayoutInflater().inflate(R.layout.add_picture_footer, null, false);
        footer.findViewById(R.id.add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no slots left the picker is not opened and a toast gives the limit instead.
                if (remainingPictures > 0) {
                    // From Android M on, runtime permissions must be granted first; on older
                    // versions they are granted at install, so the picker opens at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //清空授权不成功的列表
                        deniedPermissions.clear();
                        //拿到没有授予的权限
                        for (int i = 0; i < permissions.length; i++) {
                            int perm = ContextCompat.checkSelfPermission(FeedbackActivity.this, permissions[i]);
                            if (perm != PackageManager.PERMISSION_GRANTED) {
                                deniedPermissions.add(permissions[i]);
                            }
                        }
                        // Request code 222 sends the answer to onRequestPermissionsResult, which
                        // then opens the picker itself.
                        if (deniedPermissions.size() > 0) {
                            //如果有需要申请的权限，申请权限
                            ActivityCompat.requestPermissions(FeedbackActivity.this, permissions, 222);
                        } else {
                            //否则，已经拥有全部权限
                            try {
                                // maxSelectable(remainingPictures) caps this pick so the kept
                                // total cannot exceed MAX_PICTURES; e.g. with one picture kept,
                                // two more can be chosen.
                                Matisse.from(FeedbackActivity.this)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .maxSelectable(remainingPictures)
                                        .capture(false)
                                        .imageEngine(new GlideEngine()) // 图片加载引擎
                                        .forResult(SELE_PIC);
                            } catch (Exception e) {
                                Log.e("11111", "onClick: ");
                            }
                        }
                    } else {
                        Matisse.from(FeedbackActivity.this)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(remainingPictures)
                                .capture(false)
                                .imageEngine(new GlideEngine()) // 图片加载引擎
                                .forResult(SELE_PIC);
                    }
                } else {
                    // Shown once all MAX_PICTURES slots are taken.
                    ToastUtils.showShort("最多可上传" + MAX_PICTURES + "张图片！");
                }
            }
        });
        // The footer with the add button follows the picture items in the same horizontal list.
        pictureAdapter.addFooterView(footer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picture_rv.setLayoutManager(layoutManager);
        picture_rv.setAdapter(pictureAdapter);

        //设置界面显示
        appoint_image.setImageResource(AppConstants.USER_AVATAR_RES[user != null ? (int) (Long.parseLong(user.getUserDeviceId()) % 4) : 0]);
        name.setText(appointment.getDeviceName());

        // A state of 1 is shown as in progress with a blue banner; every other value is shown as
        // finished with a grey one.
        if (appointment.getAppointState() == 1) {
            appoint_state.setSlantedBackgroundColor(Color.rgb(0x69, 0xcf, 0xfd));
            appoint_state.setText("进行中");
        } else {
            appoint_state.setSlantedBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc));
            appoint_state.setText("已完成");
        }
        // Type 2 adds the app name and allowed duration, type 3 the plan type and start date, and
        // type 1 hides both lines; other values leave the layout's defaults.
        switch (appointment.getAppointType()) {
            case 1:
                app_name.setVisibility(View.GONE);
                appoint_time.setVisibility(View.GONE);
                appoint_type.setText("口头约定协议");
                break;
            case 2:
                app_name.setVisibility(View.VISIBLE);
                appoint_time.setVisibility(View.VISIBLE);
                appoint_type.setText("软件时间约定");
                appoint_time.setText("使用时长不超过：" + TimeFormatter.formatDuration(appointment.getAppTime()));
                app_name.setText("约定应用：" + appointment.getAppName());
                break;
            case 3:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                app_name.setVisibility(View.VISIBLE);
                appoint_time.setVisibility(View.VISIBLE);
                appoint_type.setText("约定计划协议");
                // The placeholder stays only when the plan type is not 1, 2 or 3.
                app_name.setText("loading");
                if (appointment.getPlanType() == 1) {
                    app_name.setText("计划类型：运动计划");
                } else if (appointment.getPlanType() == 2) {
                    app_name.setText("计划类型：读书计划");
                } else if (appointment.getPlanType() == 3) {
                    app_name.setText("计划类型：学习计划");
                }
                // startTime is formatted by day only, with the pattern shown above.
                appoint_time.setText("开始时间:" + sdf.format(appointment.getStartTime()));
                break;
        }

        // The attachment view is shown only when the appointment has a photo URI, loaded with
        // Glide.
        if (!TextUtils.isEmpty(appointment.getPhotoUri())) {
            Glide.with(this)
                    .load(appointment.getPhotoUri())
                    .into(file_attachment);
            file_attachment.setVisibility(View.VISIBLE);
        } else {
            file_attachment.setVisibility(View.GONE);
        }
        appoint_content.setText(appointment.getAppointContent());
        // makeTime is divided by 1000 before formatting, e.g. 5000 becomes "5", so TimeFormatter
        // receives whole seconds as a string.
        appoint_create_time.setText(TimeFormatter.formatTimestamp(appointment.getMakeTime() / 1000 + "", ""));

        setListeners();
    }

    /**
     * Wires both submit controls, the nested scrolling of the two text areas and the length
     * counter; called once from initData.
     */
    public void setListeners() {
        // 设置右键点击事件 提交反馈
        action_bar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(feedback_content.getText().toString())) {
                    ToastUtils.showLong("请填写反馈内容");
                } else {
                    loading.setVisibility(View.VISIBLE);
                    //若图片不为空，先进行压缩，压缩完成后执行presenter的提交反馈方法
                    if (pictureUris.size() > 0) {
                        compressImages(pictureUris);
                    } else {
                        ((FeedbackPresenter) presenter).submitFeedback(Message.obtain(FeedbackActivity.this),
                                appointment.getId(), user != null ? user.getName() : "",
                                feedback_content.getText().toString(), pictureFiles);
                    }
                }
            }
        });

        appoint_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Asking the parent not to intercept lets the content scroll under the finger instead of
        // the enclosing view taking the gesture; returning false keeps normal touch handling.
        appoint_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        feedback_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 500, e.g. "12/500" after twelve characters;
                // this listener only displays the count.
                input_notice_text.setText(feedback_content.getText().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // throttleFirst drops further taps within two seconds of an accepted one, so one quick
        // double tap starts a single submit.
        RxView.clicks(send_btn)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(clickEvent -> onSubmitClick(clickEvent));
    }

    /**
     * Same steps as the action-bar handler: empty text only gives a toast; otherwise the loading
     * overlay shows and pictures are compressed first, or the feedback is sent at once with the
     * empty file list.
     */
    private void onSubmitClick(Unit clickEvent) throws Throwable {
        if (TextUtils.isEmpty(feedback_content.getText().toString())) {
            ToastUtils.showLong("请填写反馈内容");
        } else {
            loading.setVisibility(View.VISIBLE);
            //若图片不为空，先进行压缩，压缩完成后执行presenter的提交反馈方法
            if (pictureUris.size() > 0) {
                compressImages(pictureUris);
            } else {
                ((FeedbackPresenter) presenter).submitFeedback(Message.obtain(FeedbackActivity.this),
                        appointment.getId(), user != null ? user.getName() : "",
                        feedback_content.getText().toString(), pictureFiles);
            }
        }
    }

    @Override
    public FeedbackPresenter createPresenter() {
        // The presenter built here is the one cast to FeedbackPresenter in the submit paths.
        return new FeedbackPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(Message message) {
        // The presenter reports 0 for a successful submit and 1 for a failed one; both hide the
        // loading overlay.
        switch (message.what) {
            case 0:
                //提交反馈成功
                loading.setVisibility(View.GONE);
                ToastUtils.showShort("反馈成功");
                MessageReporter
                        .reportMessage(5);
                // RESULT_OK tells the launcher, through request code 1001, that feedback was
                // stored.
                this.setResult(RESULT_OK);
                finish();
                break;
            // On failure the screen stays open with its text and pictures, so the user can submit
            // again.
            case 1:
                //提交反馈失败
                loading.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Matisse request is handled here; a cancelled pick or a null Intent changes
        // nothing.
        if (requestCode == SELE_PIC) {
            if (resultCode == RESULT_OK && data != null) {
                int failedCount = 0;
                // Example: with three slots free, two pictures picked and one failing to decode,
                // pictureUris gains one entry and the toast below is shown once.
                if (remainingPictures > 0) {
                    // Each picked URI is kept only if it decodes to a bitmap. Failures are counted
                    // in failedCount and reported with a single toast after the loop.
                    for (Uri uri : Matisse.obtainResult(data)) {
                        Bitmap bitmap = null;
                        try (InputStream in = getContentResolver().openInputStream(uri)) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            pictureUris.add(uri);
                        } else {
                            failedCount++;
                        }
                    }
                    // Recomputed from the list instead of decremented, so slots match the kept
                    // pictures exactly; e.g. three minus one kept leaves two.
                    remainingPictures = MAX_PICTURES - pictureUris.size();
                }
                // A full refresh covers any number of inserted items at once.
                pictureAdapter.notifyDataSetChanged();
                if (failedCount > 0) {
                    ToastUtils.showShort("存在异常图片无法显示，请重新进行选择！");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Matches the code 222 used when the footer asked for permissions.
        if (requestCode == 222) {
            boolean denied = false;
            // Any PERMISSION_DENIED blocks the picker. An empty grantResults leaves denied
            // false, so the picker opens.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                ToastUtils.showShort("请先开启相机及存储权限！");
            } else {
                // Reached when no result was denied; the picker opens with the current slot count,
                // as in the direct path.
                Matisse.from(FeedbackActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(remainingPictures)
                        .capture(false)
                        .imageEngine(new GlideEngine()) // 图片加载引擎
                        .forResult(SELE_PIC);
            }
        }
    }

    /**
     * Compresses every picked picture into the external cache dir and submits once all files are
     * back; count and pictureFiles are reset so a repeated submit does not mix in files from the
     * previous attempt.
     */
    private void compressImages(ArrayList<Uri> pictureUris) {
        // 重新提交时清空上次的结果
        count = 0;
        pictureFiles.clear();
        // ignoreBy(0) sets Luban's skip threshold to zero, so no file is passed over for being
        // small; launch() starts the work and results arrive through the listener below.
        Luban
                .with(this)
                .load(pictureUris).setTargetDir(LbsApp.getContext().getExternalCacheDir() + "")
                .ignoreBy(0)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        pictureFiles.add(file);
                        count++;

                        // Submission happens only when the number of files received equals the
                        // number of picked URIs. A failed picture ends the attempt in the error
                        // callback, so it is never submitted.
                        if (count == pictureUris.size()) { //判断所有照片是否被压缩完
                            ((FeedbackPresenter) presenter).submitFeedback(Message.obtain(FeedbackActivity.this),
                                    appointment.getId(), user != null ? user.getName() : "",
                                    feedback_content.getText().toString(), pictureFiles);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On the first failing picture the overlay is hidden and the user is told
                        // to pick again; files already compressed stay in pictureFiles until the
                        // next submit clears them.
                        Log.e("111", "compress", e);
                        // The form stays for another try, as when the backend refuses.
                        loading.setVisibility(View.GONE);
                        ToastUtils.showShort("存在异常图片无法显示，请重新进行选择！");
                    }
                }).launch();
    }

}
