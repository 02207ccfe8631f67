/*
 * Replaces every stored contact with the list given at construction, deleting all rows before
 * writing the new ones. Both result callbacks are empty, so neither outcome changes the screen.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;

import java.util.List;

class GetContactListSaveTask extends AsyncCallbackTask<Object>
{
    final GetContactListActivity activity;
    final List contacts;

    GetContactListSaveTask(GetContactListActivity activity, Object obj, List contacts)
    {
        super(obj);
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void run(Object obj, Context context)
        throws AbsException
    {
        // Deleting first means a contact absent from the new list does not survive the save.
        activity.contactDao.deleteAll();
        activity.contactDao.replaceAll(contacts);
    }

    @Override
    public void onFail(int i, Object obj, AbsException exception)
    {
    }

    @Override
    public void onSuccess(int i, Object obj)
    {
    }
}
