/*
 * Shows a paged list in NewAppManageAdapter, fetching each page through
 * presenter.disableChildConfig with the user id and pageIndex. initData asks for page 0, and the
 * adapter's load-more callback asks for the page at the current index. handleMessage replaces the
 * data for page 0, appends later pages, and ends load-more once the adapter holds at least
 * message.arg1 items; what 0 marks the load as failed.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.NewAppManagePresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.NewAppManageAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAppManageActivity extends BaseActivity<NewAppManagePresenter> implements BaseView {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private NewAppManageAdapter adapter;
    /**
     * Counts pages accepted, not pages requested: it rises only after a what-1 message with data,
     * so a failed page is asked for again with the same index.
     */
    private int pageIndex = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewAppManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_new_app_manage;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.disableChildConfig(Message.obtain(NewAppManageActivity.this),presenter.getUserId(), pageIndex);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new NewAppManageAdapter(R.layout.new_app_manage_item_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);

        // Fires when the list is scrolled to its end while load-more is still open.
        adapter.setOnLoadMoreListener(this::loadNextPage);
    }


    private void loadNextPage() {
        presenter.disableChildConfig(Message.obtain(NewAppManageActivity.this), presenter.getUserId(), pageIndex);
    }


    @Override
    public NewAppManagePresenter createPresenter() {
        return new NewAppManagePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        AppLogUtils.log(message);

        switch (message.what) {
            case 0:
                ToastUtils.showLong("");
                // Puts the adapter into its failed state so load-more can be retried with the
                // unchanged pageIndex.
                adapter.loadMoreFail();
                break;
            case 1:

                if (message.obj != null) {
                    Log.d("", "onClickYes: " + JSON.toJSONString(message.obj
                            , new SerializerFeature[0]));
                    // Page 0 replaces any existing rows; later pages append and close the pending
                    // load-more.
                    if (pageIndex == 0) {
                        adapter.setNewData((List) (message.obj));
                    } else {
                        adapter.addData((List) (message.obj));
                        adapter.loadMoreComplete();
                    }
                    // arg1 is treated as the total count: with arg1 25 and pages of 10, the size
                    // reaches 25 on the third page, 25 >= 25 ends load-more, and true hides the
                    // end footer.
                    if (adapter.getData().size() >= message.arg1) {
                        //遍历完成
                        adapter.loadMoreEnd(true);
                    }
                    pageIndex++;
                }
                break;
            default:
                break;
        }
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
