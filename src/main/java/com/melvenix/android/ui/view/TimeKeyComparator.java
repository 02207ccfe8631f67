/*
 * Orders messageMap's Long keys ascending by loading each into a reused Date and comparing, which
 * matches comparing the longs directly; the smallest key therefore comes first.
 */
package com.melvenix.android.ui.view;

import java.util.Comparator;
import java.util.Date;

class TimeKeyComparator implements Comparator {
   Date d1;
   Date d2;
   final MessageListView messageListView;

   TimeKeyComparator(MessageListView messageListView) {
      this.messageListView = messageListView;
      this.d1 = new Date();
      this.d2 = new Date();
   }

   public int compareKeys(Long a, Long b) {
      this.d1.setTime(a.longValue());
      this.d2.setTime(b.longValue());
      return this.d1.compareTo(this.d2);
   }

   @Override
   public int compare(Object a, Object b) {
      return this.compareKeys((Long)a, (Long)b);
   }
}
