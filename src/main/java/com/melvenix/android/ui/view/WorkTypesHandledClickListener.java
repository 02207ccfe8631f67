/*
 * Handles a tap that selects workType 1 on WorkTypesView. expand(200) always runs first. If
 * workType is already 1, the tap only logs; otherwise it sets workType 1 and calls
 * onSettingsSelected when a listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.DebugLog;

// click callback for the "Handled" work type
class WorkTypesHandledClickListener implements View.OnClickListener {
    final WorkTypesView workTypesView;
    
    WorkTypesHandledClickListener(WorkTypesView wtv) {
        this.workTypesView = wtv;
    }
    
    @Override
    public void onClick(View v) {
        workTypesView.expand(200);
        // Repeated taps on the current type only log, so the listener fires only on an actual
        // change.
        if (workTypesView.workType == 1) {
            DebugLog.logWithTag("dialog", "已在已处理");
        } else {
            workTypesView.setWorkType(1);
            if (workTypesView.listener != null) {
                workTypesView.listener.onSettingsSelected();
            }
        }
    }
}
