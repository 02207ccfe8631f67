package com.melvenix.android.util;

import android.text.TextUtils;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.openaccess.ExtPersonsByIdsRequest;
import com.dornemex.eas.eclite.openaccess.ExtPersonsByIdsResponse;
import com.dornemex.eas.eclite.openaccess.PersonInfoByIdRequest;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//读出群组中的成员名称信息
final class LoadParticipantsTask extends TaskRunner.Callback<ChatGroup> {
    @Override
    public void onSuccess(ChatGroup input) {
    }

    @Override
    public void onError(ChatGroup input, AbsException error) {
    }

    @Override
    public void onRun(ChatGroup chatGroup) throws AbsException {
        final List<String> ids = new ArrayList<String>();
        // Falls back to the cached participant list when the group carries none or an empty one.
        if (chatGroup.paticipant == null || chatGroup.paticipant.isEmpty()) {
            chatGroup.paticipant = GroupCacheDao.loadPaticipant(chatGroup.groupId);
        }
        if (chatGroup.paticipant != null && !chatGroup.paticipant.isEmpty()) {
            for (Person p : chatGroup.paticipant) {
                if (p != null && p.id != null) {
                    // Only participants with an id but no name are looked up; named ones and null
                    // entries are skipped.
                    if (TextUtils.isEmpty(p.name)) {//如果名字为空
                        ids.add(p.id);
                    }
                }
            }
            JSONArray ja = new JSONArray(ids);
            // Nothing is sent when every participant already has a name.
            if (ja != null && ja.length() > 0) {
                final AppKeyRequest req;
                final ExtPersonListResponse resp;
                // External groups are looked up by external ids, the others by person ids; both
                // responses expose extPersons.
                if (ChatGroup.isExtGroupByGroupId(chatGroup.groupId)) {
                    req = new ExtPersonsByIdsRequest();
                    resp = new ExtPersonsByIdsResponse();
                    ((ExtPersonsByIdsRequest) req).extIds = ja.toString();
                } else {
                    req = new PersonInfoByIdRequest();
                    resp = new ExtPersonListResponse();
                    ((PersonInfoByIdRequest) req).personIds = ja.toString();
                }
                HttpRemoter.send(req, resp);
                // Results are stored only on success with a non-empty list; null entries are
                // dropped before insert.
                if (resp.isSuccessful() && resp.extPersons != null && !resp.extPersons.isEmpty()) {
                    List<Person> personList = new ArrayList<Person>();
                    for (ContactPerson cp : resp.extPersons) {
                        if (cp != null) {
                            personList.add(cp.parserToPerson(null));
                        }
                    }
                    PersonDao personDao = new PersonDao(MelvenixApplication.getContext());
                    // The DAO mode follows the same group check that chose the request.
                    personDao.setExtMode(ChatGroup.isExtGroupByGroupId(chatGroup.groupId));
                    personDao.insertAll(personList);
                }
            }
        }

    }
}
