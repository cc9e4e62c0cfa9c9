/*
 * Shows an appointment list in two RecyclerViews: a three-column grid of type tabs supplied by the
 * presenter, and a vertical list of appointments backed by the shared appoints list. Tab taps,
 * pull-to-refresh, scrolling to the end, becoming visible and returning from request 1001 with
 * RESULT_OK all ask the presenter for appointments, passing the friend, a state filter, a cursor
 * id, a page size and a sort value. Results come back through handleMessage, where msg.what
 * decides how appoints and the adapter are rebuilt. Creating, finishing and giving feedback are
 * allowed only when presenter.isVip() is true; otherwise a toast is shown.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseFragment;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.MessageReporter;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.presenter.AppointListPresenter;
import com.fensarel.lbsguard.mvp.ui.View.AgreementWarningDialog;
import com.fensarel.lbsguard.mvp.ui.activity.AllInformationActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FeedbackActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MakeAppointActivity;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointListAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppointListFragment extends BaseFragment<AppointListPresenter>
        implements BaseView {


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

    /**
     * Built in initView with only the user id from presenter.getUserId() set; it is passed to
     * every load request and to the create screen, and tab, refresh, visibility and create actions
     * do nothing when its id is empty.
     */
    private FriendBean friend;

    private AppointListAdapter appointAdapter;

    /**
     * State filter sent with every load request: -1 while the first tab is selected, otherwise 1
     * or 2 as set by filterByState.
     */
    private int appointState = -1;

    /**
     * Page size and sort value used by tab, visibility, activity-result and load-more requests;
     * pull-to-refresh passes its own literal values instead.
     */
    private int pageSize = 8;

    private int sortMode = 2;

    /**
     * Shared backing list: message cases 2 and 3 fill it in place, load-more reads its last id as
     * the cursor, and case 1 indexes into it by position.
     */
    List<AppTimeAppointBean> appoints = new ArrayList<>();

    @Override
    public AppointListPresenter createPresenter() {
        return new AppointListPresenter(AppHelper.obtainAppComponent(getActivity()));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appoint_list, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        action_bar.getRightIconView().setVisibility(View.VISIBLE);
        action_bar.getRightIconView().setImageResource(R.drawable.add_appoint);
        // Each tab tap calls filterByState with the tapped tab's index.
        appointTypeAdapter = new AppointTypeAdapter(R.layout.appoint_type_item, presenter.getAppointTypes());

        appointTypeAdapter.setListener(this::filterByState);

        friend = new FriendBean();
        friend.setFriendUserId(presenter.getUserId());
        action_bar.getRightIconView().setOnClickListener(this::onRightIconClick);
        appoint_type_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        appoint_type_list.setAdapter(appointTypeAdapter);

        appointAdapter = new AppointListAdapter(R.layout.appoint_list_item);
        appointAdapter.setNewData(appoints);
        // The footer stays under the list, while the empty view is shown when there are no items;
        // filterByState later replaces the empty view with one whose text matches the selected
        // tab.
        View emptyView = View.inflate(getContext(), R.layout.empty_footview, null);
        appointAdapter.addFooterView(emptyView);
        View empty = View.inflate(getContext(), R.layout.appoint_empty_view, null);
        appointAdapter.setEmptyView(empty);

        appointAdapter.setListener(new AppointListAdapter.AppointActionListener() {
            @Override
            public void onMoreClick(AppTimeAppointBean bean) {
                //跳转到详情页面
                AllInformationActivity.start(getContext(), bean);
            }

            @Override
            public void onFeedbackClick(AppTimeAppointBean bean) {
                //跳转到反馈页面
                if (presenter.isVip()) {
                    FeedbackActivity.start(AppointListFragment.this, bean);
                } else {
                    ToastUtils.showShort("在家长端开通会员后方可使用此功能");
                }

            }

            @Override
            public void onLongPress(AppTimeAppointBean bean) {

            }

            @Override
            public void onFinishClick(AppTimeAppointBean bean, int state) {
                //完成计划
                if (presenter.isVip()) {
                    // A dialog with the early-finish text is used only for type 3 appointments
                    // whose start time is still ahead; for example, a start time one hour from now
                    // gets that text, and any other type gets the default dialog.
                    AgreementWarningDialog dialog = bean.getAppointType() == 3 && bean.getStartTime() > System.currentTimeMillis()
                            ? new AgreementWarningDialog(getContext(), "计划约定协议还未到开始时间，确定提前结束吗？") : new AgreementWarningDialog(getContext());
                    // Nothing is sent to the presenter until the user confirms in the dialog.
                    dialog.setListener(() -> finishAppoint(bean, state));
                    dialog.show();
                } else {
                    ToastUtils.showShort("在家长端开通会员后方可使用此功能");
                }
            }

            // Sends the appointment id and the target state to the presenter; the reply comes back
            // through handleMessage.
            private void finishAppoint(AppTimeAppointBean bean, int state) {
                //完成计划
                presenter.updateAppointStatus(Message.obtain(AppointListFragment.this), bean.getId(), state);
            }
        });

        rv_appoint.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_appoint.setAdapter(appointAdapter);

        create_appoint.setOnClickListener(this::onCreateAppointClick);

        //加载更多
        appointAdapter.setNewData(appoints);
        // Load-more pages by cursor rather than by page number, so it depends on appoints holding
        // the items in the order they were received.
        appointAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The cursor is the id of the last loaded item; with 8 items loaded it is the id
                // of appoints.get(7).
                if (appoints.size() > 0) {
                    presenter.loadAppointList(
                            Message.obtain(AppointListFragment.this),
                            friend,
                            appointState,
                            appoints.get(appoints.size() - 1).getId(),
                            pageSize, sortMode);
                } else {
                    // With nothing loaded there is no cursor, so load-more is ended and its view
                    // hidden instead of sending a request.
                    appointAdapter.loadMoreEnd(true);
                }
            }
        }, rv_appoint);

        //下拉刷新
        top_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Requests the first page with cursor "0", page size 8 and sort value 3; when
                // there is no friend id the spinner is stopped right away, since no reply will
                // arrive to stop it.
                if (friend != null && !friend.getFriendUserId().isEmpty()) {
                    presenter.loadAppointList(
                            Message.obtain(AppointListFragment.this),
                            friend, appointState, "0", 8, 3
                    );
                } else {
                    top_refresh.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Maps a tab index to a state filter (0 to -1, 1 to 1, 2 to 2), reloads the first page, and
     * installs a fresh empty view whose text matches the tab. Any other index leaves appointState
     * unchanged and the empty text at its layout default, but the reload still happens.
     */
    private void filterByState(int state) {
        View empty = View.inflate(getContext(), R.layout.appoint_empty_view, null);
        TextView emptyView = empty.findViewById(R.id.empty_appoint);
        if (state == 0) {
            appointState = -1;
            emptyView.setText(LbsApp.getContext().getString(R.string.appoint_empty_notice));
        } else if (state == 1) {
            //处理中
            appointState = 1;
            emptyView.setText(LbsApp.getContext().getString(R.string.appoint_empty_process));
        } else if (state == 2) {
            //已结束
            appointState = 2;
            emptyView.setText(LbsApp.getContext().getString(R.string.appoint_empty_finish));
        }
        // Cursor "0" asks for the first page, so the list for the new filter starts from the
        // beginning.
        if (friend != null && !friend.getFriendUserId().isEmpty()) {
            presenter.loadAppointList(
                    Message.obtain(this),
                    friend, appointState, "0", pageSize, sortMode
            );
        }

        // The empty view is replaced even when no request was sent, so the text always follows the
        // selected tab.
        appointAdapter.setEmptyView(empty);
    }

    /**
     * Opens the create screen only for VIP users who have a friend id; onCreateAppointClick
     * follows the same rules for the in-page button.
     */
    private void onRightIconClick(View view) {
        if (presenter.isVip()) {
            if (friend != null && !TextUtils.isEmpty(friend.getFriendUserId())) {
                MakeAppointActivity.startFromFragment(this, friend);
            }
        } else {
            ToastUtils.showShort("在家长端开通会员后方可使用此功能");
        }
    }

    private void onCreateAppointClick(View view) {
        if (presenter.isVip()) {
            if (friend != null && !TextUtils.isEmpty(friend.getFriendUserId())) {
                MakeAppointActivity.startFromFragment(this, friend);
            }
        } else {
            ToastUtils.showShort("在家长端开通会员后方可使用此功能");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check on presenter guards against a visibility hint that arrives before the
        // presenter exists; each time the page becomes visible, the first page is reloaded with
        // the current filter.
        if (presenter != null && isVisibleToUser && friend != null && !TextUtils.isEmpty(friend.getFriendUserId())) {
            presenter.loadAppointList(
                    Message.obtain(this),
                    friend, appointState, "0", pageSize, sortMode
            );
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        AppLogUtils.log(msg);
        // msg.what picks the handler: 0 is a full list to be filtered by the adapter, 1 is a
        // finished item, 2 is a paged result, and 3 is a refresh result.
        switch (msg.what) {

            // Type 0 hands the list to the adapter directly, so the adapter stops showing appoints
            // until a type 2 or 3 message sets it back.
            case 0:
                List<AppTimeAppointBean> unfiltered = (List<AppTimeAppointBean>) msg.obj;
                appointAdapter.setNewData(unfiltered);
                // After the list is installed, the adapter is asked to filter it by the current
                // appointState.
                appointAdapter.filterByState(appointState);
                break;
            case 1:
                // Marks the item at msg.arg1 as finished (state 2). The position indexes
                // appoints, so it must refer to the list as it is now.
                MessageReporter.reportMessage(4);
                AppTimeAppointBean curAppoint = appoints.get(msg.arg1);
                curAppoint.setAppointState(2);
                // The item is changed in place, so a full redraw is needed to show its new state.
                appointAdapter.notifyDataSetChanged();
                break;
            case 2:
                //分页加载 加载更多
                List<AppTimeAppointBean> page = (List<AppTimeAppointBean>) msg.obj;
                //如果position为0 清空
                if (msg.arg1 == 0) {
                    // arg1 of 0 marks a first-page reply, so earlier pages are dropped before the
                    // new items are appended.
                    appoints.clear();
                }
                if (page != null && page.size() > 0) {
                    appoints.addAll(page);
                    // Load-more is marked complete before the list is set, so the next scroll to
                    // the end can request another page.
                    appointAdapter.loadMoreComplete();
                    appointAdapter.setNewData(appoints);
                } else {
                    //无更多数据
                    appointAdapter.setNewData(appoints);
                    // An empty or null page ends load-more and hides its view, so no further
                    // cursor requests are made for this list.
                    appointAdapter.loadMoreEnd(true);
                }
                break;
            case 3:
                // Refresh replaces the whole list; a null or empty result leaves appoints empty,
                // and the empty view is shown.
                appoints.clear();
                List<AppTimeAppointBean> refreshed = (List<AppTimeAppointBean>) msg.obj;
                if (refreshed != null && refreshed.size() > 0) {
                    appoints.addAll(refreshed);
                }
                appointAdapter.setNewData(appoints);
                // Stops the pull-to-refresh spinner once the new list is in place.
                top_refresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK reloads the first page; other results or
        // cancellations leave the list unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            presenter.loadAppointList(
                    Message.obtain(this),
                    friend, appointState, "0", pageSize, sortMode
            );
        }
    }
}
