/*
 * Fetches invitation recommendations and shows them on the colleague fragment. onRun sends a
 * RecommendRequest whose reply is kept in the result field. onSuccess later reads that field and,
 * when it names at least one user, writes a highlighted title and updates the invite area. The
 * String request id passed through each callback is never used to pick data.
 */
package com.melvenix.android.ui.fragment;

import android.text.TextUtils;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;
import com.dornemex.app.api.RecommendRequest;
import com.dornemex.app.api.RecommendResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

/** 引导邀请的推荐列表信息 */
class ColleagueInviteRecommendTask extends TaskRunner.Callback {

    final XTColleagueFragment colleagueFragment;

    ColleagueInviteRecommendTask(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    /**
     * This field is shared by the run and success phases. It is filled in fetchRecommends and read
     * in showRecommends.
     */
    private RecommendResponse result = null;

    @Override
    public void onSuccess(Object param) {
        String requestId = (String) param;
        showRecommends(requestId);
    }

    @Override
    public void onError(Object param, AbsException error) {
        String requestId = (String) param;
        handleError(requestId, error);
    }

    public void handleError(String requestId, AbsException error) {

    }

    @Override
    public void onRun(Object param) throws AbsException {
        String requestId = (String) param;
        fetchRecommends(requestId);
    }

    public void showRecommends(String requestId) {
        // Nothing is shown unless the response exists and reports success.
        if (result != null && result.success) {
            String names = InvitableContact.getRecommendsNames(result.users);

            int count = 0;
            if (result.users != null)
                count = result.users.size();
            // The title is set only when the names text is non-empty and the users list has at
            // least one entry. A null users list gives a count of 0 and shows nothing.
            if (!TextUtils.isEmpty(names) && count > 0) {
                String recommendTitle = colleagueFragment.getString(R.string.invite_contact_recommends_title, names, count);
                // The keyword passed to highlightKeyword is built as "names|count". For example,
                // "Ann, Bo" with 2 users gives "Ann, Bo|2".
                String keyword = names + "|" + count;
                AppUtils.highlightKeyword(colleagueFragment.recommendsTitleView, recommendTitle, keyword);
                // isInviteDismissed is set before updateInviteVisibility, so that call sees the
                // new value.
                colleagueFragment.isInviteDismissed = true;
                colleagueFragment.updateInviteVisibility();
            }
        }
    }

    public void fetchRecommends(String requestId) throws AbsException {
        RecommendRequest request = new RecommendRequest();
        // A fresh response object is created on every run, so a later fetch replaces the earlier
        // result.
        result = new RecommendResponse();
        HttpRemoter.send(request, result);
    }
}
