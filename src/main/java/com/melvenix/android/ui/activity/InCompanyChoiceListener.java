package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * The attendance type dialog: the first choice (内勤) sets inCompany 1, the second (外勤) 2.
 */
class InCompanyChoiceListener implements DialogInterface.OnClickListener {
    final MobileSignTakePictureActivity activity;

    InCompanyChoiceListener(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.inCompany = which == 0 ? 1 : 2;
        activity.typeText.setText(which == 0 ? "内勤" : "外勤");
        dialog.dismiss();
    }
}
