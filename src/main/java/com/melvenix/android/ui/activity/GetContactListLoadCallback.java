/*
 * Handles the reply to a contact search for GetContactListActivity. Whatever the outcome, the
 * loading layout is hidden and the footer set to TheEnd, which GetContactListScrollListener treats
 * as nothing more to load. On a reply with "success" true, the user array under the activity's
 * resultKey replaces the contacts list, the views are refreshed and the parsed users go to
 * addContacts. A failed request shows the no_connection toast.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.domain.User;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索联系人回调
 */
class GetContactListLoadCallback
    implements NetworkCallback<JsonRequest>
{
    final GetContactListActivity activity;

    GetContactListLoadCallback(GetContactListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFail(int i, JsonRequest request, AbsException exception)
    {
        exception.printStackTrace();
        LoadingFooter.FooterState state = LoadingFooter.FooterState.TheEnd;
        activity.loadingFooter.setState(state);
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtil.showToastResId(activity, R.string.no_connection, Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(int i, JsonRequest response)
    {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        JSONObject json = response.jsonObject;
        // A null body, or one without "success" true, changes nothing beyond the hidden loading
        // layout and the footer.
        if(json != null){
        	try
            {
	            if (json.optBoolean("success"))
	            {
	            	String s = activity.resultKey;
	                JSONArray array = json.optJSONArray(s);
	                List<User> list = null;
	                if (activity.contacts == null){
	                    activity.contacts = new ArrayList<>();
	                }
	                // Without an array under resultKey, the current contacts are kept and only the
	                // views are refreshed; with one, they are cleared and replaced.
	                if (array != null)
	                {
	                    list = User.constructUser(array);
	                    activity.contacts.clear();
	                    if (list != null)
	                    {
	                        activity.contacts.addAll(list);
	                    }
	                }
	                activity.notifyDataSetChanged();
	                activity.refreshSelectedView();
	                // addContacts is skipped when no array came back or parsing returned null.
	                if (list != null)
	                    activity.addContacts(list);
	            }
            }catch (WeiboException e){
	            // A parse error shows the same toast as a failed request.
	            ToastUtil.showToastResId(activity, R.string.no_connection, Toast.LENGTH_LONG);
	            e.printStackTrace();
        	}
        }
    }
}
