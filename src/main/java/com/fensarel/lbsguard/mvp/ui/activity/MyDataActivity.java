/*
 * Shows the signed-in user's name, device id and an avatar, and lets the user rename the name in
 * place. The name field stays disabled until the edit button is tapped. Editing ends on a keyboard
 * send, done or enter action, or on a tap outside the focused EditText; both paths run saveName,
 * clear focus, disable the field and hide the keyboard. The avatar comes from
 * AppConstants.USER_AVATAR_RES, chosen by the device id modulo 4, and a sticky EventBus message
 * with what 100001 is handed to ActivityStack.onLoggedOut.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.MyDataPresenter;
import com.makeramen.roundedimageview.RoundedImageView;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDataActivity extends BaseActivity<MyDataPresenter> implements BaseView {

    @BindView(R.id.avatar)
    RoundedImageView avatar;

    @BindView(R.id.name_edit)
    EditText name;

    @BindView(R.id.ID_tv)
    TextView id_tv;

    @BindView(R.id.edit_btn)
    ImageView edit_btn;
    /**
     * Current user, read once in initData; its device id keys both the nickname update and the
     * avatar choice.
     */
    UserBean user;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_data;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //添加Activity入栈
        ActivityStack.addActivity(this);

        user = presenter.getCurrentUser();
        name.setText(user.getName());
        id_tv.setText(user.getUserDeviceId());
        // Stays locked until enableNameEdit runs, so the name can only change after the edit
        // button is tapped.
        name.setEnabled(false);

        // throttleFirst passes the first tap and drops any further taps for the next 2 seconds.
        RxView.clicks(edit_btn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(this::enableNameEdit);


        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent e) {
                // Soft keyboards report send or done through actionId, often with e null, while a
                // hardware enter key arrives as a KeyEvent; only its ACTION_DOWN counts, so one
                // key press saves once rather than on both down and up.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)
                        || (e != null && KeyEvent.KEYCODE_ENTER == e.getKeyCode() && KeyEvent.ACTION_DOWN
                        == e.getAction())) {
                    saveName();
                    name.clearFocus();
                    name.setEnabled(false);
                    hideKeyboard();
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        // Long.parseLong needs a numeric device id; for id 1234567, 1234567 % 4 = 3 picks the
        // fourth avatar.
        avatar.setImageResource(AppConstants.USER_AVATAR_RES[(int) (Long.parseLong(user.getUserDeviceId()) % 4)]);
    }

    /**
     * Sends the typed name; an empty one is refused and the stored name shows again.
     */
    private void saveName() {
        // An empty name is not sent; the field is reset from presenter.getCurrentUser() rather
        // than from the cached user.
        if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtils.showShort("请输入备注名称");
            name.setText(presenter.getCurrentUser().getName());
            return;
        }
        presenter.updateNickname(Message.obtain(MyDataActivity.this), user.getUserDeviceId(), name.getText().toString());
    }

    /**
     * The Unit argument and throws Throwable fit the RxJava Consumer that RxView.clicks feeds.
     */
    private void enableNameEdit(Unit click) throws Throwable {
        name.setEnabled(true);
        focusAndShowKeyboard(name);
    }

    @Override
    public MyDataPresenter createPresenter() {
        return new MyDataPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public void handleMessage(Message message) {

    }

    public void focusAndShowKeyboard(EditText et) {
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        // Places the cursor after the last character of the name field.
        name.setSelection(name.getText().length());
    }

    /**
     * 强制隐藏输入法键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView gives null when the window has no decor yet, and then there is no token to
        // hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断当前焦点是否在当前触摸View的外部
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        // A null or non-EditText focus counts as inside. Bounds come from the view's position in
        // its window and are exclusive: with the field at (100,200) sized 300x50, a touch at
        // (150,220) is inside, and one at x 100 is outside.
        if (view instanceof EditText) {
            int[] location = {0, 0};
            int left;
            int top;
            int bottom;
            int right;
            view.getLocationInWindow(location);
            left = location[0];
            top = location[1];
            bottom = top + view.getHeight();
            right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one gesture runs this once; the event still goes to
        // super, so the tapped view receives it too.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(getCurrentFocus(), ev)) {
                saveName();
                name.clearFocus();
                name.setEnabled(false);
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message msg) {
        switch (msg.what) {
            case 100001:
                ActivityStack.onLoggedOut(this, msg);
                break;
            default:
                break;
        }
    }

}
