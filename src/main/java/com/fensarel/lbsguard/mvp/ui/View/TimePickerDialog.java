/*
 * Lets the user pick a duration in hours and minutes with a 24-hour TimePicker and passes it to a
 * TimeListener. The picker is inflated and configured in the constructor, and every change is
 * copied into hour and minute. onShow sets the title and wires the buttons. Confirm needs a
 * non-zero total and calls the listener without a null check, so setListener has to be called
 * before the user can confirm.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.app.utils.ToastUtils;

import per.goweii.anylayer.DialogLayer;

public class TimePickerDialog extends DialogLayer {

    /**
     * Both start at 0, matching the picker's initial 0:00, and change only through onTimeChanged.
     */
    private int hour = 0, minute = 0;
    private TimeListener listener;
    private String title;

    public TimePickerDialog(Activity context, String title) {
        super(context);
        View contentView = View.inflate(context, R.layout.time_picker_dialog, null);
        initPicker(contentView);
        contentView(contentView);
        this.title = title;
    }

    public void setListener(TimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
        TextView text = getView(R.id.time_picker_title);
        text.setText(title);

        getView(R.id.no).setOnClickListener(this::onNoClick);
        getView(R.id.yes).setOnClickListener(this::onYesClick);
    }

    private void onNoClick(View view) {
        dismiss();
    }

    private void onYesClick(View view) {
        // A zero total means 0:00, so 0 h 0 min shows the toast, while 0 h 1 min or 2 h 0 min are
        // accepted.
        if ((hour + minute) > 0) {
            listener.onTimeSet(hour, minute);
            dismiss();
        } else {
            ToastUtils.showShort("限制时长必须大于等于1分钟");
        }
    }

    private void initPicker(View view) {
        TimePicker timePicker = view.findViewById(R.id.time_picker);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setIs24HourView(true);
        timePicker.setHour(0);
        timePicker.setMinute(0);
        timePicker.setOnTimeChangedListener((v, hourOfDay, minuteOfHour) -> onTimeChanged(v, hourOfDay, minuteOfHour));
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    private void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        hour = hourOfDay;
        this.minute = minute;
    }

    public interface TimeListener {
        void onTimeSet(int hour, int minute);
    }
}
