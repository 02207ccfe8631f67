/*
 * When sharing needs confirmation, joins the selected names and shows a contact-list dialog whose
 * confirm button finishes with the result. Otherwise it finishes with the result at once.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class OutSideFriendsShareClickListener implements View.OnClickListener {

    final OutSideFriendsActivity activity;

    OutSideFriendsShareClickListener(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isConfirmToShare) {
            String content = "";
            int len = activity.selectedPersons.size();
            // The separator goes after every name but the last. For example, names A, B, C give A,
            // separator, B, separator, C. An empty selection gives an empty string.
            for (int i = 0; i < len; i++) {
                if (i != len - 1) {
                    content = content + activity.selectedPersons.get(i).name + "\u3001";
                } else {
                    content = content + activity.selectedPersons.get(i).name;
                }
            }
            DialogUtils.showContactListDialog(activity, "\u786e\u8ba4\u5206\u4eab\u5230\u65b0\u5efa\u4f1a\u8bdd",
                    "", activity.selectedPersons, content, "\u53d6\u6d88",
                    null, "\u786e\u5b9a",
                    new OutSideFriendsShareConfirmListener(this));
        } else {
            activity.finishWithResult();
        }
    }
}
