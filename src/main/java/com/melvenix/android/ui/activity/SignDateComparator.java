/*
 * Orders sign records by their datetime field, newest first. SignListCallback uses it to merge
 * offline records into the server list. The callback reference it holds plays no part in the
 * comparison.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.domain.SignRecord;

import java.util.Comparator;

class SignDateComparator implements Comparator {
    final SignListCallback callback;

    SignDateComparator(SignListCallback signListCallback) {
        this.callback = signListCallback;
    }

    // Newest records first.
    public int compareByDate(SignRecord lhs, SignRecord rhs) {
        // Direct comparisons keep the sign correct for any pair of long values; for example, 2000
        // against 1000 returns -1, so the 2000 record sorts first.
        if (lhs.datetime < rhs.datetime) {
            return 1;
        }
        if (lhs.datetime > rhs.datetime) {
            return -1;
        }
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((SignRecord) lhs, (SignRecord) rhs);
    }
}
