/*
 * Click handler for the accept button on a colleague join request: it reports an analytics event,
 * then asks the colleague fragment to answer that contact's request with code "A".
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.model.NetworkContact;

/** 加入 */
class ColleagueAgreeClickListener implements View.OnClickListener {

    final XTColleagueFragment colleagueFragment;
    final NetworkContact contactInfo;

    ColleagueAgreeClickListener(XTColleagueFragment colleagueFragment, NetworkContact contactInfo) {
        this.colleagueFragment = colleagueFragment;
        this.contactInfo = contactInfo;
    }

    @Override
    public void onClick(View v) {
        // The event is reported before the request call, so it is logged whether or not the
        // request then goes through.
        EventReporter.reportEvent(colleagueFragment.mActivity, "colleage_agree");
        colleagueFragment.requestJoin(contactInfo, "A");
    }
}
