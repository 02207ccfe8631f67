/*
 * Dismiss listener for a popup on the navigation screen; onDismiss has an empty body, so
 * dismissing runs no extra code.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
   final NavOrgActivity activity;

   PopupDismissListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss() {
   }
}
