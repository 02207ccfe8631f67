/*
 * On click, opens the title bar's popup menu as a dropdown anchored at the top-right button.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class TopRightButtonListener implements View.OnClickListener {
	final NewsWebViewActivity activity;
	
	TopRightButtonListener(NewsWebViewActivity outer) {
		activity = outer;
	}

    @Override
    public void onClick(View v) {
    	activity.getTitleBar().getPopUpMenu().showAsDropDownAt(activity.getTitleBar().getTopRightBtn());
    }
}
