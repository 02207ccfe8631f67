package com.melvenix.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.SignReminderDao;
import com.melvenix.android.domain.SignReminder;
import com.melvenix.android.ui.activity.MobileSignReminderDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 每分钟的签到提醒闹钟。当前星期和时刻（HH:mm）有开启的提醒时弹出提醒对话框：
 * 离保存的上班时间比下班时间近（或一样近）的提醒是上班提醒，否则是下班提醒。
 */
public class SignRemind_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar now = Calendar.getInstance();
        // 星期取Calendar.DAY_OF_WEEK，周一为2，与提醒保存的weekDays一致
        String weekDay = String.valueOf(now.get(Calendar.DAY_OF_WEEK));
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now.getTime());
        SignReminder reminder = new SignReminderDao("").findByRemind(true, weekDay, time);
        if (reminder == null) {
            return;
        }
        Intent dialogIntent = new Intent(context, MobileSignReminderDialog.class);
        int at = minutes(reminder.getRemindTime());
        dialogIntent.putExtra("TIME_TO_SIGN", Math.abs(at - minutes(UserPrefs.getStartWorkTime()))
                <= Math.abs(minutes(UserPrefs.getEndWorkTime()) - at) ? "isStartworkTime" : "isEndworkTime");
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);
    }

    /** "HH:mm" as minutes of the day. */
    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }
}
