/*
 * Returns the remark typed in the add-remark dialog to the caller. With no attachments the trimmed
 * text is sent back directly; with any attachment, finishing is handed to the dialog's
 * finishWithResult.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.StringUtils;

class AddRemarkConfirmClickListener implements View.OnClickListener {

    final MobileSignAddRemarkDialog dialog;

    AddRemarkConfirmClickListener(MobileSignAddRemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null or empty attachment list takes the direct path: for example, "  late  " is
        // returned as "late" under mobile_sign_remark with RESULT_OK.
        if (dialog.mAttachments == null || dialog.mAttachments.isEmpty()) {
            Intent intent = new Intent();
            String remarkStr = dialog.remarkEdit.getText().toString().trim();
            // A remark that is empty after trimming is returned as an empty string, so the extra
            // is always present on this path.
            if (!StringUtils.isNotEmpty(remarkStr)) {
                remarkStr = "";
            }
            intent.putExtra("mobile_sign_remark", remarkStr);
            dialog.setResult(Activity.RESULT_OK, intent);
            dialog.finish();
        } else {
            dialog.finishWithResult();
        }
    }

}
