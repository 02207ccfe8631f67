/*
 * Checks whether a search result's group is still in the local cache before opening its chat.
 * onRun calls checkGroupCached, which records the answer in groupCached. handleGroupResult,
 * reached through onSuccess, reads that flag, so it relies on onRun having run first. A cached
 * group opens the chat at the result's message; otherwise an alert says the conversation has been
 * left.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class GroupCheckCallback extends TaskRunner.Callback {
    final SearchItemClickListener outer;

    GroupCheckCallback(SearchItemClickListener outer) {
        this.outer = outer;
    }

    /**
     * Starts false, so a result with no group shows the alert. One instance is created per click,
     * so the flag is never shared between taps.
     */
    private boolean groupCached = false;

    @Override
    public void onSuccess(Object tag) {
        this.handleGroupResult((SearchParams) tag);
    }

    public void handleGroupResult(SearchParams item){
        if (groupCached) {
            String groupId = null;
            if (item.group != null) {
                groupId = item.group.groupId;
            }
            String msgId = null;
            if (item.message != null) {
                msgId = item.message.msgId;
            }
            ActivityNavigator.openChatWithMsg(outer.fragment.mActivity, groupId, msgId);

        } else {
            DialogUtils.showAlert(outer.fragment.mActivity, null, "你已退出当前会话", "确定", null);
        }
    }
    public void handleGroupError(SearchParams tag, AbsException exception){
    }
    @Override
    public void onError(Object tag, AbsException exception) {
        this.handleGroupError((SearchParams) tag, exception);
    }

    @Override
    public void onRun(Object tag) throws AbsException {
        this.checkGroupCached((SearchParams) tag);
    }

    public void checkGroupCached(SearchParams item) throws AbsException{
        if (item.group != null) {
            groupCached = Cache.loadGroup(item.group.groupId) != null;
        }
    }
}
