/*
 * Looks up a person's details in the background through the person cache. Once found, it shows
 * that person's name followed by a file-sharing notice in the activity's sharePerson label.
 */
package com.melvenix.android.ui.agvoice;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;

class FileShareNameTask extends TaskRunner.Callback<Object> {
    final AgoraVoiceActivity activity;
    final String personId;
    Person personDetail;

    FileShareNameTask(AgoraVoiceActivity activity, String personId) {
        this.activity = activity;
        this.personId = personId;
    }

    @Override
    public void onSuccess(Object data) {
        // A missing person or name leaves the label as it was. Lookup errors are ignored the same
        // way in onError.
        if (personDetail != null && personDetail.name != null) {
            activity.sharePerson.setText(personDetail.name + "正在共享文件");
        }
    }

    @Override
    public void onError(Object data, AbsException error) {
    }

    @Override
    public void onRun(Object data) throws AbsException {
        personDetail = PersonCacheItem.getPersonDetail(personId);
    }
}
