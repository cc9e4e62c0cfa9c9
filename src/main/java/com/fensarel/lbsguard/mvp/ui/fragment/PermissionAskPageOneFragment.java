/*
 * Shows a permission page with three rows (usage-stats access, location, and drawing over other
 * apps) plus an enter button. On each resume the fragment re-checks the three permissions, records
 * each as 1 or 0 in permissionGranted, and styles each row as granted or denied. Row clicks,
 * throttled by RxBinding, open the matching request only while that slot is 0. The enter button
 * moves on at once through the StateChangeListener, or shows a PermissionEnterDialog when a slot
 * is 0. setChangeFragmentListener must be called before the user presses enter or confirms the
 * dialog, because changeListener is read without a null check.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseFragment;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.utils.PermissionUtils;
import com.fensarel.lbsguard.mvp.presenter.PermissionAskPageOnePresenter;
import com.fensarel.lbsguard.mvp.ui.View.PermissionEnterDialog;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionCourseActivity;

import java.util.concurrent.TimeUnit;
import kotlin.Unit;

public class PermissionAskPageOneFragment extends BaseFragment implements BaseView {

    /**
     * Callback to the hosting screen for leaving this page; startChange carries no data.
     */
    public interface StateChangeListener {
        void startChange();
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setChangeFragmentListener(StateChangeListener changeFragmentListener) {
        this.changeListener = changeFragmentListener;
    }

    private StateChangeListener changeListener;

    /**
     * These fields are filled by the view binding after the layout is inflated, so they are null
     * before that and must not be used earlier.
     */
    @BindView(R.id.enter_button)
    Button enter_button;
    @BindView(R.id.applist_permission_settting)
    RelativeLayout applist_permission_settting;
    @BindView(R.id.applist_is_check_text)
    TextView applist_is_check_text;
    @BindView(R.id.applist_state_text)
    TextView applist_state_text;
    @BindView(R.id.location_permission_settting)
    RelativeLayout location_permission_settting;
    @BindView(R.id.location_is_check_text)
    TextView location_is_check_text;
    @BindView(R.id.location_state_text)
    TextView location_state_text;
    @BindView(R.id.flow_permission_settting)
    RelativeLayout flow_permission_settting;
    @BindView(R.id.flow_is_check_text)
    TextView flow_is_check_text;
    @BindView(R.id.flow_state_text)
    TextView flow_state_text;

    // 1 = granted, 0 = not granted; order: app list, location, overlay
    int[] permissionGranted = new int[]{0, 0, 0};
    /**
     * Rebuilt on every enter click that finds a missing permission, so this holds only the most
     * recent dialog.
     */
    private PermissionEnterDialog enterDialog;



    public static PermissionAskPageOneFragment newInstance() {
        return new PermissionAskPageOneFragment();
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_permission_ask_page_one, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindClickListeners();
    }

    @Override
    public PermissionAskPageOnePresenter createPresenter() {
        return new PermissionAskPageOnePresenter(AppHelper.obtainAppComponent(getActivity()));
    }

    /**
     * This page shows no loading indicator; showLoading and hideLoading do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        // The message is both logged and shown to the user.
        AppLogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Presenter messages are only logged and do not change the page.
        AppLogUtils.log(message);
    }

    private void bindClickListeners() {
        // Each stream uses throttleFirst(1, SECONDS), so the first click passes and clicks in the
        // following second are dropped. For example, taps at 0.0 s, 0.4 s and 1.2 s let through
        // only the first and the third, so a double tap cannot start two requests.
        RxView.clicks(applist_permission_settting)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(event -> onAppListClick(event));

        RxView.clicks(location_permission_settting)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(event -> onLocationClick(event));

        RxView.clicks(flow_permission_settting)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(event -> onFlowClick(event));
        RxView.clicks(enter_button)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(event -> onEnterClick(event));

    }

    private void onAppListClick(Unit event) throws Throwable {
        // Slot 0 is the usage-stats row; once granted, the click does nothing. Otherwise a guide
        // screen is started with code 2, and the new state is picked up when onResume runs again.
        if (permissionGranted[0] == 0)
            PermissionCourseActivity.start(this, 2);
    }

    private void onLocationClick(Unit event) throws Throwable {
        // Request code 1001 is the one onRequestPermissionsResult matches.
        if (permissionGranted[1] == 0)
            PermissionUtils.requestPermissions(this, PermissionUtils.LOCATION_PERMISSIONS, 1001);
    }


    private void onFlowClick(Unit event) throws Throwable {

        // Opens the system overlay settings for this app's own package, which needs getContext to
        // be non-null, as it is while the fragment is attached. On return, onResume re-reads
        // canDrawOverlays.
        if (permissionGranted[2] == 0)
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getContext().getPackageName())), 1002);
    }

    /**
     * hasMissingPermission returns true when a permission is missing, so the dialog appears only
     * in that case. With all three granted, the page changes at once. The dialog's confirm also
     * calls startChange, so the user can move on without every permission.
     */
    private void onEnterClick(Unit clickEvent) throws Throwable {
        if (hasMissingPermission()) {
            createEnterDialog();
            enterDialog.show(false);
        } else {
            changeListener.startChange();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reading all three slots on every resume keeps the array accurate after the user comes
        // back from system settings or the guide screen.
        if (PermissionUtils.hasUsageStatsAccess(getContext())) {
            permissionGranted[0] = 1;
            setGrantedState(applist_is_check_text, applist_state_text);
        } else {
            permissionGranted[0] = 0;
            setDeniedState(applist_is_check_text, applist_state_text);
        }
        // Only the first entry of LOCATION_PERMISSIONS is checked, so the location slot becomes 1
        // whenever that one permission is held.
        if (ContextCompat.checkSelfPermission(getContext(), PermissionUtils.LOCATION_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted[1] = 1;
            setGrantedState(location_is_check_text, location_state_text);
        } else {
            permissionGranted[1] = 0;
            setDeniedState(location_is_check_text, location_state_text);
        }

        if (PermissionUtils.canDrawOverlays(getContext())) {
            permissionGranted[2] = 1;
            setGrantedState(flow_is_check_text, flow_state_text);
        } else {
            permissionGranted[2] = 0;
            setDeniedState(flow_is_check_text, flow_state_text);
        }


    }

    // returns true when at least one permission is still missing
    private boolean hasMissingPermission() {
        // Any value other than 1 counts as missing. For example, {1, 0, 1} hits slot 1 and returns
        // true; only {1, 1, 1} returns false.
        boolean unHasPermission = false;
        for (int i = 0; i < permissionGranted.length; i++) {
            if (permissionGranted[i] != 1) {
                unHasPermission = true;
            }
        }
        return unHasPermission;

    }

    private void createEnterDialog() {
        enterDialog = new PermissionEnterDialog(getContext());
        // The listener calls onDialogConfirm, which reads changeListener when confirm is pressed,
        // not when the dialog is built.
        enterDialog.setListener(() -> {
            onDialogConfirm();
        });
    }

    private void onDialogConfirm() {
        changeListener.startChange();
    }


    /**
     * Shared by all three rows: sets the leading check icon with 10 px padding, the granted text
     * and a fixed text color. setDeniedState mirrors it with the other icon, text and color, so
     * the two methods should change together.
     */
    private void setGrantedState(TextView checkText, TextView stateText) {
        checkText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.per_state_on), null, null, null);
        checkText.setCompoundDrawablePadding(10);
        stateText.setText(getString(R.string.app_per_open));
        stateText.setTextColor(Color.parseColor("#37B478"));
    }

    private void setDeniedState(TextView checkText, TextView stateText) {
        checkText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.per_state_off), null, null, null);
        checkText.setCompoundDrawablePadding(10);
        stateText.setText(getString(R.string.app_per_not_open));
        stateText.setTextColor(Color.parseColor("#F05A5A"));
    }

    /**
     * Request 1001 sets the location slot to 1 whatever grantResults holds; onResume then reads
     * the real state again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored here.
        if (requestCode == 1001) {
            permissionGranted[1] = 1;
        }
    }
}
