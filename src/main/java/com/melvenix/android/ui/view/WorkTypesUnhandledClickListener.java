/*
 * Handles a tap that selects workType 0 on WorkTypesView. expand(200) always runs first. If
 * workType is already 0, the tap only logs; otherwise it sets workType 0 and calls onDoneSelected
 * when a listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.DebugLog;

// click callback for the "Unhandled" work type
class WorkTypesUnhandledClickListener implements View.OnClickListener {
    final WorkTypesView workTypesView;
    
    WorkTypesUnhandledClickListener(WorkTypesView wtv) {
        this.workTypesView = wtv;
    }
    
    @Override
    public void onClick(View v) {
        workTypesView.expand(200);
        
        // Repeated taps on the current type only log, so the listener fires only on an actual
        // change.
        if (workTypesView.workType == 0) {
            DebugLog.logWithTag("dialog", "已在未处理");
        } else {
            workTypesView.setWorkType(0);
            if (workTypesView.listener != null) {
                workTypesView.listener.onDoneSelected();
            }
        }
    }
}
