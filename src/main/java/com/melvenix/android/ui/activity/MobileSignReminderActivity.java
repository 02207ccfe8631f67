/*
 * Lists the user's sign reminders, lets them be added, edited, toggled and deleted, and keeps a
 * once-a-minute alarm broadcast to SignRemind_Receiver running whenever at least one enabled
 * reminder repeats on some day. Reminders are loaded from SignReminderDao into the reminders list,
 * which ReminderAdapter shares and renders, and every change ends in notifyDataChanged. That
 * method re-sorts the list, rebinds the ListView and arms or cancels the alarm. Listener objects
 * built with this activity or the adapter call back into the package-visible final methods.
 * Repeat-day editing goes to MobileSignRepeatActivity under request code 1122, and
 * onActivityResult merges the returned reminder. onCreate must set up views and the adapter before
 * initData, because initData's refresh uses them.
 */
package com.melvenix.android.ui.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dao.SignReminderDao;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.SignReminder;
import com.melvenix.android.service.SignRemind_Receiver;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MobileSignReminderActivity extends SwipeBackActivity {
    public static final String START_WORK_TIME = "08:30";
    public static final String END_WORK_TIME = "17:30";
    /**
     * Digits are java.util.Calendar day numbers, MONDAY=2 through FRIDAY=6, the same codes
     * MobileSignRepeatActivity.weekName appends for a Monday-to-Friday selection.
     */
    public static final String WORKDAY_WEEK_DAYS = "23456";

    private TextView addRemindView;
    private List<SignReminder> reminders = new ArrayList<SignReminder>();
    private ListView listView;
    private LinearLayout noRemindLayout;

    ReminderAdapter adapter;
    SignReminderDao signRemindDao;

    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    /**
     * Seeds two disabled workday reminders, at START_WORK_TIME and END_WORK_TIME, only while the
     * per-network flag in AppSettings is set. The flag is cleared first, so later launches on the
     * same network skip this. One SignReminder instance is reused, and it gets a fresh UUID before
     * the second save so the two saves carry different ids.
     */
    private void initDefaultReminders() {
        if (AppSettings.isCreateSignReminder(AccountSession.getNetwork())) {
            AppSettings.setCreateSignReminder(false,
                    AccountSession.getNetwork());
            SignReminder defaultReminder = new SignReminder();
            defaultReminder.setRemind(false);
            defaultReminder.setRemindTime(START_WORK_TIME);
            defaultReminder.setId(DeviceUtils.getUuid());
            defaultReminder
                    .setWeekMarks(MobileSignRepeatActivity.WEEK_WORKDAY);
            defaultReminder.setWeekDays(WORKDAY_WEEK_DAYS);
            signRemindDao.saveReminder(defaultReminder);
            defaultReminder.setId(DeviceUtils.getUuid());
            defaultReminder.setRemindTime(END_WORK_TIME);
            signRemindDao.saveReminder(defaultReminder);
        }
    }

    /**
     * Returns true at the first reminder that is switched on and whose repeat label is not
     * WEEK_NEVER. An empty list, or one where every reminder is off or never repeats, gives false,
     * and notifyDataChanged then cancels the alarm.
     */
    private boolean hasActiveReminder() {
        boolean ret = false;
        for (int i = 0; i < reminders.size(); i++) {
            SignReminder reminder = reminders.get(i);
            if (reminder.isRemind()
                    && !MobileSignRepeatActivity.WEEK_NEVER.equals(reminder.getWeekMarks())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Aligns the first trigger to the next whole minute. At 10:15:42 it adds 60-42=18 seconds to
     * get 10:16:00 (milliseconds unchanged), then repeats every 60*1000 ms. Any existing schedule
     * for the same PendingIntent is cancelled before re-arming. RTC alarms do not wake a sleeping
     * device.
     */
    private void startAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND,60-calendar.get(Calendar.SECOND));
        cancelAlarm();
        alarmManager.setRepeating(AlarmManager.RTC,
                calendar.getTimeInMillis(), 1000*60, pendingIntent);
    }

    private void cancelAlarm() {
        alarmManager.cancel(pendingIntent);
    }

    /**
     * A null reminder means "add" and opens the picker at the current hour and minute. Otherwise
     * it parses the stored "HH:mm" text: "08:05" splits into "08" and "05", loses one leading zero
     * each, and gives 8 and 5. The stored time must contain a colon, or substring throws. Edit
     * mode is left first so the list is back in normal mode when the dialog's listener fires.
     */
    final void showTimePicker(SignReminder signReminderInfo, boolean isEdit) {
        if (adapter.editMode) {
            adapter.setEditMode(false);
            notifyDataChanged();
        }

        Calendar mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        if (signReminderInfo != null) {
            String time = signReminderInfo.getRemindTime();
            int ColonIndex = time.indexOf(":");
            String HourStr = time.substring(0, ColonIndex);
            String minStr = time.substring(ColonIndex + 1);
            String realHourStr = HourStr;
            String realMinStr = minStr;
            if (HourStr.startsWith("0")) {
                realHourStr = HourStr.substring(1);
            }
            if (minStr.startsWith("0")) {
                realMinStr = minStr.substring(1);
            }
            hour = Integer.parseInt(realHourStr);
            minute = Integer.parseInt(realMinStr);
        }
        Dialog timeDlg = new ReminderTimePickerDialog(this, this,
                new ReminderTimeSetListener(this, isEdit, signReminderInfo), hour, minute, true);
        timeDlg.getWindow().setFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        timeDlg.show();

    }

    /**
     * Zero-pads both fields to two digits and produces the same "HH:mm" shape that showTimePicker
     * parses: (9,5) gives "09:05" and (17,30) gives "17:30".
     */
    final String formatTime(int hourOfDay, int minute) {
        String hourOfDayStr = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay
                + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        return hourOfDayStr + ":" + minuteStr;
    }

    /**
     * Sorts the list in place, which is the same list object the adapter reads, using
     * ReminderTimeComparator constructed with this activity.
     */
    private void sortReminders(List<SignReminder> reminders) {
        Collections.sort(reminders, new ReminderTimeComparator(this));
    }


    /**
     * Renders the shared reminders list. In edit mode each row shows a delete icon and its tap
     * areas are disabled; otherwise each row shows the on/off switch and arrow. The same list
     * object is passed in by initAdapter, so removals and additions made by the activity show up
     * on the next bind.
     */
    class ReminderAdapter extends BaseAdapter {
        final MobileSignReminderActivity reminderActivity = MobileSignReminderActivity.this;
        private LayoutInflater mInflater;
        private List<SignReminder> reminders;
        boolean editMode;

        /**
         * Caches the row's child views and is stored as the row's tag, so recycled rows skip
         * findViewById.
         */
        public class ViewHolder {
            TextView timeText;
            TextView weekText;
            SwitchCompat remindSwitch;
            ImageView deleteView;
            RelativeLayout topLayout;
            RelativeLayout bottomLayout;
            ImageView arrowView;
            ImageView lineView;

            public ViewHolder(View view) {
                timeText = (TextView) view.findViewById(R.id.tv_remindtime);// 时间
                weekText = (TextView) view.findViewById(R.id.tv_weekmark);// 重复周期
                remindSwitch = (SwitchCompat) view.findViewById(R.id.switch_signremid);
                deleteView = (ImageView) view
                        .findViewById(R.id.im_signremind_delete);// 删除按钮
                topLayout = (RelativeLayout) view
                        .findViewById(R.id.signreminer_top);// 时间
                bottomLayout = (RelativeLayout) view
                        .findViewById(R.id.signreminer_bottom);// 重复周期
                arrowView = (ImageView) view
                        .findViewById(R.id.im_signremind_arrow);
                lineView  = (ImageView) view.findViewById(R.id.line_reminder);
            }
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        @Override
        public int getCount() {
            return reminders.size();
        }

        @Override
        public Object getItem(int position) {
            return reminders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids change whenever notifyDataChanged re-sorts the
            // list.
            return position;
        }

        public ReminderAdapter(List<SignReminder> RemindList) {
            this.reminders = RemindList;
            mInflater = LayoutInflater.from(MobileSignReminderActivity.this);
        }

        /**
         * Reuses convertView when given. Both edit-mode branches set every visibility and enabled
         * state, so a recycled row never keeps the previous row's mode. New listeners are attached
         * on every bind, each tied to the reminder now at this position.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                view = mInflater.inflate(R.layout.signreminder_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            if(editMode){
                holder.remindSwitch.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.topLayout.setEnabled(false);
                holder.bottomLayout.setEnabled(false);
            }else{
                holder.deleteView.setVisibility(View.GONE);
                holder.remindSwitch.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.topLayout.setEnabled(true);
                holder.bottomLayout.setEnabled(true);
            }

            final SignReminder reminder = reminders.get(i);
            holder.timeText.setText(reminder.getRemindTime());
            holder.weekText.setText(reminder.getWeekMarks());

            // The old listener is removed before setChecked. On a recycled row it still points at
            // the previously shown reminder and would otherwise fire for it when the checked state
            // is changed here.
            holder.remindSwitch.setOnCheckedChangeListener(null);
            if(reminder.isRemind()){
                holder.remindSwitch.setChecked(true);
            }else{
                holder.remindSwitch.setChecked(false);
            }

            holder.remindSwitch.setOnCheckedChangeListener(new ReminderSwitchCheckedListener(this, reminder));

            holder.topLayout.setOnClickListener(new ReminderItemClickListener(this, reminder));
            holder.bottomLayout.setOnClickListener(new ReminderEditClickListener(this, reminder));
            holder.topLayout.setOnLongClickListener(new ReminderItemLongClickListener(this));
            holder.deleteView.setOnClickListener(new ReminderRemoveClickListener(this, reminder));
            holder.bottomLayout.setOnLongClickListener(new ReminderSelectLongClickListener(this));
            holder.lineView.setOnLongClickListener(new ReminderLongClickListener(this));
            
            return view;
        }
    }

    /**
     * Deletes from the DAO, then removes the matching object from the in-memory list, then
     * refreshes. The refresh also re-evaluates whether the alarm should keep running now that this
     * reminder is gone.
     */
    final void deleteReminder(SignReminder reminder) {
        signRemindDao.deleteReminder(reminder);
        reminders.remove(reminder);
        notifyDataChanged();
    }

    /**
     * Persists the reminder and refreshes, but does not add it to reminders. It appears in the
     * list only if it is already there.
     */
    final void saveReminder(SignReminder reminder) {
        signRemindDao.saveReminder(reminder);
        notifyDataChanged();
    }

    /**
     * Sends the reminder as a Serializable extra. Request code 1122 must match the check in
     * onActivityResult.
     */
    final void openRepeatSettings(SignReminder reminder) {
        Intent intent = new Intent();
        intent.setClass(this, MobileSignRepeatActivity.class);
        intent.putExtra(MobileSignRepeatActivity.KEY_REMIND_INFO, reminder);
        startActivityForResultWithAnim(intent, 1122, R.anim.bottom_to_top_in,
                R.anim.bottom_to_top_out);
    }

    /**
     * Shows a cancel/confirm dialog. The confirm listener is handed the reminder that will be
     * deleted.
     */
    final void confirmDelete(final SignReminder reminder) {
        DialogUtils.showButtonDialogOptions(this,
                "提示",
                "确认删除此条签到提醒?",
                "取消",
                new ReminderCancelClickListener(this),
                "确认",
                new ReminderDeleteClickListener(this, reminder),
                true,
                true);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_signremind);
        addRemindView = (TextView) findViewById(R.id.tv_addRemindInfo);
        noRemindLayout = (LinearLayout) findViewById(R.id.layout_noSignRemindInfo);
    }

    private void initListeners() {
        addRemindView.setOnClickListener(new ReminderAddClickListener(this));
    }

    /**
     * The adapter gets the reminders field itself rather than a copy, which is what lets
     * deleteReminder and onActivityResult change what it shows.
     */
    private void initAdapter() {
        adapter = new ReminderAdapter(reminders);
        listView.setAdapter(adapter);
    }

    /**
     * The central refresh. A non-empty list is shown, sorted and re-attached to the ListView so
     * every row rebinds, and the alarm is started if hasActiveReminder holds and cancelled
     * otherwise. An empty list shows the placeholder layout and always cancels the alarm.
     */
    final void notifyDataChanged() {
        if (reminders != null && !reminders.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            noRemindLayout.setVisibility(View.GONE);
            sortReminders(reminders);
            listView.setAdapter(adapter);
            if (hasActiveReminder()) {
                startAlarm();
            } else {
                cancelAlarm();
            }
        } else {
            listView.setVisibility(View.GONE);
            noRemindLayout.setVisibility(View.VISIBLE);
            cancelAlarm();
        }
    }

    /**
     * alarmManager and pendingIntent are assigned before notifyDataChanged, which calls startAlarm
     * or cancelAlarm on them. Defaults are seeded before getAll so a first run loads the two new
     * reminders.
     */
    private void initData() {
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, SignRemind_Receiver.class);
        pendingIntent = PendingIntent.getBroadcast(MobileSignReminderActivity.this, 0, intent, 0);

        signRemindDao = new SignReminderDao("");
        initDefaultReminders();
        reminders.addAll(signRemindDao.getAll());
        notifyDataChanged();
    }

    /**
     * While edit mode is on, the first back-key press (repeat count 0, ACTION_DOWN) leaves edit
     * mode and is consumed instead of closing the screen. Every other key event, including the
     * following ACTION_UP, goes to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            int repeatCount = event.getRepeatCount();
            if (keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
                if (adapter.editMode) {
                    adapter.setEditMode(false);
                    notifyDataChanged();
                    result = true;
                } else {
                    result = super.dispatchKeyEvent(event);
                }
            } else {
                result = super.dispatchKeyEvent(event);
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Acts only when an intent is returned and both the request and result codes are 1122. If
     * saveReminder returns true, the reminder is appended. Otherwise the entry with the same id is
     * replaced at the same index: remove then add at i keeps the size and the position unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (resultIntent != null) {
            if (requestCode == 1122
                    && resultCode == 1122) {

                SignReminder selectedReminder = (SignReminder) resultIntent
                        .getSerializableExtra(MobileSignRepeatActivity.KEY_RESULT_INFO);

                if (signRemindDao.saveReminder(selectedReminder)) {
                    reminders.add(selectedReminder);
                } else {
                    for (int i = 0; i < reminders.size(); i++) {
                        if (selectedReminder.getId().equals(
                                reminders.get(i).getId())) {
                            reminders.remove(i);
                            reminders.add(i, selectedReminder);
                        }
                    }
                }
                notifyDataChanged();
            }
        }
    }

    /**
     * Order matters: initViews must run before the listeners and adapter that use its views, and
     * initData runs last because its refresh needs listView, adapter and noRemindLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_sing_reminder);
        initTitleBar(this);
        initViews();
        initListeners();
        initAdapter();
        initData();
    }

    /**
     * Writes nothing to outState and does not call super, so the default saving of view state is
     * skipped.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The right title-bar button gets an add listener and the left one a back listener, both built
     * with this activity.
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();

        titleBar.setSystemStatusBg(this);
        titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        titleBar.setTopTitle("签到提醒");
        titleBar.setRightBtnIcon(R.drawable.selector_common_white_btn_create);
        titleBar.setTopRightClickListener(new ReminderAddButtonListener(this));
        titleBar.setTopLeftClickListener(new ReminderBackClickListener(this));
    }
}
