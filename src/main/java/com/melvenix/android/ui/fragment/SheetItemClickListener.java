/*
 * Hides the keyboard of SetProfileActivity when any button of a BaseDialog that uses this listener
 * is clicked; the clicked view is not inspected.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AppUtils;

class SheetItemClickListener implements BaseDialog.ButtonClickListener {
    final SetProfileActivity activity;

    SheetItemClickListener(SetProfileActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.melvenix.android.dailog.BaseDialog.ButtonClickListener#onButtonClick(android.view.View)
     */
    @Override
    public void onButtonClick(View v) {
        AppUtils.hideKeyboard(this.activity);
    }

}
