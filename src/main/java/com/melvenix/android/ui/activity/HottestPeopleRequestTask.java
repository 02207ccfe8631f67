/*
 * Loads a recommended-people list for LocalContactRecommendActivity as a TaskRunner callback.
 * onRun calls fetchHottestPeoples, which sends a RecommendRequest and keeps the response in a
 * field. onSuccess then calls handleHottestResult, which reads that field and either fills the
 * activity's recommendPeople and list adapter or shows its empty text. Both result branches that
 * find a stored response, and the error path, dismiss the shared progress dialog.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.adapter.InviteContactAdapter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.app.api.RecommendRequest;
import com.dornemex.app.api.RecommendResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class HottestPeopleRequestTask extends TaskRunner.Callback {
    final LocalContactRecommendActivity recommendActivity;
    /**
     * Written by fetchHottestPeoples before the request is sent and read later by
     * handleHottestResult; it stays null until onRun has run.
     */
    private RecommendResponse hottestResponse = null;

    HottestPeopleRequestTask(final LocalContactRecommendActivity recommendActivity) {
        this.recommendActivity = recommendActivity;
    }

    @Override
    public void onSuccess(Object data) {
        handleHottestResult((String) data);
    }

    @Override
    public void onError(Object data, AbsException error) {
        handleHottestError((String) data, error);
    }

    public void handleHottestError(String data, AbsException error) {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onRun(Object data) throws AbsException {
        fetchHottestPeoples((String) data);
    }

    /**
     * The outcome is taken from hottestResponse, and a null response makes this method do nothing.
     * A successful response that maps to no users shows emptyText. Otherwise a new adapter is
     * built with hit counts shown and titles hidden, and its invite events are routed through a
     * HottestPeopleActionListener.
     */
    public void handleHottestResult(String result) {
        if (null != hottestResponse) {
            if (hottestResponse.success) {
                recommendActivity.recommendPeople = InvitableContact.getHottestPeoples(hottestResponse.users);
                if (null == recommendActivity.recommendPeople || recommendActivity.recommendPeople.size() == 0) {
                    recommendActivity.emptyText.setVisibility(View.VISIBLE);
                } else {
                    recommendActivity.recommendAdapter = new InviteContactAdapter(recommendActivity, recommendActivity.recommendPeople);
                    recommendActivity.recommendAdapter.setShowHitCount(true);
                    recommendActivity.recommendAdapter.setShowTitle(false);
                    recommendActivity.recommendAdapter.setInviteListener(new HottestPeopleActionListener(this));
                    recommendActivity.recommendList.setAdapter(recommendActivity.recommendAdapter);
                }
                ProgressDialogHelper.getInstance().dismissDialog();
            } else {
                recommendActivity.emptyText.setVisibility(View.VISIBLE);
                ProgressDialogHelper.getInstance().dismissDialog();
            }
        }
    }

    public void fetchHottestPeoples(String data) throws AbsException {
        RecommendRequest request = new RecommendRequest();
        // A fresh response object is created on each run, so handleHottestResult sees only the
        // latest request's outcome.
        hottestResponse = new RecommendResponse();
        HttpRemoter.send(request, hottestResponse);
    }
}
