/*
 * Handles the confirm button of PersonContactsSelectActivity, first applying the admin result to
 * selectedPersons. For action type 1 it joins the selected names and asks the user to confirm
 * sharing, through one of two dialogs. In every other case it rebuilds the activity's selectedIds,
 * outContacts and outContactIds from the selection, then either submits it and reports events or
 * finishes with the result.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.util.ArrayList;

class ConfirmClickListener implements android.view.View.OnClickListener
{
    final PersonContactsSelectActivity activity;

    ConfirmClickListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.applyAdminResult(activity.selectedPersons);
        if(1 == activity.actionType)
        {
            String s = "";
            int j = activity.selectedPersons.size();
            // For names A, B and C, the loop builds A, sep, B, sep, C: the separator follows every
            // name except the last. An empty selection leaves s empty.
            for(int i = 0; i < j; i++)
            {
                if(i != j - 1)
                    s = (new StringBuilder()).append(s).append(activity.selectedPersons.get(i).name).append("\u3001").toString();
                else
                    s = (new StringBuilder()).append(s).append(activity.selectedPersons.get(i).name).toString();
            }

            // Without a local file, a contact-list dialog asks for confirmation, and its OK button
            // finishes with the result through DialogConfirmCallback. With a local file, the
            // activity's own confirm dialog is shown.
            if(!activity.sendLocalFile)
            {
                DialogUtils.showContactListDialog(activity, "\u786E\u8BA4\u5206\u4EAB\u5230\u65B0\u5EFA\u4F1A\u8BDD", "", activity.selectedPersons, s, "\u53D6\u6D88", null, "\u786E\u5B9A", new DialogConfirmCallback(this));
                return;
            } else
            {
                activity.showConfirmDialog("\u786E\u8BA4\u5206\u4EAB\u5230\u65B0\u5EFA\u4F1A\u8BDD", s);
                return;
            }
        }
        // The output lists are created on first use and cleared on later confirms, so entries from
        // an earlier confirm do not remain.
        if(activity.outContactIds == null)
            activity.outContactIds = new ArrayList();
        else
            activity.outContactIds.clear();
        if(activity.outContacts == null)
            activity.outContacts = new ArrayList();
        else
            activity.outContacts.clear();
        activity.selectedIds.clear();
        for(Person person : activity.selectedPersons)
        {
            activity.selectedIds.add(person.id);
            // Every selected person's id goes into selectedIds. Only persons whose pinyin equals
            // EnvironmentConfig.suffix are also copied into outContacts and outContactIds.
            if(EnvironmentConfig.suffix.equals(person.pinyin))
            {
                activity.outContacts.add(person);
                activity.outContactIds.add(person.id);
            }
        }

        if("IS_FROM_DEPT_ADD_PEOPLE".equals(activity.intentFromType))
        {
            activity.submitSelection();
            EventReporter.reportEvent(activity, "contact_mem_add_confirm");
            EventReporter.reportEventLabel(activity, "contact_mem_add_tap", "\u8054\u7CFB\u4EBA");
            return;
        } else
        {
            activity.finishWithResult();
            return;
        }
    }
}
