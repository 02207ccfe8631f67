/*
 * Applies a picked time to one of four work time fields, keeping them in the order start-from,
 * start-to, end-from, end-to. The picked hour and minute go into the activity, and
 * formatHourMinute turns them into text. That text is compared as a string with the neighbouring
 * fields. A pick that breaks the order shows a toast and leaves the field unchanged; otherwise the
 * field is set and updateWorkTime runs.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.melvenix.android.util.ToastUtil;

/**
 * 时间选择对话框的选择事件监听器
 */
class TimeRangePickerListener implements TimePickerDialog.OnTimeSetListener {
    final MoBileSignSetCheckPointActivity activity;
    final TextView timeView;

    TimeRangePickerListener(MoBileSignSetCheckPointActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // hour and minute are stored before validation, so they keep the value of a rejected pick
        // too.
        this.activity.hour = hourOfDay;
        this.activity.minute = minute;
        String formatTime = this.activity.formatHourMinute();
        // Fields are matched by reference; a view that is none of the four skips validation and is
        // set directly.
        if (this.timeView == this.activity.startFromText) {
            if (formatTime.compareTo(this.activity.startToText.getText().toString()) > 0) {
                ToastUtil.showToastWithDuration(this.activity, "时间设置错误", Toast.LENGTH_LONG);
                return;
            }
        } else if (this.timeView == this.activity.startToText) {
            // If the fields show 09:00 and 12:00, a start-to text of 13:00 compares greater than
            // 12:00 and is rejected; equal texts pass, since only a result above zero fails.
            if (this.activity.startFromText.getText().toString().compareTo(formatTime) > 0
                    || formatTime.compareTo(this.activity.endFromText.getText().toString()) > 0) {
                ToastUtil.showToastWithDuration(this.activity, "时间设置错误", Toast.LENGTH_LONG);
                return;
            }
        } else if (this.timeView == this.activity.endFromText) {
            if (this.activity.startToText.getText().toString().compareTo(formatTime) > 0
                    || formatTime.compareTo(this.activity.endToText.getText().toString()) > 0) {
                ToastUtil.showToastWithDuration(this.activity, "时间设置错误", Toast.LENGTH_LONG);
                return;
            }
        } else if (this.timeView == this.activity.endToText) {
            if (this.activity.endFromText.getText().toString().compareTo(formatTime) > 0) {
                ToastUtil.showToastWithDuration(this.activity, "时间设置错误", Toast.LENGTH_LONG);
                return;
            }
        }

        this.timeView.setText(formatTime);

        this.activity.updateWorkTime();
    }
}
