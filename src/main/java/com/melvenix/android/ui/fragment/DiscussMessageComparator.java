/*
 * Orders sessions by mCreate ascending. For example, 1000 against 2000 gives a negative result, so
 * the earlier message sorts first.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.Session;

import java.util.Comparator;
import java.util.Date;

/**
 * Raw Comparator: both arguments are cast to Session, so any other element type throws
 * ClassCastException.
 */
class DiscussMessageComparator
implements Comparator {
	
	final DiscussTaskFragment discussFragment;
	/**
	 * The two Date objects are reused for every comparison, so one instance must not be used by
	 * two sorts at the same time.
	 */
	Date createTimeA;
	Date createTimeB;

	DiscussMessageComparator(DiscussTaskFragment fragment) {
		discussFragment = fragment;
        createTimeA = new Date();
        createTimeB = new Date();
	}
	
	public int compareByCreateTime(Session lhs, Session rhs) {
        createTimeA.setTime(lhs.mCreate);
        createTimeB.setTime(rhs.mCreate);
        return createTimeA.compareTo(createTimeB);
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByCreateTime((Session) lhs,
				(Session) rhs);
	}
}
