/*
 * Handles the server reply to removing one join request. On success it drops that contact from the
 * new-member list and redraws the list. On failure it only clears isJoinPending.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.model.NetworkContact;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class ColleagueRemoveTask extends
        TaskCallback {

    final XTColleagueFragment colleagueFragment;
    final NetworkContact contactInfo;

    ColleagueRemoveTask(XTColleagueFragment colleagueFragment, NetworkContact contactInfo) {
        this.colleagueFragment = colleagueFragment;
        this.contactInfo = contactInfo;
    }

    public void onRemoveResult(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
            // contains is checked first, so a contact that is already absent is ignored, and the
            // list is still redrawn.
            if (colleagueFragment.newMemberList.contains(contactInfo))
                colleagueFragment.newMemberList.remove(contactInfo);
            colleagueFragment.showNewMembers(colleagueFragment.newMemberList);
        } else {
            // Only failure clears isJoinPending here; the success branch leaves that flag
            // unchanged.
            colleagueFragment.isJoinPending = false;
        }
    }

    @Override
    public void onResult(Object param) {
        ApiResponse apiResponse = (ApiResponse) param;
        onRemoveResult(apiResponse);
    }
}
