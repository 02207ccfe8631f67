/*
 * Handles one call message for the dialog screen: if isFileShareFromOthers holds, the activity
 * joins with the message's account; otherwise a share-finished message closes the current call
 * group and finishes the activity.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.melvenix.android.ui.agvoice.AgoraMessage;
import com.melvenix.android.util.ActivityManager2;

class GroupJoinRunnable implements Runnable {
    final DialogActivity activity;
    final AgoraMessage accountSource;

    GroupJoinRunnable(DialogActivity activity, AgoraMessage accountSource) {
        this.activity = activity;
        this.accountSource = accountSource;
    }

    public void run() {
        String s = accountSource.getAccount();
        if (accountSource.isFileShareFromOthers())
            activity.joinWithAccount(s);
        else if (accountSource.isFileShareFinishedFromOthers() && s != null && s.equals(activity.currentAccount)) {
            String groupId = AgoraCallManager.getInstance().getGroupId();
            ActivityManager2.getInstance().closeGroup(groupId);
            activity.finish();
        }
    }
}
