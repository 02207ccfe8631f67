package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.model.Person;

import java.util.Comparator;

class ContactSortComparator implements Comparator {

	final SelectReplyContactActivity activity;

	ContactSortComparator(SelectReplyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		Person n1 = (Person) o1;
		Person n2 = (Person) o2;
		return compareContacts(n1, n2);
	}

	public int compareContacts(Person n1, Person n2) {
		// Entries whose sortLetter is "#" sort after all others. The rest order by pinyin, so both
		// fields must be non-null.
		if (n1.sortLetter.equals("#") && n2.sortLetter.equals("#")) {
			return 0;
		} else if (n2.sortLetter.equals("#")) {
			return -1;
		} else if (n1.sortLetter.equals("#")) {
			return 1;
		} else {
			return n1.pinyin.compareTo(n2.pinyin);
		}
	}

}
