/*
 * Hosts a ChatFragment for one conversation below a title bar that has a back button. start puts
 * the conversation id and a chat type of 1 into the intent. initData passes those same extras to
 * the fragment as its arguments, then asks the presenter for the record-audio permission. A denial
 * of that permission is reported in onRequestPermissionsResult.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.ChatPresenter;
import com.fensarel.lbsguard.mvp.ui.fragment.ChatFragment;

public class ChatActivity extends BaseActivity<ChatPresenter> implements BaseView {

    @BindView(R.id.action_bar)
    EaseTitleBar action_bar;

    /**
     * Any extra added here also reaches the fragment, because initData forwards the whole extras
     * bundle as its arguments.
     */
    public static void start(Context context, String conversationId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatTypes", 1);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_chat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(getIntent().getExtras());
        // Adds the fragment into R.id.container rather than replacing what is there.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        presenter.requestRecordAudioPermission(this);
        // Routes the title bar's back press to onBackPressed, so it acts like the system back key.
        action_bar.setOnBackPressListener(new EaseTitleBar.OnBackPressListener() {
            @Override
            public void onBackPress(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    @NonNull
    public ChatPresenter createPresenter() {
        return new ChatPresenter(AppHelper.obtainAppComponent(this));
    }


    ///////////////////////////
    // BaseView Implementation
    ///////////////////////////

    @Override
    public void showMessage(String msg) {
        AppLogUtils.log(msg);
        AppHelper.showText(msg);
    }


    ///////////////////////////
    // BaseView Implementation
    ///////////////////////////
    @Override
    public void handleMessage(Message msg) {
        AppLogUtils.log(msg);
        switch (msg.what) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1001 is checked. A denied first permission shows the voice-message
        // toast, while an empty result array shows nothing.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("你已拒绝录音权限，无法发送语音消息");
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
