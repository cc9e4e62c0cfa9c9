/*
 * Guides the user through keep-alive setup in a dialog with two switches and a manual-management
 * row. onCreate seeds the first switch from the saved keep-alive flag and the second from the
 * notification check, colours two slices of the explanatory text, and wires the controls. Turning
 * the first switch on asks the system to exempt the app from battery optimization; turning the
 * second on opens a settings screen picked by API level. Tapping the manual-management row calls
 * AccessCallback.onAllowed and closes the dialog, and both the row and the first switch act only
 * when a callback is set.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.fensarel.lbsguard.app.net.ResourceUtil;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.fensarel.lbsguard.app.utils.NotificationPermissionChecker;
import com.suke.widget.SwitchButton;

public class PermissionDialog extends SafeDialog {

    public Activity activity;

    private SwitchButton keepAliveSwitch, appSettingSwitch;
    private Boolean keepAlive;

    public interface AccessCallback {
        void onAllowed();
    }

    /**
     * When null, both the manual-management row and the battery request from the first switch do
     * nothing.
     */
    public AccessCallback callback;

    public PermissionDialog(Activity context, AccessCallback callback) {
        super(context, R.style.Progress_Dialog);
        this.activity = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_permission_dialog_layout);
        setCanceledOnTouchOutside(false);

        SpannableStringBuilder style = new SpannableStringBuilder("");
        ForegroundColorSpan blackSpan, blackSpan2;

        ImageView closeBtn = findViewById(R.id.close_dialog);
        RelativeLayout manualManagement = findViewById(R.id.manual_management);
        TextView accessContent = findViewById(R.id.access_content);

        keepAliveSwitch = findViewById(R.id.switch_button);
        appSettingSwitch = findViewById(R.id.switch_button_bottom);

        // A missing key defaults to false, so the switch starts off on first use.
        keepAlive = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sp_key_open_the_keep_alive", false);

        keepAliveSwitch.setChecked(keepAlive);
        appSettingSwitch.setChecked(!NotificationPermissionChecker.isNotificationEnabled(activity));

        blackSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        blackSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
        style.append(activity.getString(R.string.access_content));
        // The offsets are fixed character positions in the access_content string, with exclusive
        // ends: characters 31 to 36 and 43 to 47 get the dark colour. A string shorter than 48
        // characters makes setSpan throw.
        style.setSpan(blackSpan, 31, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(blackSpan2, 43, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        accessContent.setText(style);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        manualManagement.setOnClickListener(this::onLayoutClick);

        keepAliveSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Switching off does nothing. Because setChecked runs in onCreate before this
                // listener is attached, seeding the switch state never triggers a request.
                if (callback != null && isChecked)
                    requestIgnoreBattery();
            }
        });

        // Opens the notification / app details settings for this app
        appSettingSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Intent localIntent = new Intent();
                    // Branches are tested top-down. API 30 takes the app-details screen, API 23
                    // the notification screen with package and uid extras, and API 19 the details
                    // screen with a package: URI. API 20 and API 18 fall to the last block, where
                    // API 9 and up again use the details screen.
                    if (Build.VERSION.SDK_INT >= 26) {
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", AppConfig.getInstance().AppPackageName, null));
                    } else if (Build.VERSION.SDK_INT >= 21) {
                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        localIntent.putExtra("app_package", AppConfig.getInstance().AppPackageName);
                        localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
                    } else if (Build.VERSION.SDK_INT == 19) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        localIntent.setData(Uri.parse("package:" + AppConfig.getInstance().AppPackageName));
                    } else {
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= 9) {
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.setData(Uri.fromParts("package", AppConfig.getInstance().AppPackageName, null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            localIntent.setAction(Intent.ACTION_VIEW);
                            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                            localIntent.putExtra("com.android.settings.ApplicationPkgName", AppConfig.getInstance().AppPackageName);
                        }
                    }

                    AppHelper.startActivity(localIntent);
                }
            }
        });
    }

    /**
     * Without a callback the tap is ignored and the dialog stays open.
     */
    private void onLayoutClick(View v) {
        if (callback != null) {
            callback.onAllowed();
            dismiss();
        }
    }

    /**
     * Goes through SafeDialog.show, which skips showing when the context fails
     * DataUtils.isContextValid or the activity is finishing, and which swallows any exception.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Starts the system request to exempt this package from battery optimization only when an
     * activity can handle it and the app is not already exempt; otherwise it shows a tip.
     * Exceptions are caught and printed, so callers see no exception.
     */
    public void requestIgnoreBattery() {
        try {
            PowerManager manager = (PowerManager) this.activity.getSystemService(Context.POWER_SERVICE);
            boolean isIgnoring = manager.isIgnoringBatteryOptimizations(this.activity.getPackageName());

            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);

            intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
            // resolveActivity returns null when no installed activity accepts this action and URI,
            // which leads to the unsupported tip.
            if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                if (!isIgnoring) {
                    AppHelper.startActivity(intent);
                }else{
                    showTip("已忽略电池优化！");
                }
            } else {
                showTip(ResourceUtil.getString(R.string.permission_error_nonsupport));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTip(String msg) {
        AppLogUtils.log(msg);
        AppHelper.showText(msg);
    }
}
