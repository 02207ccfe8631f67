/*
 * Drives a message ListView screen. It loads rows through a LoaderManager and a CategoryDao
 * loader, shows given Message2 items as header rows, and routes clicks, long clicks,
 * pull-to-refresh and load-more to a MessageListCallback. Callers construct it with the header
 * items, call init with the data source and loader manager, set the callback, then call
 * attachActivity; that call finds the views, builds the adapter, adds headers and footers and
 * starts loader 0. Loaded cursors reach the adapter through handleCursor. A LoadingFooter tracks
 * paging, moved by MessageListScrollListener and updateFooterState.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.domain.Message2;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import com.melvenix.android.ui.adapter.MessageCursorAdapter;
import com.melvenix.android.util.DebugLog;
import com.melvenix.android.util.PullToRefreshHelper;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Implements the raw LoaderCallbacks type, so onLoadFinished receives an Object that is cast to
 * Cursor.
 */
public class MessageListHelper<T> implements LoaderManager.LoaderCallbacks, ListView.OnItemClickListener, ListView.OnItemLongClickListener, OnRefreshListener, View.OnClickListener {

    public MessageListCallback callback = null;
    public PullToRefreshLayout pullToRefreshLayout = null;
    public CategoryDao<T> dataSource;
    public Activity activity;
    public MessageCursorAdapter adapter;
    /**
     * Items shown as header rows; each index matches the same index in headerViews.
     */
    public ArrayList<Message2> items;
    public LoadingFooter loadingFooter;
    public ArrayList<View> headerViews;
    public ListView listView;
    private LoaderManager loaderManager;
    /**
     * True until the first cursor arrives, so onFirstLoadFinished fires only once per helper.
     */
    private boolean firstLoad = true;

    private View.OnClickListener itemClickListener = new ItemSecondaryClickForwarder(this);
    private View.OnClickListener headerClickListener = new ItemClickForwarder(this);
    private View.OnLongClickListener itemLongClickListener = new ItemLongClickForwarder(this);

    public MessageListHelper() {
        this(new ArrayList<Message2>());
    }

    /**
     * The list is stored as given, not copied, so later changes to it affect attachActivity and
     * bindHeaderViews.
     */
    public MessageListHelper(ArrayList<Message2> headerItems) {

        items = headerItems;
    }

    public void showFooterEnd() {
        this.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
    }

    public void resetFooterDelayed() {
        // Returns the footer to Idle, which hides it, after 3000 ms.
        this.loadingFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
    }

    public void showFooterLoading() {
        this.loadingFooter.setState(LoadingFooter.FooterState.Loading);
    }

    public final Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        // The loader id and arguments are ignored; every loader comes from the data source.
        return dataSource.createLoader();
    }

    public void bindHeaderViews() {
        // Refills existing header views in place; attachActivity must have run so headerViews
        // holds one view per item.
        for (int index = 0; index < items.size(); index++) {
            adapter.fillItemView(headerViews.get(index), items.get(index), itemClickListener, itemLongClickListener);
        }
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fag_message, container, false);
    }

    public final void handleCursor(Loader<Cursor> loader, Cursor cursor) {

        // The cursor reaches the adapter before the callback is told, so the adapter holds the
        // data when onFirstLoadFinished runs.
        adapter.changeCursor(cursor);

        DebugLog.logWithTag("BuilderListener", "mBuilderListener onLoadFinished");

        if (firstLoad) {
            firstLoad = false;
            if (callback != null) {
                callback.onFirstLoadFinished();
            }
        }

    }

    public void init(CategoryDao<T> dataSource, LoaderManager loaderManager) {
        this.dataSource = dataSource;
        this.loaderManager = loaderManager;
    }

    public void setCallback(MessageListCallback callback) {
        this.callback = callback;
    }

    public void setEmptyViewVisible(boolean visible) {
        // Needs attachActivity first; the empty view is looked up by id on every call.
        if (visible) {
            activity.findViewById(R.id.message_emptyview).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.message_emptyview).setVisibility(View.GONE);
        }
    }

    public void updateFooterState(int count) {

        // A positive count means more pages may follow, so the footer goes idle after 3 s; zero or
        // a negative count marks the end, for example count 0 shows TheEnd at once.
        if (count > 0) {
            this.resetFooterDelayed();
        } else {
            this.showFooterEnd();
        }
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        // The adapter is given the callback set at this moment, so setCallback needs to come
        // before attachActivity.
        adapter = new MessageCursorAdapter(this.activity, this.callback);
        headerViews = new ArrayList<View>(items.size());

        listView = (ListView) this.activity.findViewById(R.id.message_listview);
        pullToRefreshLayout = ((PullToRefreshLayout) this.activity.findViewById(R.id.message_pullToRefreshlayout));
        PullToRefreshHelper.setupRefresh(this.activity, this, pullToRefreshLayout, false);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        for (int index = 0; index < items.size(); index++) {
            View headerView = adapter.fillItemView(null, items.get(index), itemClickListener, itemLongClickListener);
            headerViews.add(headerView);

            listView.addHeaderView(headerView);
            // The tag carries the Message2 that onClick and the item click methods read back from
            // the view.
            headerView.setTag(items.get(index));
            headerView.setOnClickListener(headerClickListener);
            headerView.setBackgroundResource(R.drawable.selector_listview_item);
        }
        adapter.setItemClickListener(this);
        View lineView = LayoutInflater.from(activity).inflate(R.layout.fag_message_line_item, null);

        // All headers and footers are added before setAdapter, which older ListView releases
        // require; the line view sits above the loading footer.
        listView.addFooterView(lineView);
        this.loadingFooter = new LoadingFooter(this.activity);
        listView.addFooterView(this.loadingFooter.getView());
        listView.setAdapter(adapter);
        // Starts loader 0 with this helper as its callbacks; its cursor arrives in onLoadFinished.
        loaderManager.initLoader(0, null, this);
        listView.setOnScrollListener(new MessageListScrollListener(this));
    }

    public void onClick(View v) {
        if (callback != null) {
            callback.onHeaderClick(v, (Message2) v.getTag());
        }
    }

    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {

        if (callback != null) {
            // Every clicked row's tag must be a Message2 or null, since it is cast here.
            callback.onItemClick2(v, (Message2) v.getTag());
        }

    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
        if (this.callback != null) {
            // With no callback the long click is not consumed.
            return callback.onItemLongClick2(v, (Message2) v.getTag());
        } else {
            return false;
        }
    }


    public void onLoadFinished(Loader loader, Object object) {
        handleCursor(loader, (Cursor) object);
    }

    public final void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor when the loader resets.
        this.adapter.changeCursor(null);
    }

    @Override
    public void onRefreshStarted(View view) {
        if (callback != null) {
            callback.onRefreshStarted(view);
        }
    }


    /**
     * Contract the screen implements; this class calls onFirstLoadFinished, onItemClick2,
     * onItemLongClick2, onHeaderClick and onRefreshStarted, and MessageListScrollListener calls
     * onLoadMore.
     */
    public static interface MessageListCallback {

        public abstract void onLoadMore();

        public abstract void onFirstLoadFinished();


        public abstract void onItemClick2(View v, Message2 m);

        public abstract boolean onItemLongClickCheck(View v, Message2 m);

        public abstract boolean onItemLongClick2(View v, Message2 m);

        public abstract void onHeaderClick(View v, Message2 m);

        public abstract Message2 buildItem(Cursor c);

        public abstract int countItems(Cursor c);

        public abstract void onRefreshStarted(View view);


        public abstract void onHeaderViewBound(View headerView, Message2 messageInfo);

        public abstract void onHeaderViewCreated(View headerView, Message2 messageInfo);

    }

}
