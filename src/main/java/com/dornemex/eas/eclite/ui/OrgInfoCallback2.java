/*
 * Handles the response of an organization lookup for PersonContactsSelectActivity and does nothing
 * if the activity is finishing. Otherwise it dismisses the shared progress dialog first. On a
 * successful ExtPersonListResponse it takes the first external person's orgId, stores it on the
 * current user and opens organization navigation with it.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class OrgInfoCallback2 extends TaskCallback
{
    final PersonContactsSelectActivity activity;

    OrgInfoCallback2(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    public void onOrgFetched(ApiResponse response)
    {
        if(!AppUtils.isActivityFinishing(activity))
        {
            ProgressDialogHelper.getInstance().dismiss();
            if(response.isSuccessful())
            {
                ExtPersonListResponse personList = (ExtPersonListResponse)response;
                // A null or empty person list, or a null first entry, leaves the current user
                // unchanged and opens nothing, although the progress dialog is already gone.
                if(personList.extPersons != null && !personList.extPersons.isEmpty())
                {
                    ContactPerson person = personList.extPersons.get(0);
                    if(person != null)
                    {
                        CurrentUser.get().setOrgId(person.orgId);
                        activity.openOrgNavigation(person.orgId);
                    }
                }
            }
        }
    }

    @Override
    public void onResult(Object obj)
    {
        onOrgFetched((ApiResponse)obj);
    }
}
