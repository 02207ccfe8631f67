/*
 * Loads one page of company search results for FindCompanySearchActivity. onRun builds a request
 * from the activity's keyword, selectedIndex and pageSize and keeps the reply in the response
 * field. onSuccess or onError then updates the results, the empty-state view and the footer. The
 * append flag decides whether a page replaces the list or is added to it, and the same instance
 * must serve both onRun and the result call.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.SearchNetworksRequest;
import com.dornemex.eas.eclite.openaccess.api.SearchNetworksResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

/**
 * 搜索回调
 */
class FindCompanySearchResultCallback extends TaskRunner.Callback
{
    final FindCompanySearchActivity activity;
    /**
     * True when loading a further page, false for a fresh search.
     */
    final boolean append;
    SearchNetworksResponse response;

    FindCompanySearchResultCallback(FindCompanySearchActivity activity, boolean s)
    {
        response = null;
        this.activity = activity;
        append = s;
    }

    @Override
    public void onError(Object obj, AbsException e)
    {
    	handleFailure((String)obj, e);
    }

    @Override
    public void onRun(Object obj)
        throws AbsException
    {
        requestSearch((String)obj);
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleResult((String)obj);
    }

    public void handleFailure(String s, AbsException exception)
    {
    	// A failed fresh search empties the list and shows the no-result tip. A failed further
    	// page keeps what is shown and sets the footer to Idle, and selectedIndex was not
    	// advanced, so scrolling asks for that same page again.
    	if(!append){
    		activity.results.clear();
    		activity.resultAdapter.notifyDataSetChanged();
    		activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
    		activity.nullView.setVisibility(View.VISIBLE);
    		activity.nullTipsView.setText(activity.getString(R.string.find_company_search_null_tips, activity.keyword));
    	}else{
    		activity.footerView.setState(LoadingFooter.FooterState.Idle);
    	}
    }

    public void handleResult(String s)
    {
        if (response != null && response.isSuccessful() && response.networks != null && !response.networks.isEmpty())
        {
            activity.nullView.setVisibility(View.GONE);
            if (!append)
                activity.results.clear();

            FindCompanySearchActivity searchActivity = activity;
            // The offset grows by a whole page, not by the count received: with pageSize 20, begin
            // goes 0, 20, 40.
            searchActivity.selectedIndex = searchActivity.selectedIndex + activity.pageSize;
            activity.results.addAll(response.networks);
            activity.resultAdapter.notifyDataSetChanged();
            // A short page, such as 7 networks when pageSize is 20, means nothing is left, so the
            // footer moves to TheEnd.
            if (response.networks.size() < activity.pageSize)
            {
            	activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
            } else
            {
            	activity.footerView.setState(LoadingFooter.FooterState.Idle);
            }
        } else
        {
            if (!append)
            {
                activity.nullView.setVisibility(View.VISIBLE);
                activity.nullTipsView.setText(activity.getString(R.string.find_company_search_null_tips, activity.keyword));
            }
            // An empty but successful reply ends paging; a null or unsuccessful reply leaves the
            // footer Idle so another load can be tried.
            activity.footerView.setState(response != null && response.isSuccessful()
                    ? LoadingFooter.FooterState.TheEnd : LoadingFooter.FooterState.Idle);
        }
    }

    public void requestSearch(String s)
        throws AbsException
    {
        // A fresh search restarts at offset 0.
        if (!append)
            activity.selectedIndex = 0;
        SearchNetworksRequest req = new SearchNetworksRequest();
        req.keywords = activity.keyword;
        req.begin = activity.selectedIndex;
        req.count = activity.pageSize;
        response = new SearchNetworksResponse();
        HttpRemoter.send(req, response);
    }
}
