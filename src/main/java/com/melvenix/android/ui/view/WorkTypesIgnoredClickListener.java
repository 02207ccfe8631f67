/*
 * Handles a tap that selects workType 2 on WorkTypesView. expand(200) always runs first. If
 * workType is already 2, the tap only logs; otherwise it sets workType 2 and calls
 * onIgnoreSelected when a listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.DebugLog;

// click callback for the "Ignored" work type
class WorkTypesIgnoredClickListener implements View.OnClickListener {
    final WorkTypesView workTypesView;
    
    WorkTypesIgnoredClickListener(WorkTypesView wtv) {
        this.workTypesView = wtv;
    }
    
    @Override
    public void onClick(View v) {
        workTypesView.expand(200);
        // Repeated taps on the current type only log, so the listener fires only on an actual
        // change.
        if (workTypesView.workType == 2) {
            DebugLog.logWithTag("dialog", "已在忽略");
        } else {
            workTypesView.setWorkType(2);
            if (workTypesView.listener != null) {
                workTypesView.listener.onIgnoreSelected();
            }
        }
    }
}
