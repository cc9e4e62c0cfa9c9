/*
 * Shows the current user's time appointments with state tabs, cursor paging, pull-to-refresh and
 * create, finish and feedback actions that need VIP. initData sets up the views and sends the
 * first page request. The presenter answers through handleMessage, and its what code decides
 * whether the shared appointList is replaced, extended or has one row changed. Load-more passes
 * the id of the last loaded row as the cursor; the first page, tab changes, refresh and a returned
 * result pass "0". Every request reuses appointState, so all of them stay on the selected tab.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.MessageReporter;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.presenter.AppointListPresenter;
import com.fensarel.lbsguard.mvp.ui.View.AgreementWarningDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointListAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppointListActivity extends BaseActivity<AppointListPresenter> implements BaseView {

    @BindView(R.id.appoint_type_list)
    RecyclerView appoint_type_list;

    @BindView(R.id.rv_appoint)
    RecyclerView rv_appoint;

    @BindView(R.id.create_appoint)
    TextView create_appoint;

    @BindView(R.id.action_bar)
    ActionBarCommon action_bar;

    @BindView(R.id.top_refresh)
    SwipeRefreshLayout top_refresh;

    private AppointTypeAdapter appointTypeAdapter;

    private AppointListAdapter appointListAdapter;

    /**
     * State filter sent with every list request: -1 for the first tab, and 1 and 2 for the second
     * and third tabs, as set in onAppointTypeSelected.
     */
    private int appointState = -1;

    /**
     * Number of rows asked for in each page request, including load-more and refresh.
     */
    private int pageSize = 8;

    /**
     * The what code the presenter replies with: initial, tab, load-more and result reloads pass 2
     * (a page result), while pull-to-refresh passes 3 (a refresh result).
     */
    private int pageMessageType = 2;

    /**
     * Carries only the user id taken from the presenter. It keys every list request and is handed
     * to MakeAppointActivity.
     */
    private FriendBean friendBean;

    /**
     * Holds the rows for paged and refresh results. It is cleared on a refresh or when a page
     * result has arg1 0, and appended to otherwise. Case 1 of handleMessage looks up rows in it by
     * index.
     */
    private List<AppTimeAppointBean> appointList = new ArrayList<>();

    @Override
    public void showLoading() {
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_appoint_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        // The right action bar icon becomes a second way to create an appointment, with the same
        // VIP check as the create_appoint button.
        action_bar.getRightIconView().setVisibility(View.VISIBLE);
        action_bar.getRightIconView().setImageResource(R.drawable.add_appoint);
        action_bar.getRightIconView().setOnClickListener(this::onAddIconClick);
        friendBean = new FriendBean();
        friendBean.setFriendUserId(presenter.getUserId());
        // 初始化约定类型列表
        appointTypeAdapter = new AppointTypeAdapter(R.layout.appoint_type_item, presenter.getAppointTypes());
        appointTypeAdapter.setListener(this::onAppointTypeSelected);
        // Three columns. onAppointTypeSelected handles positions 0, 1 and 2.
        appoint_type_list.setLayoutManager(new GridLayoutManager(this, 3));
        appoint_type_list.setAdapter(appointTypeAdapter);
        // 初始化约定表
        appointListAdapter = new AppointListAdapter(R.layout.appoint_list_item);
        // The footer adds space under the last row. The empty view here is later replaced by one
        // with tab-specific text.
        appointListAdapter.addFooterView(View.inflate(this, R.layout.empty_footview, null));
        appointListAdapter.setEmptyView(View.inflate(this, R.layout.appoint_empty_view, null));
        appointListAdapter.setListener(new AppointListAdapter.AppointActionListener() {
            @Override
            public void onFinishClick(AppTimeAppointBean appTimeAppointBean, int position) {
                if (presenter.isVip()) {
                    AgreementWarningDialog warningDialog = null;
                    // Only a type 3 appointment whose startTime is still in the future gets the
                    // early-end wording. For example, a start one hour from now picks the custom
                    // text; a start already past uses the dialog's default text.
                    if (appTimeAppointBean.getAppointType() == 3 && appTimeAppointBean.getStartTime() > System.currentTimeMillis()) {
                        warningDialog = new AgreementWarningDialog(AppointListActivity.this, "计划约定协议还未到开始时间，确定提前结束吗？");
                    } else {
                        warningDialog = new AgreementWarningDialog(AppointListActivity.this);
                    }
                    // The status update is sent only after the user confirms. Case 1 of
                    // handleMessage reads the row index from arg1.
                    warningDialog.setListener(() -> updateAppointStatus(appTimeAppointBean, position));
                    warningDialog.show();
                } else {
                    ToastUtils.showShort("在家长端开通会员后方可使用此功能");
                }

            }

            private void updateAppointStatus(AppTimeAppointBean appTimeAppointBean, int position) {
                presenter.updateAppointStatus(Message.obtain(AppointListActivity.this), appTimeAppointBean.getId(), position);
            }

            @Override
            public void onFeedbackClick(AppTimeAppointBean appTimeAppointBean) {
                if (presenter.isVip()) {
                    FeedbackActivity.start(AppointListActivity.this, appTimeAppointBean);
                } else {
                    ToastUtils.showShort("在家长端开通会员后方可使用此功能");
                }

            }

            @Override
            public void onLongPress(AppTimeAppointBean appTimeAppointBean) {

            }

            @Override
            public void onMoreClick(AppTimeAppointBean appTimeAppointBean) {
                AllInformationActivity.start(AppointListActivity.this, appTimeAppointBean);
            }
        });
        rv_appoint.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_appoint.setAdapter(appointListAdapter);
        create_appoint.setOnClickListener(this::onCreateAppointClick);
        // First page: cursor "0", state -1 (all) and reply code 2, so case 2 of handleMessage
        // fills appointList.
        presenter.loadAppointList(Message.obtain(this), friendBean, appointState, "0", pageSize, pageMessageType);
        appointListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The cursor is the id of the last loaded row. With 8 rows loaded it is
                // appointList.get(7).getId(). With nothing loaded there is no cursor, so
                // loadMoreEnd(true) stops further load-more calls.
                if (appointList.size() > 0) {
                    presenter.loadAppointList(Message.obtain(AppointListActivity.this), friendBean, appointState,
                            appointList.get(appointList.size() - 1).getId(), pageSize, pageMessageType);
                } else {
                    appointListAdapter.loadMoreEnd(true);
                }
            }
        }, rv_appoint);
        //顶部刷新：清空数据，后台请求数据
        top_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing needs a non-empty friend user id; otherwise the spinner is stopped at
                // once. The reply code 3 makes case 3 replace the list and stop the spinner.
                if (friendBean != null && !friendBean.getFriendUserId().isEmpty()) {
                    presenter.loadAppointList(Message.obtain(AppointListActivity.this), friendBean, appointState,
                            "0", pageSize, 3);
                } else {
                    top_refresh.setRefreshing(false);
                }
            }
        });
        // Shows the still-empty appointList until the first page result arrives in handleMessage.
        appointListAdapter.setNewData(appointList);
    }

    @Override
    public void initListeners() {

    }

    private void onAddIconClick(View view) {
        if (presenter.isVip()) {
            MakeAppointActivity.startFromActivity(this, friendBean);
        } else {
            ToastUtils.showShort("在家长端开通会员后方可使用此功能");
        }

    }

    /**
     * Maps the tapped tab to a state and matching empty-view text, then reloads the first page for
     * that state. A position other than 0 to 2 keeps the previous state and leaves the empty text
     * from the layout.
     */
    private void onAppointTypeSelected(int position) {
        View emptyView = View.inflate(this, R.layout.appoint_empty_view, null);
        TextView tv = emptyView.findViewById(R.id.empty_appoint);
        if (position == 0) {
            appointState = -1;
            tv.setText(LbsApp.getContext().getString(R.string.appoint_empty_notice));
        } else if (position == 1) {
            appointState = 1;
            tv.setText(LbsApp.getContext().getString(R.string.appoint_empty_process));
        } else if (position == 2) {
            appointState = 2;
            tv.setText(LbsApp.getContext().getString(R.string.appoint_empty_finish));
        }
        // The request goes out before the new empty view is set. The reply comes later through
        // handleMessage, so it always finds the new empty view in place.
        presenter.loadAppointList(Message.obtain(this), friendBean, appointState, "0", pageSize, pageMessageType);
        appointListAdapter.setEmptyView(emptyView);
    }

    private void onCreateAppointClick(View view) {
        if (presenter.isVip()) {
            MakeAppointActivity.startFromActivity(this, friendBean);
        } else {
            ToastUtils.showShort("在家长端开通会员后方可使用此功能");
        }
    }

    /**
     * 创建presenter
     */
    @Override
    public AppointListPresenter createPresenter() {
        return new AppointListPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Case 0 sets the adapter to the raw result and filters it by appointState, leaving
        // appointList unchanged. Case 1 runs after a confirmed finish and marks row arg1 as state
        // 2. Case 2 is a page result, case 3 a refresh result, and other codes are ignored.
        AppLogUtils.log(message);
        List<AppTimeAppointBean> beanList;
        switch (message.what) {
            case 0:
                beanList = (List<AppTimeAppointBean>) message.obj;
                appointListAdapter.setNewData(beanList);
                appointListAdapter.filterByState(appointState);
                break;
            case 1:
                MessageReporter.reportMessage(4);
                // State 2 is the finished state, the same one the third tab filters on. The row is
                // updated in place instead of being reloaded.
                appointList.get(message.arg1).setAppointState(2);
                appointListAdapter.notifyDataSetChanged();
                break;
            case 2:
                beanList = (List<AppTimeAppointBean>) message.obj;
                // An arg1 of 0 clears the list first, so the page replaces the rows instead of
                // being added to them.
                if (message.arg1 == 0) {
                    appointList.clear();
                }
                if (beanList != null && beanList.size() > 0) {
                    appointList.addAll(beanList);
                    appointListAdapter.loadMoreComplete();
                    appointListAdapter.setNewData(appointList);
                } else {
                    appointListAdapter.setNewData(appointList);
                    appointListAdapter.loadMoreEnd(true);
                }
                break;
            case 3:
                // A refresh always starts from an empty list. A null or empty result therefore
                // leaves the list empty and shows the empty view.
                appointList.clear();
                beanList = (List<AppTimeAppointBean>) message.obj;
                if (beanList != null && beanList.size() > 0) {
                    appointList.addAll(beanList);
                }
                appointListAdapter.setNewData(appointList);
                // The spinner stops whether or not rows came back.
                top_refresh.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK reloads the first page, using the current tab's
        // state.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            presenter.loadAppointList(Message.obtain(AppointListActivity.this), friendBean, appointState,
                    "0", pageSize, pageMessageType);
        }
    }

    /**
     * Because the subscription is sticky, it also receives the last event posted before this
     * activity subscribed. Only what 100001 is acted on, by handing it to
     * ActivityStack.onLoggedOut.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == 100001) {
            ActivityStack.onLoggedOut(this, message);
        }
    }
}
