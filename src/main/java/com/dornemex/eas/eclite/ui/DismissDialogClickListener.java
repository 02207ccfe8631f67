/*
 * Closes the activity's tips popup when the attached view is clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
   final NavOrgActivity activity;

   DismissDialogClickListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // tipsPopup must already exist; if it is null, this throws NullPointerException.
      this.activity.tipsPopup.dismiss();
   }
}
