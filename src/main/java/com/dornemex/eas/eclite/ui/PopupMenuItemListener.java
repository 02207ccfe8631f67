/*
 * Dispatches a selection in the title-bar popup menu by string resource id: forward, open in
 * browser, reload, or share the activity's recMessage in its group.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.PopupMenu;
import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

class PopupMenuItemListener implements PopupMenu.PopupSelectCallback {
	final NewsWebViewActivity activity;
	
	PopupMenuItemListener(NewsWebViewActivity outer) {
		activity = outer;
	}

	@Override
	public void onItemSelected(Object itemIdObj) {
		handleMenuSelection((Integer) itemIdObj);
	}

    public void handleMenuSelection(Integer id) {
    	// The menu is dismissed first, so every selection, unknown ids included, closes it.
    	activity.getTitleBar().getPopUpMenu().dismiss();
        // Unboxing a null id throws NullPointerException here.
        switch (id) {
			case R.string.webview_foward:
				ActivityNavigator.forwardMessageToContacts(activity,activity.recMessage,activity.group);
				break;
            case R.string.webview_open_browser:
            	activity.openInBrowser();
                break;
            case R.string.webview_refresh:
                activity.getWebView().reload();
                break;
            case R.string.webview_share:
                activity.shareRecMessage(activity.recMessage, activity.group);
                break;
            default:
                break;
        }
    }
}
