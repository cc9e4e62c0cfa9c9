/*
 * Shows the current phone lock in two text views. It listens on the default EventBus only between
 * onStart and onStop, and showLimit reads the shared StepService.limitPhoneBean and fills the
 * duration and end time. showLimit runs once on every start and again on each 909999 message, so
 * the view follows lock changes while visible and catches up on any missed while stopped.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.app.service.StepService;
import com.fensarel.lbsguard.app.utils.TimeFormatter;
import com.fensarel.lbsguard.mvp.model.entity.LimitPhoneBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lock overlay HomeActivity shows in lock_container while the parent has locked the phone: how long the
 * lock lasts and when it ends, from StepService.limitPhoneBean, renewed on every lock message (909999).
 */
public class ScreenLockFragment extends Fragment {

    private TextView lockTimeText;
    private TextView expirationText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_lock, container, false);
        lockTimeText = view.findViewById(R.id.lock_time_text);
        expirationText = view.findViewById(R.id.lock_expiration_text);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing right after registering covers changes made while the fragment was stopped,
        // since this subscription is not sticky.
        EventBus.getDefault().register(this);
        showLimit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart; EventBus refuses a second registration of the same
        // subscriber, so these two must stay matched.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultMessage(Message msg) {
        // Messages with other what values are ignored.
        if (msg.what == 909999) {
            showLimit();
        }
    }

    private void showLimit() {
        LimitPhoneBean bean = StepService.limitPhoneBean;
        // Without a bean both texts keep whatever they showed last.
        if (bean == null) {
            return;
        }
        // A limitTime of 0 or less clears the duration text; a positive value goes through
        // TimeFormatter.formatDuration into screen_lock_time.
        lockTimeText.setText(bean.getLimitTime() > 0
                ? getString(R.string.screen_lock_time, TimeFormatter.formatDuration(bean.getLimitTime())) : "");
        // lockingExpiration is read as epoch milliseconds by Date and shown as hour and minute in
        // the device time zone, for example 21:30; 0 or less clears the text.
        expirationText.setText(bean.getLockingExpiration() > 0 ? getString(R.string.screen_lock_expiration,
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(bean.getLockingExpiration()))) : "");
    }
}
