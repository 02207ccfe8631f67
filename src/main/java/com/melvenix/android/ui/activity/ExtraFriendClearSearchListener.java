/*
 * Empties the activity's search field on click; setText("") fires any text watchers on that field
 * just as typed input does.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ExtraFriendClearSearchListener implements View.OnClickListener {
    final ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendClearSearchListener(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.outerActivity.searchEdit.setText("");
    }
}
