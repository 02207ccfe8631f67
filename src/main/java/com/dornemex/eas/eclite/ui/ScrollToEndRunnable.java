/*
 * Scrolls the breadcrumb list to its far end by selecting past its children and offsetting by the
 * view's measured width.
 */
package com.dornemex.eas.eclite.ui;

class ScrollToEndRunnable implements Runnable {
   final NavOrgActivity activity;

   ScrollToEndRunnable(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.departmentListView.setSelection(this.activity.departmentListView.getChildCount());
      // The measured width is zero before the view is measured, so in that case the offset has no
      // effect.
      this.activity.departmentListView.scrollToOffset(this.activity.departmentListView.getMeasuredWidth());
   }
}
