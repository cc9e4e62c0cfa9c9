/*
 * Lists the user's supervisor in a RecyclerView, built from a UserBean passed under the extra key
 * USER_BEAN. initData reads the extra and calls presenter.completeWithSuccess, and the list is
 * built when handleMessage then gets what 0 with a user present. Nickname edits reach
 * presenter.updateParentNickname with the user's device id, either through the adapter's remark
 * listener or when a tap lands outside a focused EditText.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.model.entity.SupervisorBean;
import com.fensarel.lbsguard.mvp.presenter.MySupervisorPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.SupervisorAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySupervisorActivity extends BaseActivity<MySupervisorPresenter> implements BaseView {

    @BindView(R.id.supervisor_rv)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    SupervisorAdapter adapter;


    UserBean user;

    /**
     * Grows by one entry on each what-0 message and is never cleared, so repeated messages add
     * repeated rows.
     */
    ArrayList<SupervisorBean> supervisors = new ArrayList<SupervisorBean>();

    public static void start(Context context, UserBean user) {
        Intent intent = new Intent(context, MySupervisorActivity.class);
        // Same key that initData reads back; without it, user stays null and no row is shown.
        intent.putExtra("USER_BEAN", user);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_supervisor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //添加Activity入栈
        ActivityStack.addActivity(this);

        user = (UserBean) getIntent().getSerializableExtra("USER_BEAN");
        presenter.completeWithSuccess(Message.obtain(this));
    }

    @Override
    public MySupervisorPresenter createPresenter() {
        return new MySupervisorPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // Needs both the what code and a non-null user; otherwise the screen stays empty.
        if (message.what == 0 && user != null) {
            // One row per user, filled from the parent device name, the completed agreement count
            // and the date count.
            supervisors.add(new SupervisorBean("", user.getParentDeviceName(), user.getCompleteAgreeNum(), user.getDateNum()));

            // The adapter and layout manager are created anew each time and then given the whole
            // list.
            adapter = new SupervisorAdapter(MySupervisorActivity.this);
            adapter.setRemarkListener(MySupervisorActivity.this::submitInput);
            layoutManager = new LinearLayoutManager(MySupervisorActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter.addData(supervisors);
            recyclerView.setAdapter(adapter);
        }
    }

    private void submitInput(String name) {
        // The text is sent as given, including when it is empty, keyed by the current user's
        // device id.
        presenter.updateParentNickname(Message.obtain(this), user.getUserDeviceId(), name);
    }

    /**
     * 强制隐藏输入法键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断当前焦点是否在当前触摸View的外部
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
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
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(getCurrentFocus(), ev)) {
                // findFocus on the decor view returns the focused EditText, which may sit inside a
                // list row.
                View v = getWindow().getDecorView().findFocus();
                if (v instanceof EditText) {
                    // Sends the field's text, then clears focus and disables the field; the
                    // keyboard is hidden even when no EditText is found.
                    presenter.updateParentNickname(Message.obtain(MySupervisorActivity.this)
                            , user.getUserDeviceId()
                            , ((EditText) v).getText().toString());
                    v.clearFocus();
                    v.setEnabled(false);
                }
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Acts only on what 100001, passing the message to ActivityStack.onLoggedOut; sticky delivery
     * also yields a message posted before subscribing.
     */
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
