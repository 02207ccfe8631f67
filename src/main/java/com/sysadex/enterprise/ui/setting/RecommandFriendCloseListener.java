/*
 * Click handler that closes the recommend-friend screen by calling finish on the
 * RecommandFriendActivity passed to its constructor.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class RecommandFriendCloseListener implements View.OnClickListener {
    final RecommandFriendActivity recommandFriendActivity;

    RecommandFriendCloseListener(RecommandFriendActivity recommandFriendActivity) {
        this.recommandFriendActivity = recommandFriendActivity;
    }

    @Override public void onClick(View v) {
        recommandFriendActivity.finish();
    }
}
