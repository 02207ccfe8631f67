/*
 * Reloads GetContactListActivity's contacts from its local contactDao. run replaces the in-memory
 * list with every stored user, and onSuccess refreshes the views. The loadMore flag then decides
 * whether fetchNextPage is called or the footer is set to TheEnd. A failure also sets TheEnd.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.domain.User;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.melvenix.android.ui.view.LoadingFooter;

import java.util.List;

class GetContactListLoadTask extends AsyncCallbackTask<Object>
{
    final GetContactListActivity activity;
    final boolean loadMore;

    GetContactListLoadTask(GetContactListActivity activity, Object obj, boolean flag)
    {
        super(obj);
        this.activity = activity;
        loadMore = flag;
    }

    @Override
    public void run(Object obj, Context context)
        throws AbsException
    {
        List<User> list = activity.contactDao.getAll();
        // Clearing first makes the list hold exactly the stored users, with nothing left from
        // before.
        activity.contacts.clear();
        activity.contacts.addAll(list);
    }

    @Override
    public void onFail(int i, Object obj, AbsException exception)
    {
        activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
    }

    @Override
    public void onSuccess(int i, Object obj)
    {
        activity.notifyDataSetChanged();
        activity.refreshSelectedView();
        if (loadMore)
        {
            activity.fetchNextPage();
        } else
        {
            activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        }
    }
}
