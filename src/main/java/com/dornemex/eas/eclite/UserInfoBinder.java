/*
 * Answers the remote getUserInfo call by running the T9 contact search on the input and copying
 * the cached person behind the first hit into a new UserInfo.
 */
package com.dornemex.eas.eclite;

import com.dornemex.eas.eclite.aidlservice.IUserInfoService;
import com.dornemex.eas.eclite.aidlservice.UserInfo;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.t9.Hit;
import com.dornemex.eas.eclite.t9.T9SearchEngine;

import java.util.List;

class UserInfoBinder extends IUserInfoService.Stub{

    final AidlServerService service;

    UserInfoBinder(AidlServerService aidlServerService) {
        this.service = aidlServerService;
    }

    @Override
    public UserInfo getUserInfo(String input) {

        UserInfo info = null;
        try {
            List<Hit> hits = T9SearchEngine.getInstance().searchContacts(input);
            // An empty hit list returns null, the same result the catch block gives for any
            // exception, so a caller cannot tell a miss from a failure.
            if (hits.isEmpty())
                return null;
            // Only the first hit is used, in the order searchContacts returns. If the cache
            // returns null, reading p.id throws and the catch turns it into a null result.
            Person p = Cache.getPersonById(hits.get(0).getId());
            info = new UserInfo();
            info.id = p.id;
            info.name = p.name;
            info.orgName = p.department;
            info.positionName = p.jobTitle;
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    };

}
