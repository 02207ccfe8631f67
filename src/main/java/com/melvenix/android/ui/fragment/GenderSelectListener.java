/*
 * Maps the option picked in a bottom list dialog to a numeric gender code. It saves the code
 * through SetProfileActivity only when the code differs from the current user's gender.
 */
package com.melvenix.android.ui.fragment;

import java.util.ArrayList;

import com.melvenix.android.dailog.BottomListDialog;
import com.dornemex.eas.eclite.model.CurrentUser;

class GenderSelectListener implements BottomListDialog.IndexSelectListener {
    final SetProfileActivity activity;
    final ArrayList options;

    GenderSelectListener(SetProfileActivity activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onIndexPicked(int index) {
        String selectString = (String) this.options.get(index);
        // Codes: "男" gives 1, "女" gives 2, and "未设置" or any other text leaves 0.
        int gender = 0;
        if ("男".equals(selectString)) {
            gender = 1;
        } else if ("女".equals(selectString)) {
            gender = 2;
        } else if ("未设置".equals(selectString)) {
            gender = 0;
        }

        if (gender != CurrentUser.get().gender) {
            activity.saveGender(gender);
        }
    }
}
