/*
 * Loads the phone's contacts for FindCompanyActivity. onRun fills the activity's contacts field
 * through ContactManager2, then onSuccess asks the activity to search for matches, while onError
 * switches it to part 3. The string argument passed to each callback is never read.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ContactManager2;

/**
 * 读取手机通讯录
 */
class FindCompanyContactsCallback extends TaskRunner.Callback
{
    final FindCompanyActivity activity;

    FindCompanyContactsCallback(FindCompanyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        onLoadSuccess((String)obj);
    }

    @Override
    public void onError(Object obj, AbsException e)
    {
        handleError((String)obj, e);
    }

    @Override
    public void onRun(Object obj)
        throws AbsException
    {
        loadContacts((String)obj);
    }

    public void onLoadSuccess(String s)
    {
        activity.searchMatch();
    }

    public void handleError(String s, AbsException exception)
    {
        activity.showPart(3);
    }

    /**
     * 读取手机通讯录
     */
    public void loadContacts(String s)
        throws AbsException
    {
        ContactManager2 manager = ContactManager2.getInstance(activity);
        // Overwrites the activity's contacts field, which FindCompanyUploadCallback later reads
        // when it builds its request.
        activity.contacts = manager.loadContactsForUpload(activity);
    }
}
