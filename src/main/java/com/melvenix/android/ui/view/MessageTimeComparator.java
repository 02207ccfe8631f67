/*
 * Orders Session objects by ascending mCreate through two reused Date fields. sortMessages passes
 * it to Collections.sort, whose stable sort keeps messages with equal mCreate in input order.
 * Non-Session arguments fail the cast.
 */
package com.melvenix.android.ui.view;

import com.melvenix.android.domain.Session;

import java.util.Comparator;
import java.util.Date;

class MessageTimeComparator implements Comparator {
   Date d1;
   Date d2;
   final MessageListView messageListView;

   MessageTimeComparator(MessageListView messageListView) {
      this.messageListView = messageListView;
      this.d1 = new Date();
      this.d2 = new Date();
   }

   public int compareByCreateTime(Session a, Session b) {
      this.d1.setTime(a.mCreate);
      this.d2.setTime(b.mCreate);
      return this.d1.compareTo(this.d2);
   }

   @Override
   public int compare(Object a, Object b) {
      return this.compareByCreateTime((Session)a, (Session)b);
   }
}
