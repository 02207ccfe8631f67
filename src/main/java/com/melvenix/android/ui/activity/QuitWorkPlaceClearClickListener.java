/*
 * Dialog button listener that empties the given input field, hides the keyboard and closes the
 * dialog.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class QuitWorkPlaceClearClickListener implements DialogInterface.OnClickListener {
    final QuitWorkPlaceActivity activity;
    final EditText inputView;

    QuitWorkPlaceClearClickListener(QuitWorkPlaceActivity activity, EditText inputView) {
        this.activity = activity;
        this.inputView = inputView;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // restoreDialogShowing is called before dismiss. This is the same order the password
        // listener uses on its non-blank path, after it calls suppressDialogShowing on blank
        // input.
        DialogUtils.restoreDialogShowing(di);
        inputView.setText("");
        AppUtils.hideKeyboard(activity);
        di.dismiss();
    }
}
