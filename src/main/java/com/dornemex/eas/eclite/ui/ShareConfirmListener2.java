/*
 * Finishes the navigation activity with its result when the share confirmation dialog's confirm
 * button is pressed, reaching the activity through the enclosing click listener.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ShareConfirmListener2 implements BaseDialog.ButtonClickListener {
   final ShareClickListener outer;

   ShareConfirmListener2(ShareClickListener outer) {
      this.outer = outer;
   }

   @Override
   public void onButtonClick(View view) {
      this.outer.activity.finishWithResult();
   }
}
