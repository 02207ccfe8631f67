/*
 * Orders contacts by pinyin and puts every contact whose sort letter is "#" after all the others.
 * Two "#" contacts compare as equal, so the sort decides their relative order.
 */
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
		Person lhs = (Person) o1;
		Person rhs = (Person) o2;
		return compareContacts(lhs, rhs);
	}

	public int compareContacts(Person lhs, Person rhs) {
		if (lhs.sortLetter.equals("#") && rhs.sortLetter.equals("#")) {
			return 0;
		} else if (rhs.sortLetter.equals("#")) {
			return -1;
		} else if (lhs.sortLetter.equals("#")) {
			return 1;
		} else {
			// Plain String comparison, so character codes decide the order.
			return lhs.pinyin.compareTo(rhs.pinyin);
		}
	}

}
