/*
 * On a network error during the user load, tells the fragment the load failed and sets its list
 * footer to the TheEnd state.
 */
package com.melvenix.android.ui.fragment;

import com.android.volley.VolleyError;
import com.melvenix.android.ui.view.LoadingFooter;
import com.sysadex.enterprise.common.util.HttpUtils;

class NewMsgLoadErrorListener implements HttpUtils.ErrorListener {
    final NewMsgFragment fragment;

    NewMsgLoadErrorListener(NewMsgFragment n) {
        fragment = n;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.onUserLoadFailed();
        fragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
    }
}
