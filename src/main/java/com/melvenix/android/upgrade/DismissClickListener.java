/*
 * Button listener that does nothing but dismiss the dialog it belongs to.
 */
package com.melvenix.android.upgrade;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
