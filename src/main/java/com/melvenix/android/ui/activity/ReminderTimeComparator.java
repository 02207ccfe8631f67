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
     * Orders reminders by remind time parsed as HH:mm, earliest first. For example, 08:30 sorts
     * before 17:00.
     */
    public int compareRemindTime(SignReminder sr1, SignReminder sr2) {
        Date data1 = DateUtils2.parseDatePattern(sr1.getRemindTime(), "HH:mm");
        Date data2 = DateUtils2.parseDatePattern(sr2.getRemindTime(), "HH:mm");
        return data1.compareTo(data2);
    }

    @Override
    public int compare(Object object, Object object2) {
        return compareRemindTime((SignReminder) object, (SignReminder) object2);
    }

}
