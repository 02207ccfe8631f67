/*
 * Looks up persons for the ids in whitelistLightApp on a background task and adds them to the
 * activity's selection on success. onRun stores the lookup in persons, which onSuccess then reads.
 * If the id list is null or empty, or the lookup returns nothing, the selection is left unchanged.
 * Errors are ignored.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;

import java.util.List;

class PersonsLoader extends TaskRunner.Callback<Object>
{
    final PersonContactsSelectActivity activity;
    List<Person> persons;

    PersonsLoader(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
        persons = null;
    }

    @Override
    public void onError(Object obj, AbsException e)
    {
    }

    @Override
    public void onRun(Object obj)
    throws AbsException
    {
        if(activity.whitelistLightApp != null && !activity.whitelistLightApp.isEmpty())
            persons = PersonCacheItem.getPersonsByOids(activity.whitelistLightApp);
    }

    @Override
    public void onSuccess(Object obj)
    {
        if(persons != null && !persons.isEmpty())
            activity.addSelectedContacts(persons, false);
    }
}
