package com.melvenix.android.ui;

import android.app.Activity;

import com.dornemex.eas.eclite.model.AdModule;
import com.melvenix.android.base.BaseFragment;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

import java.util.List;

/**
 * Base of the fragments that a host screen shows as tabs (the home footer, the app centre). The
 * host calls onTabSelected when it switches to the fragment and onTabReselected when its tab is
 * tapped again; these hand on to the finer hooks that subclasses override.
 */
public class KDBaseFragment extends BaseFragment {

    /**
     * True while the host shows this fragment as its current tab; false once it is hidden.
     */
    protected boolean isFragmentVisible = false;

    /**
     * The host has switched to this fragment.
     */
    public void onTabSelected(Activity activity) {
        isFragmentVisible = true;
        onTabClicked(activity);
        onAttachAndLoad(activity);
        onActivityAttached(activity);
        onActivityReady(activity);
    }

    /**
     * The tab of the fragment already shown was tapped again.
     */
    public void onTabReselected(Activity activity) {
        onTabClicked(activity);
        onTabRefresh(activity);
        onActivityShown(activity);
        onAttachActivity(activity);
        onAttachFinished(activity);
    }

    public void onFragmentShown(Activity activity) {
        onTabSelected(activity);
    }

    public void onFragmentReselected(Activity activity) {
        onTabReselected(activity);
    }

    /**
     * Any tap on this fragment's tab, first or repeated.
     */
    public void onTabClicked(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shown by the host: load what the fragment lists.
     */
    public void onAttachAndLoad(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shown by the host: refresh data that may have changed while the fragment was hidden.
     */
    public void onActivityAttached(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shown by the host, after the loading hooks.
     */
    public void onActivityReady(Activity activity) {
        mActivity = activity;
    }

    /**
     * Tapped again while shown: refresh in place.
     */
    public void onTabRefresh(Activity activity) {
        mActivity = activity;
    }

    /**
     * Tapped again while shown: back to the top of the content.
     */
    public void onActivityShown(Activity activity) {
        mActivity = activity;
    }

    /**
     * Tapped again while shown, before onAttachFinished.
     */
    public void onAttachActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Tapped again while shown, last of the reselect hooks.
     */
    public void onAttachFinished(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isFragmentVisible = !hidden;
    }

    /**
     * The host's ads, handed over each time the fragment shows; subclasses bind the ones for their
     * module.
     */
    public void refreshCommonAds(List<AdModule> adModuleList) {
        commonAds = adModuleList;
    }

    protected List<AdModule> commonAds;

    /**
     * The pull-to-refresh layout of the fragment, or null when it has none.
     */
    public PullToRefreshLayout getRefreshLayout() {
        return null;
    }

    /**
     * Used by the host to reset the refresh header when it leaves the fragment.
     */
    public PullToRefreshLayout getPullToRefreshLayout() {
        return getRefreshLayout();
    }
}
