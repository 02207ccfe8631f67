/*
 * Handles a successful HTTP reply to the user load. The JSON is parsed as an ApiResponse of
 * UserAttach and its data is saved as login info. Only a 200 code plus a successful save starts
 * the fragment's loader and fetch. Every other outcome reports failure and sets the footer to
 * TheEnd, the same as the error listener does.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.LoadingFooter;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.UserAttach;
import com.sysadex.enterprise.session.SessionHelper;

import org.json.JSONObject;

class NewMsgLoadListener implements HttpUtils.SuccessListener {
    final NewMsgFragment fragment;

    NewMsgLoadListener(NewMsgFragment n) {
        fragment = n;
    }

    @Override
    public void onSuccess(JSONObject response) {
        ApiResponse<UserAttach> res = ApiResponse.fromJson(response.toString(), UserAttach.class);
        // A reply that parses but carries any code other than 200 takes the failure path, the same
        // as a failed save below.
        if (res.getCode() == 200) {
            if (SessionHelper.saveLoginInfo(res.getData())) {
                fragment.initLoaderAndFetch();
            } else {
                fragment.onUserLoadFailed();
                fragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
            }
        } else {
            fragment.onUserLoadFailed();
            fragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
        }
    }
}
