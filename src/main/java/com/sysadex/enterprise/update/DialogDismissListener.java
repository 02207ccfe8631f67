/*
 * A confirm-button handler that only dismisses the given ConfirmDialog; in the optional-update
 * dialog it closes without downloading.
 */
package com.sysadex.enterprise.update;

import com.ui.dialog.widget.ConfirmDialog;
import com.ui.dialog.listener.ConfirmListener;

final class DialogDismissListener implements ConfirmListener {
  final ConfirmDialog dialog;

  DialogDismissListener(ConfirmDialog confirmDialog) {
    this.dialog = confirmDialog;
  }
  
  @Override
  public void onConfirm() {
    // 取消
    dialog.dismiss();  
  }
}
