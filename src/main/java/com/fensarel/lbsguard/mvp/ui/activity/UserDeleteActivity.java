/*
 * Account deletion screen. A throttled button opens a confirmation dialog, and confirming asks the
 * presenter to delete the account. When the result arrives with what 0, the activity logs out
 * through the presenter, clears the stored app list and the token, switches flagType to 2 and
 * opens BindLoginActivity. flagType then decides whether the back arrow and the back key finish
 * the screen or go to BindLoginActivity. A sticky EventBus message whose what is 100001 is passed
 * to ActivityStack.onLoggedOut.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.utils.PrefsHelper;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.widget.CustomProgressDialog;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.presenter.UserDeletePresenter;

import com.jakewharton.rxbinding4.view.RxView;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class UserDeleteActivity extends BaseActivity implements BaseView {
    @BindView(R.id.action_button)
    Button actionButton;
    @BindView(R.id.delete_title)
    TextView deleteTitle;
    @BindView(R.id.delete_content)
    TextView deleteContent;

    @BindView(R.id.action_bar)
    ActionBarCommon actionbar;


    private CustomProgressDialog progressDialog;

    /**
     * Read from the flag_type extra, which defaults to 0. handleMessage sets it to 2 after a
     * successful deletion, and it is passed to deleteAccount.
     */
    private int flagType; //0，删除账号，2：表示，注销之前已经进过一次，并已被注销了
    private AlertDialog alertDialog;

    /**
     * This entry point always starts the screen with flag_type 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserDeleteActivity.class);
        intent.putExtra("flag_type",0);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_delete;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        flagType = getIntent().getIntExtra("flag_type",0);
        // For any other flagType the texts from the layout stay as they are.
        if(flagType == 0){
            deleteTitle.setText(R.string.account_action_delete_title);
            deleteContent.setText(R.string.account_action_delete_content);
            actionButton.setText(R.string.account_action_delete);
        }
        // 2 秒内只响应一次点击
        RxView.clicks(actionButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onActionClick);
        // The action bar's left icon follows the same rule as the system back key.
        actionbar.setOnLeftIconClickListener(this::onBackClick);

    }

    /**
     * The Unit event carries nothing. The throws clause matches the RxJava consumer that subscribe
     * expects.
     */
    private void onActionClick(Unit clickEvent) throws Throwable {
        showConfirmDialog();
    }

    /**
     * After a deletion (flagType 2) back leads to BindLoginActivity instead of returning to a
     * screen of the deleted account.
     */
    private void onBackClick(View view) {
        if(flagType == 2){
            BindLoginActivity.start(this);
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if(flagType == 2){
            BindLoginActivity.start(this);
        }else {
            finish();
        }
    }

    @Override
    public UserDeletePresenter createPresenter() {
        return new UserDeletePresenter(AppHelper.obtainAppComponent(this));
    }

    /**
     * The first call only builds the dialog with create. Later calls show the one that already
     * exists.
     */
    @Override
    public void showLoading() {
        if(progressDialog==null){
            progressDialog = CustomProgressDialog.create(this,false);
        }else {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message result) {
        AppLogUtils.log(result);
        // what 0 marks a successful deletion, and other values are only logged.
        if(result.what ==0){   //注销操作，删除token信息

            ((UserDeletePresenter) presenter).logout();
            // Clears the stored app list and the token, so later requests are no longer sent with
            // the old credentials.
            PrefsHelper.put(LbsApp.getContext(), "sp_key_device_app_list", null);
            TokenManager.setToken(null);

            // From here on, back goes to BindLoginActivity.
            flagType = 2;

            BindLoginActivity.start(this);
        }
    }

    /**
     * Dismisses the dialog and drops it so that it does not outlive the activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    private void showConfirmDialog(){
        // The dialog is built once and reused on later clicks.
        if(alertDialog == null){
            alertDialog = new AlertDialog.Builder(this)
                    .setMessage("点击确认您的账号数据将会被清空，是否继续？")
                    .setNegativeButton("取消", UserDeleteActivity::onCancelDelete)
                    .setPositiveButton("确认", this::onConfirmDelete).create();
        }
        alertDialog.show();
    }

    private static void onCancelDelete(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Sends the current flagType with a message obtained for this activity, then closes the
     * dialog.
     */
    private void onConfirmDelete(DialogInterface dialogInterface, int i) {
        ((UserDeletePresenter) presenter).deleteAccount(Message.obtain(this),flagType);
        dialogInterface.dismiss();
    }


    /**
     * Sticky delivery also hands over a message posted before this activity registered, and it
     * runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void  resultMessage(android.os.Message message){
        if(message.what == 100001){
            ActivityStack.onLoggedOut(this, message);
        }

    }


}
