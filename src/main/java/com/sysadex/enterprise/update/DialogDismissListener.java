package com.sysadex.enterprise.update;

import com.custom.ui.dialog.ConfirmDialog;
import com.custom.ui.listener.ConfirmListener;

final class DialogDismissListener implements ConfirmListener {
  final ConfirmDialog dialog;

  DialogDismissListener(ConfirmDialog confirmDialog) {
    this.dialog = confirmDialog;
  }
  
  @Override
  public void onClick() {
    // 取消
    dialog.dismiss();  
  }
}
