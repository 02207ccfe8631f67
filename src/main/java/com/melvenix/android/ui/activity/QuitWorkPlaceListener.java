/*
 * Click handler that only calls QuitWorkPlaceActivity.showQuitDialog; it holds no state besides
 * the activity.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class QuitWorkPlaceListener implements View.OnClickListener {
    final QuitWorkPlaceActivity activity;

    QuitWorkPlaceListener(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showQuitDialog();
    }
}
