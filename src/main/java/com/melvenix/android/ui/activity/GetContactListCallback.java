/*
 * Handles the reply for one page of the contact list. It parses the JSON array into users, appends
 * them to the activity's contacts, advances the page counter and sets the loading footer. A failed
 * request or a parse error shows a long toast instead.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.android.domain.User;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 联系人拉取回调
 */
class GetContactListCallback
    implements NetworkCallback<JsonRequest>
{
    final GetContactListActivity activity;

    GetContactListCallback(GetContactListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFail(int i, JsonRequest request, AbsException exception)
    {
        LoadingFooter.FooterState state = LoadingFooter.FooterState.Idle;
        // Idle, not TheEnd, so scrolling can ask for this page again; the page counter is left
        // unchanged on failure.
        activity.loadingFooter.setStateDelayed(state, 3000L);
        ToastUtil.showToastWithDuration(activity, "\u83b7\u53d6\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(int i, JsonRequest response)
    {
        JSONArray array = response.jsonArray;

        try
        {
            List<User> users = User.constructUser(array);

            int j = activity.pageSize;
            // A short page ends paging: with pageSize 20, 12 users set TheEnd at once, while 20
            // users return the footer to Idle after 3000 ms.
            if(users != null && users.size() < j){
            	LoadingFooter.FooterState state = LoadingFooter.FooterState.TheEnd;
                activity.loadingFooter.setState(state);
            }else{
            	LoadingFooter.FooterState state = LoadingFooter.FooterState.Idle;
                activity.loadingFooter.setStateDelayed(state, 3000L);
            }

            // Advanced only after a successful parse, so a WeiboException leaves the same page to
            // be requested again.
            activity.page++;

            if (activity.contacts == null){
                activity.contacts = new ArrayList<>();
            }

            activity.contacts.addAll(users);
            activity.notifyDataSetChanged();
        }
        catch (WeiboException e)
        {
            activity.loadingFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
            ToastUtil.showToastWithDuration(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }
}
