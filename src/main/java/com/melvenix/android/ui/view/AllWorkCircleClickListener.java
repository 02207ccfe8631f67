/*
 * Handles a click on the all-work-circle choice: it calls expand(200) on NetworkTypesView. If type
 * 3 is not current, it switches to type 3 and, after 200 ms, has the type listener's onReset()
 * called.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.DebugLog;

class AllWorkCircleClickListener implements View.OnClickListener {
    
    final NetworkTypesView networkTypesView;

    AllWorkCircleClickListener(NetworkTypesView networkTypesView) {
        this.networkTypesView = networkTypesView;
    }

    @Override
    public void onClick(View v) {
        networkTypesView.expand(200);
        // When type 3 is already selected, only a message under the dialog tag is logged.
        if (networkTypesView.currentType == 3) {
            DebugLog.logWithTag("dialog", "\u5df2\u5728\u5168\u90e8\u5de5\u4f5c\u5708");
        }else{
        	networkTypesView.setType(3);
	        if(networkTypesView.typeListener != null){
				networkTypesView.mHandler.postDelayed(new AllWorkCircleRunnable(this), 200);	
			}
        }
        
    }

}
