/*
 * Fragment that lists app categories from a local cursor while a background task refreshes them.
 * onCreateView builds the AppCategoryDao before the views, because both the adapter and
 * onCreateLoader use it. onActivityCreated then starts loader 0 and the first loadData. The loader
 * delivers cursors to onCursorLoaded, which swaps them into the adapter. loadData, onAttachAndLoad
 * and onDetach share requestId, so each new refresh or detach cancels the task recorded before it.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.AppCategoryDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.AppCategoryAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.sysadex.enterprise.R;

public class AppCategoryFragment extends KDBaseFragment implements LoaderManager.LoaderCallbacks {
    ListView listView;
    LoadingFooter footerView;
    AppCategoryAdapter adapter;
    AppCategoryDao dataSource = null;
    /**
     * Id of the latest refresh task from TaskRunner; it is -1 until the first loadData and is used
     * to cancel that task.
     */
    private int requestId = -1;

    private View noDataView;
    private TextView subDeptText;

    @Override
    public void onAttachActivity(Activity activity) {
        super.onAttachActivity(activity);
    }

    @Override
    public void onAttachAndLoad(Activity activity) {
        super.onAttachAndLoad(activity);
        // On the first selection the view is not built yet, and onActivityCreated loads the list.
        if (footerView != null) {
            loadData();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
        loadData();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return dataSource.createLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // LoaderCallbacks is implemented raw here, so the data arrives as Object and is cast to
        // the Cursor that the loader from onCreateLoader yields.
        onCursorLoaded(loader, (Cursor) data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor c) {
        adapter.changeCursor(c);
        // The empty view shows for a null cursor as well as for a cursor with zero rows.
        noDataView.setVisibility(c != null && c.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Clearing the cursor on reset means the adapter no longer refers to the loader's old
        // data.
        adapter.changeCursor(null);

    }

    private void initViews(View rootView) {
        noDataView = rootView.findViewById(R.id.app_category_nodata);
        listView = (ListView) rootView.findViewById(R.id.app_category_listview);
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.fag_common_item_header_diver, null);
        subDeptText = (TextView) headView.findViewById(R.id.tv_show_sondept_text);
        subDeptText.setVisibility(View.GONE);
        // The header is added as non-selectable, and as a header row it takes position 0 in the
        // positions that item clicks receive.
        listView.addHeaderView(headView, null, false);
        footerView = new LoadingFooter(mActivity);
        listView.addFooterView(footerView.getView());
        adapter = new AppCategoryAdapter(mActivity, dataSource);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AppCategoryItemClickListener(this));
    }

    private void loadData() {
        // The previous refresh is cancelled first, so two refreshes are not left running side by
        // side.
        TaskRunner.getInstance().getTaskManager().cancelTask(requestId, true);
        footerView.setState(LoadingFooter.FooterState.Loading);
        // The returned id replaces the old one, so the next loadData and onDetach cancel this
        // task.
        requestId = TaskRunner.sendForResult(null, new AppCategoryLoadCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fag_app_category, container, false);
        dataSource = new AppCategoryDao(mActivity);
        initViews(rootView);
        bindListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the pending refresh once the fragment leaves its activity.
        TaskRunner.getInstance().getTaskManager().cancelTask(requestId, true);
    }
}
