package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;

import java.util.List;

class GetContactListSaveTask extends AsyncCallbackTask<Object>
{
    final GetContactListActivity activity;
    final List contacts;

    GetContactListSaveTask(GetContactListActivity getcontactlistactivity, Object obj, List list)
    {
        super(obj);
        activity = getcontactlistactivity;
        contacts = list;
    }

    @Override
    public void run(Object obj, Context context)
        throws AbsException
    {
        // Delete comes before insert so the stored table holds exactly this list, with no stale
        // rows.
        activity.contactDao.deleteAll();
        activity.contactDao.replaceAll(contacts);
    }

    /**
     * Neither the result nor an error is shown in the UI.
     */
    @Override
    public void onFail(int i, Object obj, AbsException absexception)
    {
    }

    @Override
    public void onSuccess(int i, Object obj)
    {
    }
}
