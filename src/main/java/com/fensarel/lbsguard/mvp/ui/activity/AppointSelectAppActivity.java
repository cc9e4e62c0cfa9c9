/*
 * Lets the user pick one installed non-system app and returns it to the caller. start opens the
 * screen for a result with request code 1001. initData sets up the list, search box and cancel
 * button, then loads the apps on a background thread, which hands them to the handler for display.
 * Typing or pressing search filters the adapter by the entered text. Tapping an app returns it
 * under "APP_DATA" with RESULT_OK and finishes; cancel finishes without setting a result.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.BitmapUtils;
import com.fensarel.lbsguard.mvp.model.entity.AppInfo;
import com.fensarel.lbsguard.mvp.presenter.AppointSelectAppPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointSelectAppAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointSelectAppActivity extends BaseActivity<AppointSelectAppPresenter> implements BaseView {
    @BindView(R.id.app_list_rv)
    RecyclerView app_list_rv;

    @BindView(R.id.search_input)
    EditText search_text;

    @BindView(R.id.search_text)
    TextView cancel_text;

    private AppointSelectAppAdapter appAdapter;

    @Override
    public void showLoading() {
    }

    /**
     * The caller gets the chosen app back in onActivityResult under request code 1001.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AppointSelectAppActivity.class);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_appoint_select_app;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        appAdapter = new AppointSelectAppAdapter(R.layout.appoint_select_app_item);
        appAdapter.setListener(this::onAppSelected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        app_list_rv.setLayoutManager(linearLayoutManager);
        app_list_rv.setAdapter(appAdapter);

        initSearch();

        cancel_text.setOnClickListener(this::onCancelClick);
        loadInstalledApps();
    }

    private void onAppSelected(AppInfo appInfo) {
        Intent intent = new Intent();
        // The chosen AppInfo goes back under the key "APP_DATA", and RESULT_OK tells the caller
        // that a selection was made.
        intent.putExtra("APP_DATA", appInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initListeners() {

    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * 创建presenter
     */
    @Override
    public AppointSelectAppPresenter createPresenter() {
        return new AppointSelectAppPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(com.app.lib.mvp.Message message) {
        AppLogUtils.log(message);
    }

    private void initSearch() {
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filter runs on every change, so each keystroke filters the list again.
                // Clearing the box passes an empty string.
                appAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        search_text.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Returns true only for the keyboard's search action, which filters with the current text. Any
     * other action returns false and gets default handling.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean isHandled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            appAdapter.getFilter().filter(search_text.getText().toString());
            isHandled = true;
        }
        return isHandled;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(Message message) {
        if (message.what == 100001) {
            ActivityStack.onLoggedOut(this, message);
        }
    }

    /**
     * Goes through every installed package and keeps those without FLAG_SYSTEM. Each kept app's
     * icon is drawn to a bitmap and turned into bytes, so an AppInfo carries the label, package
     * name and icon bytes. The finished list is sent to the handler with what 1.
     */
    public void loadInstalledApps() {
        new Thread() {
            @Override
            public void run() {
                List<AppInfo> list = new ArrayList<>();
                PackageManager packageManager = getApplication().getPackageManager();
                List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
                for (int i = 0; i < packageInfoList.size(); i++) {
                    PackageInfo item = packageInfoList.get(i);
                    // The masked value is either 0 or FLAG_SYSTEM, which is positive, so "<= 0"
                    // keeps only apps without the system flag.
                    if ((item.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) { //去除系统应用
                        byte[] bytes = BitmapUtils.bitmapToBytes(BitmapUtils.drawableToBitmap(packageManager.getApplicationIcon(item.applicationInfo)));
                        list.add(new AppInfo(packageManager.getApplicationLabel(item.applicationInfo).toString(),
                                item.applicationInfo.packageName, bytes));
                    }
                }
                Message message = new Message();
                message.obj = list;
                message.what = 1;
                // The handler is created when the activity is built on the main thread, so the
                // adapter update below runs on the UI thread and not on this worker thread.
                handler.sendMessage(message);
            }
        }.start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The what code is not checked, so every message's obj is read as the app list.
            appAdapter.setNewData((List<AppInfo>) msg.obj);
        }
    };
}
