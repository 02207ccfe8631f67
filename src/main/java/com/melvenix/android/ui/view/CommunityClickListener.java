/*
 * Handles a click on the community choice: it calls expand(200) on NetworkTypesView. If type 1 is
 * not current, it switches to type 1 and, after 200 ms, CommunityRunnable calls the type
 * listener's onAnimationEnd().
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.DebugLog;

class CommunityClickListener implements View.OnClickListener {
    
    final NetworkTypesView networkTypesView;

    CommunityClickListener(NetworkTypesView networkTypesView) {
        this.networkTypesView = networkTypesView;
    }

    @Override
    public void onClick(View v) {
        networkTypesView.expand(200);
        if (networkTypesView.currentType == 1) {
            DebugLog.logWithTag("dialog", "\u5df2\u5728\u793e\u533a");
        }else{
        	networkTypesView.setType(1);
        	if(networkTypesView.typeListener != null){
				networkTypesView.mHandler.postDelayed(new CommunityRunnable(this), 200);	
        	}
        }
        
    }

}
