/*
 * Main screen holding three tab fragments in a ViewPager. initData registers the activity with
 * ActivityStack, fills the pager from the tabs list, and links the bottom buttons and the pager
 * both ways: a tap moves the pager, and any page change, tapped or swiped, goes through selectTab.
 * It uses the presenter, so the presenter must exist before initData runs; if logged in, the push
 * token is uploaded. onActivityResult closes or reroutes the screen after the About flow, and a
 * sticky bus message 100001 hands logout to ActivityStack.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.presenter.NewMainPresenter;
import com.fensarel.lbsguard.mvp.ui.fragment.AppointListFragment;
import com.fensarel.lbsguard.mvp.ui.fragment.MineFragment;
import com.fensarel.lbsguard.mvp.ui.fragment.NewFriendListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Main screen: the home, agreements and mine tabs in a pager, switched by the bottom tab bar.
 */
public class NewMainActivity extends BaseActivity<NewMainPresenter> implements BaseView {
    /**
     * Index order here is the contract: position 0, 1 and 2 in the adapter are the same positions
     * as in tabButtons and in the page listener.
     */
    private final List<Fragment> tabs = new ArrayList<>();
    private ViewPager pager;
    private View[] tabButtons;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewMainActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the Application or a Service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_new_main;
    }

    @Override
    public NewMainPresenter createPresenter() {
        return new NewMainPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        // The fragments are created once and reused; their order must match the three buttons
        // assigned below.
        Collections.addAll(tabs, new NewFriendListFragment(), new AppointListFragment(), new MineFragment());
        pager = findViewById(R.id.main_pager);
        // With three pages, a limit of 2 keeps both other pages attached whichever page is shown,
        // so switching tabs does not rebuild their views.
        pager.setOffscreenPageLimit(2);
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the adapter report visibility through
        // setUserVisibleHint instead of limiting off-screen fragments to STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance; FragmentPagerAdapter only asks for an item when the
                // fragment manager does not already hold one for that position.
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        tabButtons = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_appoint), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabButtons.length; i++) {
            final int position = i;
            // Jumps without the scroll animation; the selection highlight is left to the page
            // listener so taps and swipes update it the same way.
            tabButtons[i].setOnClickListener(v -> pager.setCurrentItem(position, false));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and button taps both pass through here, so exactly one button stays
                // highlighted.
                selectTab(position);
            }
        });
        // The first page is shown without an onPageSelected call, so the first button is
        // highlighted by hand.
        selectTab(0);
        // The push token is only sent for a logged-in user.
        if (presenter.isLogin()) {
            presenter.uploadPushToken();
        }
    }

    /**
     * Marks only the button at position as selected; a position outside 0..2 leaves none selected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setSelected(i == position);
        }
    }

    /**
     * About (request 1005, started from the mine tab) ends with RESULT_OK after a rebind and 101
     * after an exit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to super alone.
        if (requestCode == 1005) {
            if (resultCode == RESULT_OK) {
                BindLoginActivity.start(this);
                // Finishing after starting the bind screen keeps the main screen from sitting
                // under it in the back stack.
                finish();
            } else if (resultCode == 101) {
                finish();
            }
        }
    }

    /**
     * Sticky delivery means a logout message posted before this subscriber is registered still
     * arrives when it registers, on the main thread; other what values are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == 100001) {
            ActivityStack.onLoggedOut(this, message);
        }
    }
}
