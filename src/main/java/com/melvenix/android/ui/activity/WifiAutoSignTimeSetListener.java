/*
 * Applies a time chosen in a time picker dialog to the Wi-Fi auto sign setting screen, shows it,
 * and saves it for one sign type.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * WifiAutoSignSettingActivity 的时间选择回调。
 * 写 activity.hour/activity.minute → 更新 timeView 为 formatTime() → 保存时间。
 */
class WifiAutoSignTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final WifiAutoSignSettingActivity activity;
    private final TextView timeView;
    /**
     * Passed through to saveTime unchanged, so one listener instance always saves to the same sign
     * type.
     */
    private final int signType;

    WifiAutoSignTimeSetListener(WifiAutoSignSettingActivity activity, TextView timeView, int signType) {
        this.activity = activity;
        this.timeView = timeView;
        this.signType = signType;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // hour and minute are stored on the activity first because formatTime takes no arguments.
        // For example, picking 8:05 stores hour 8 and minute 5 before the text is built.
        activity.hour = hourOfDay;
        activity.minute = minute;
        String result = activity.formatTime();
        timeView.setText(result);
        activity.saveTime(result, signType);
    }
}
