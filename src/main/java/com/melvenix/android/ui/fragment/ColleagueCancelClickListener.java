/*
 * Click handler for the ignore button on a colleague join request: it reports an analytics event,
 * then asks the colleague fragment to answer that contact's request with code "R".
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.model.NetworkContact;

/** 忽略 */
class ColleagueCancelClickListener implements View.OnClickListener {

    final XTColleagueFragment colleagueFragment;
    final NetworkContact contactInfo;

    ColleagueCancelClickListener(XTColleagueFragment colleagueFragment, NetworkContact contactInfo) {
        this.colleagueFragment = colleagueFragment;
        this.contactInfo = contactInfo;
    }

    @Override
    public void onClick(View v) {
        // The event is reported first, so it is logged no matter what requestJoin then does.
        EventReporter.reportEvent(colleagueFragment.mActivity, "colleage_cancel");
        colleagueFragment.requestJoin(contactInfo, "R");
    }
}
