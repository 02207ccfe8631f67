/*
 * Avatar click listener that opens the profile of the member it was built with through
 * ActivityNavigator, using the adapter's context.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.domain.User;
import com.melvenix.android.util.ActivityNavigator;

class MemberClickListener implements View.OnClickListener {
    final MemberAdapter adapter;
    final User member;
    MemberClickListener(MemberAdapter adapter, User member) {
        this.adapter = adapter;
        this.member =  member;
    }
    @Override
    public void onClick(View v) {
        // check if click is disable
        // return directly
        if (!adapter.clickEnabled) {
            return ;
        }
        
        // otherwise open user profile
        ActivityNavigator.openUserProfile(adapter.context, member);
    }
}
