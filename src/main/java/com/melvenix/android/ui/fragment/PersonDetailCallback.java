/*
 * Turns a person-detail JSON reply into a User for SetProfileActivity. The user is stored in the
 * activity's userInfo, passed to onUserDetailReady and then given to cacheUserInfo, in that order.
 * A WeiboException from the User constructor is printed and leaves userInfo unchanged.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.User;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

class PersonDetailCallback implements NetworkCallback<JsonRequest> {
    final SetProfileActivity activity;

    PersonDetailCallback(SetProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * PersonDetailCallback 的 onSuccess 数据解析、保持
     * @param statusCode
     * @param response
     */
    @Override
    public void onSuccess(int statusCode, JsonRequest response) {
        JSONObject json = response.jsonObject;
        try {
            this.activity.userInfo = new User(json);
            if (this.activity.userInfo != null) {
                this.activity.onUserDetailReady(this.activity.userInfo);
                this.activity.cacheUserInfo(this.activity.userInfo);
            }
        } catch (WeiboException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures show nothing to the user and leave the activity untouched.
     */
    @Override
    public void onFail(int statusCode, JsonRequest response,
                          AbsException exception) {}
}
