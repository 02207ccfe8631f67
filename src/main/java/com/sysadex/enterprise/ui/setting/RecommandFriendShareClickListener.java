/*
 * Click handler for the share button. Every tap calls shareApp on the RecommandFriendActivity,
 * which holds the sharing logic itself.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class RecommandFriendShareClickListener implements View.OnClickListener {
    final RecommandFriendActivity recommandFriendActivity;

    RecommandFriendShareClickListener(RecommandFriendActivity recommandFriendActivity) {
        this.recommandFriendActivity = recommandFriendActivity;
    }

    @Override public void onClick(View v) {
        recommandFriendActivity.shareApp();
    }
}
