/*
 * Orders reminders by their time of day.
 */
package com.melvenix.android.ui.activity;

import java.util.Comparator;
import java.util.Date;

import com.melvenix.android.domain.SignReminder;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;

class ReminderTimeComparator implements Comparator {

    final MobileSignReminderActivity reminderActivity;

    ReminderTimeComparator(MobileSignReminderActivity reminderActivity) {
        this.reminderActivity = reminderActivity;
    }

    /**
     * Both times are parsed with the HH:mm pattern, so "08:30" sorts before "17:05" and the result
     * follows Date.compareTo.
     */
    public int compareRemindTime(SignReminder lhs, SignReminder rhs) {
        Date lhsTime = DateUtils2.parseDatePattern(lhs.getRemindTime(), "HH:mm");
        Date rhsTime = DateUtils2.parseDatePattern(rhs.getRemindTime(), "HH:mm");
        return lhsTime.compareTo(rhsTime);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The comparator is raw, so the list being sorted must hold only SignReminder objects or
        // the cast fails.
        return compareRemindTime((SignReminder) lhs, (SignReminder) rhs);
    }

}
