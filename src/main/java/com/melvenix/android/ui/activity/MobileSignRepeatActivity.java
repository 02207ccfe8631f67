/*
 * Lets the user choose the weekdays a reminder repeats on. The reminder arrives under
 * KEY_REMIND_INFO, and its repeat label is turned into seven check states, where index 0 is Monday
 * and index 6 is Sunday. Tapping a day row toggles its state and check icon. buildWeekMarks turns
 * the states back into a label and also accumulates the Calendar day codes in weekDaysCode.
 * onCreate must call initViews before initChecked, because initChecked sets drawables on
 * checkViews.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvenix.android.domain.SignReminder;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.sysadex.enterprise.R;

import java.util.Calendar;

public class MobileSignRepeatActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * These labels are stored as a reminder's weekMarks, shown in the reminder list and compared
     * against in MobileSignReminderActivity.hasActiveReminder.
     */
    public static final String WEEK_NEVER = "永不";
    public static final String WEEK_EVERY_DAY = "每天";
    public static final String WEEK_WORKDAY = "工作日";

    public static final String KEY_REMIND_INFO = "signReminderInfo";
    /**
     * Extra key that MobileSignReminderActivity.onActivityResult reads the edited reminder from.
     */
    public static final String KEY_RESULT_INFO = "signReminderresultInfo";

    SignReminder reminder;// 存储之前传过来的信息
    /**
     * Parallel to checkViews. The default false means unchecked, and restoreChecked relies on that
     * because it only ever sets entries to true.
     */
    private boolean[] checkedStates = new boolean[7]; // 每个checkbox选中状态
    ImageView[] checkViews = new ImageView[7]; // 每个选择框控件数组
    /**
     * Both strings are only appended to in this class, never cleared, so each holds the results of
     * every buildWeekMarks call made since the activity was created.
     */
    private String selectedWeekNames = ""; // 选中的周期名称
    String weekDaysCode = ""; // 选中日期对应的数字编码

    private RelativeLayout mondayLayout;
    private RelativeLayout tuesdayLayout;
    private RelativeLayout wednesdayLayout;
    private RelativeLayout thursdayLayout;
    private RelativeLayout fridayLayout;
    private RelativeLayout saturdayLayout;
    private RelativeLayout sundayLayout;

    /**
     * Requires the KEY_REMIND_INFO extra; a missing one makes getWeekMarks throw. WEEK_NEVER
     * matches neither later label, so it also reaches restoreChecked. "永不" contains none of the
     * day characters, so nothing is checked. Only checked days get their icon set here, and
     * unchecked ones keep the layout's drawable.
     */
    private void initChecked() {
        Intent intent = getIntent();
        reminder = (SignReminder) intent
                .getSerializableExtra(KEY_REMIND_INFO);

        if (WEEK_NEVER.equals(reminder.getWeekMarks())) {
            for (int i = 0; i < 7; i++)
                checkedStates[i] = false;
        }

        if (WEEK_EVERY_DAY.equals(reminder.getWeekMarks())) {
            for (int i = 0; i < 7; i++) {
                checkViews[i].setBackgroundResource(R.drawable.common_select_check); // 所有选择框全部选中
                checkedStates[i] = true;
            }
        } else if (WEEK_WORKDAY.equals(reminder.getWeekMarks())) {
            // Indices 0 to 4 are Monday to Friday.
            for (int i = 0; i < 5; i++) {
                checkViews[i].setBackgroundResource(R.drawable.common_select_check);
                checkedStates[i] = true;
            }
        } else {
            restoreChecked(reminder.getWeekMarks());
        }
    }

    private void bindClicks() {
        mondayLayout.setOnClickListener(this);
        tuesdayLayout.setOnClickListener(this);
        wednesdayLayout.setOnClickListener(this);
        thursdayLayout.setOnClickListener(this);
        fridayLayout.setOnClickListener(this);
        saturdayLayout.setOnClickListener(this);
        sundayLayout.setOnClickListener(this);
    }

    /**
     * The argument is used only for its length (7). Monday to Friday builds "周一,周二,周三,周四,周五," and
     * becomes WEEK_WORKDAY with weekDaysCode "23456". All seven days give WEEK_EVERY_DAY and
     * "2345671". No days gives WEEK_NEVER. Monday and Wednesday give "周一,周三," with the trailing
     * comma cut to "周一,周三", and code "24".
     */
    final String buildWeekMarks(ImageView[] checkViews) {
        for (int i = 0; i < checkViews.length; i++) {
            if (checkedStates[i])
                selectedWeekNames += weekName(i);
        }

        String weekMarks;//   周期标志
        if (selectedWeekNames
                .equals("周一,周二,周三,周四,周五,")) {
            weekMarks = WEEK_WORKDAY;
        } else if (selectedWeekNames
                .equals("周一,周二,周三,周四,周五,周六,周日,")) {
            weekMarks = WEEK_EVERY_DAY;
        } else if (StrUtils.isEmptyOrNullString(selectedWeekNames)) {
            weekMarks = WEEK_NEVER;
        } else {
            // Drops the trailing comma that weekName leaves after the last selected day.
            selectedWeekNames = selectedWeekNames.substring(0,
                    selectedWeekNames.lastIndexOf(","));
            weekMarks = selectedWeekNames;
        }
        return weekMarks;
    }

    /**
     * Returns the label for one day index and also appends that day's java.util.Calendar constant
     * to weekDaysCode (Monday 2 to Saturday 7, Sunday 1). An index outside 0 to 6 returns "" and
     * appends nothing.
     */
    private String weekName(int index) {
        if (index == 0) {
            weekDaysCode += String.valueOf(
                    Calendar.MONDAY);
            return "周一,";
        } else if (index == 1) {
            weekDaysCode += String.valueOf(
                    Calendar.TUESDAY);
            return "周二,";
        } else if (index == 2) {
            weekDaysCode += String.valueOf(
                    Calendar.WEDNESDAY);
            return "周三,";
        } else if (index == 3) {
            weekDaysCode += String.valueOf(
                    Calendar.THURSDAY);
            return "周四,";
        } else if (index == 4) {
            weekDaysCode += String.valueOf(
                    Calendar.FRIDAY);
            return "周五,";
        } else if (index == 5) {
            weekDaysCode += String.valueOf(
                    Calendar.SATURDAY);
            return "周六,";
        } else if (index == 6) {
            weekDaysCode += String.valueOf(
                    Calendar.SUNDAY);
            return "周日,";
        } else {
            return "";
        }

    }

    // ###################################################################
    // ### 初始化组件
    // ###################################################################
    private void initViews() {
        mondayLayout = (RelativeLayout) findViewById(R.id.monday_layout);
        tuesdayLayout = (RelativeLayout) findViewById(R.id.tuesday_layout);
        wednesdayLayout = (RelativeLayout) findViewById(R.id.wednesday_layout);
        thursdayLayout = (RelativeLayout) findViewById(R.id.thursday_layout);
        fridayLayout = (RelativeLayout) findViewById(R.id.friday_layout);
        saturdayLayout = (RelativeLayout) findViewById(R.id.saturday_layout);
        sundayLayout = (RelativeLayout) findViewById(R.id.sunday_layout);

        checkViews[0] = (ImageView) findViewById(R.id.checkFrame1);
        checkViews[1] = (ImageView) findViewById(R.id.checkFrame2);
        checkViews[2] = (ImageView) findViewById(R.id.checkFrame3);
        checkViews[3] = (ImageView) findViewById(R.id.checkFrame4);
        checkViews[4] = (ImageView) findViewById(R.id.checkFrame5);
        checkViews[5] = (ImageView) findViewById(R.id.checkFrame6);
        checkViews[6] = (ImageView) findViewById(R.id.checkFrame7);
    }

    // ###################################################################
    // ### 用于恢复之前设好的组件状态
    // ###################################################################
    /**
     * 恢复之前设好的组件状态
     */
    private void restoreChecked(String date) {
        if (StrUtils.isEmptyOrNullString(date)) {
            for (int i = 0; i < checkedStates.length; i++) {
                if (i < 5) {
                    checkedStates[i] = true;
                    checkViews[i].setBackgroundResource(R.drawable.common_select_check);
                } else {
                    checkedStates[i] = false;
                }

            }
            return;
        }
        boolean containMonday = date.contains("一");
        boolean containTuesDay = date.contains("二");
        boolean containWednesday = date.contains("三");
        boolean containThirsday = date.contains("四");
        boolean containFriday = date.contains("五");
        boolean containSaturday = date.contains("六");
        boolean containSunday = date.contains("日");
        if (containMonday) {
            checkViews[0].setBackgroundResource(R.drawable.common_select_check);
            checkedStates[0] = true;
        }

        if (containTuesDay) {
            checkViews[1].setBackgroundResource(R.drawable.common_select_check);
            checkedStates[1] = true;
        }

        if (containWednesday) {
            checkViews[2].setBackgroundResource(R.drawable.common_select_check);
            checkedStates[2] = true;
        }

        if (containThirsday) {
            checkViews[3].setBackgroundResource(R.drawable.common_select_check);
            checkedStates[3] = true;
        }

        if (containFriday) {
            checkViews[4].setBackgroundResource(R.drawable.common_select_check);
            checkedStates[4] = true;
        }

        if (containSaturday) {
            checkViews[5].setBackgroundResource(R.drawable.common_select_check);
            checkedStates[5] = true;
        }

        if (containSunday) {
            checkViews[6].setBackgroundResource(R.drawable.common_select_check);
            checkedStates[6] = true;
        }
    }

    @Override
    public void onClick(View v) {

        if (v.equals(mondayLayout)) {
            if (checkedStates[0]) {
                checkViews[0].setBackgroundResource(R.drawable.common_select_uncheck);
                checkedStates[0] = false;
            } else {
                checkViews[0].setBackgroundResource(R.drawable.common_select_check);
                checkedStates[0] = true;
            }
        } else if (v.equals(tuesdayLayout)) {
            if (checkedStates[1]) {
                checkViews[1].setBackgroundResource(R.drawable.common_select_uncheck);
                checkedStates[1] = false;
            } else {
                checkViews[1].setBackgroundResource(R.drawable.common_select_check);
                checkedStates[1] = true;
            }
        } else if (v.equals(wednesdayLayout)) {
            if (checkedStates[2]) {
                checkViews[2].setBackgroundResource(R.drawable.common_select_uncheck);
                checkedStates[2] = false;
            } else {
                checkViews[2].setBackgroundResource(R.drawable.common_select_check);
                checkedStates[2] = true;
            }
        } else if (v.equals(thursdayLayout)) {
            if (checkedStates[3]) {
                checkViews[3].setBackgroundResource(R.drawable.common_select_uncheck);
                checkedStates[3] = false;
            } else {
                checkViews[3].setBackgroundResource(R.drawable.common_select_check);
                checkedStates[3] = true;
            }
        } else if (v.equals(fridayLayout)) {
            if (checkedStates[4]) {
                checkViews[4].setBackgroundResource(R.drawable.common_select_uncheck);
                checkedStates[4] = false;
            } else {
                checkViews[4].setBackgroundResource(R.drawable.common_select_check);
                checkedStates[4] = true;
            }
        } else if (v.equals(saturdayLayout)) {
            if (checkedStates[5]) {
                checkViews[5].setBackgroundResource(R.drawable.common_select_uncheck);
                checkedStates[5] = false;
            } else {
                checkViews[5].setBackgroundResource(R.drawable.common_select_check);
                checkedStates[5] = true;
            }
        } else if (v.equals(sundayLayout)) {
            if (checkedStates[6]) {
                checkViews[6].setBackgroundResource(R.drawable.common_select_uncheck);
                checkedStates[6] = false;
            } else {
                checkViews[6].setBackgroundResource(R.drawable.common_select_check);
                checkedStates[6] = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_checkin_repeat);
        initTitleBar(this);
        initViews();
        initChecked();
        bindClicks();
    }

    /**
     * The cancel and confirm title-bar listeners receive this activity. Through it they can reach
     * the package-visible reminder, weekDaysCode and buildWeekMarks.
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        titleBar.setSystemStatusBg(this);
        titleBar.setTopTitle("重复周期");
        titleBar.setRightBtnText("确定");
        titleBar.setLeftBtnText("取消");
        titleBar.setTopLeftClickListener(new RepeatActivityCloseListener(this));
        titleBar.setTopRightClickListener(new RepeatSaveClickListener(this));
    }

}
