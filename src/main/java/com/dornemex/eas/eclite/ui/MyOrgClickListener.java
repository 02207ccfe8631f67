/*
 * Reports an org-open event, then passes the current user's orgId to handleOrgSelection. The
 * second argument is true only when StringUtils.isNotEmpty rejects the id, and false when the id
 * is present.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.model.CurrentUser;

class MyOrgClickListener implements android.view.View.OnClickListener
{
    final PersonContactsSelectActivity activity;

    MyOrgClickListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        EventReporter.reportOrgOpen(activity, "contact_org_open_source_sessionmyorg");
        String s = CurrentUser.get().orgId;
        if(StringUtils.isNotEmpty(s))
        {
            activity.handleOrgSelection(s, false);
            return;
        } else
        {
            activity.handleOrgSelection(s, true);
            return;
        }
    }
}
