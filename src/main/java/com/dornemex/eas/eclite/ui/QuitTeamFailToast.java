/*
 * Shows the quit-team failure toast; QuitTeamCallback posts it to the activity's handler so it
 * runs on that handler's thread.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtil;

class QuitTeamFailToast implements Runnable {
   final QuitTeamCallback outer;

   QuitTeamFailToast(QuitTeamCallback outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      ToastUtil.showToast(this.outer.activity.activity, "退出团队失败！");
   }
}
