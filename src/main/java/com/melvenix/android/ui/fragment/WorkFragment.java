package com.melvenix.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.auth.task.TaskRequests;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.model.FeedType;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.PageParams;
import com.melvenix.android.domain.TodoItem;
import com.melvenix.android.holder.DomainHolder;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.ListScrollUtils;
import com.melvenix.android.ui.adapter.WorkAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.PullToRefreshHelper;
import com.sysadex.enterprise.R;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

@SuppressLint("ValidFragment")
public class WorkFragment extends KDBaseFragment implements
		LoaderManager.LoaderCallbacks, View.OnClickListener,
		OnRefreshListener {

	PullToRefreshLayout refreshLayout;
	com.melvenix.android.ui.view.LoadingFooter footerView;
	ListView mListView;
	WorkAdapter adapter;
	/**
	 * Update time in milliseconds, as a string, of the last row in the current cursor. It is the
	 * paging key that loadMore passes on.
	 */
	String lastUpdate = "";
	TodoDao taskDao;
	private View emptyView = null;
	private NetworkHub apiManager;
	private TextView createTaskView;
	private final int requestCode = 17;
	private FeedType category;

	public static final String WORK_CATEGORY_KEY = "WORK_CATEGORY";

	/**
	 * The category travels as the enum name in the arguments, and readCategory turns it back with
	 * valueOf.
	 */
	public static WorkFragment newInstance(FeedType.ActionState category) {
		WorkFragment fragment = new WorkFragment();
		Bundle args = new Bundle();
		args.putString(WORK_CATEGORY_KEY, category.name());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttachActivity(Activity activity) {

	}

	/**
	 * Returning to this screen scrolls to the top and starts a refresh, unless one is already
	 * running.
	 */
	@Override
	public void onActivityShown(Activity activity) {
		ListScrollUtils.scrollToTop(mListView);
		if (!refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(true);
			refreshTasks();
		}
	}

	@Override
	public void onClick(View v) {
		// Opens CreateTaskFragment through an Intent, as an activity.
		startActivity(new Intent(getActivity(), CreateTaskFragment.class));
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return taskDao.createLoader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		apiManager = NetworkHub.getInstance();

		View v = inflater.inflate(R.layout.fag_work, container, false);
		readCategory();
		mListView = (ListView) v.findViewById(R.id.listView);
		taskDao = new TodoDao(MelvenixApplication.getContext(), category);
		 footerView = new LoadingFooter(getActivity());
		 adapter = new WorkAdapter(getActivity(), category);
		
		 View mixHeader = inflater.inflate(
		 R.layout.fag_timeline_item_null_header, null);
		 mListView.addHeaderView(mixHeader);
		 mListView.addFooterView(footerView.getView());
		 mListView.setAdapter(adapter);
		 // Loader 0 reports to this fragment through onLoadFinished and onLoaderReset.
		 getLoaderManager().initLoader(0, null, WorkFragment.this);
		
		 emptyView = v.findViewById(R.id.fag_notask_view);
		
		 emptyView.setVisibility(View.GONE);
		createTaskView = (TextView) emptyView.findViewById(R.id.tv_createtask);
		refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.ptr_layout);
		PullToRefreshHelper.setupRefresh(getActivity(), this, refreshLayout,
				false);

		mListView.setOnScrollListener(new WorkScrollListener(this));
		createTaskView.setOnClickListener(new WorkTitleBarClickListener(this));
		// A network refresh starts as soon as the view is built, alongside the local loader.
		refreshTasks();

		return v;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onTasksLoaded(loader, (Cursor) data);
	}

	/**
	 * Drops the adapter's cursor when the loader's data goes away.
	 */
	@Override
	public void onLoaderReset(Loader loader) {
		adapter.changeCursor(null);
	}

	@Override
	public PullToRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	public void onRefreshStarted(View view) {
		refreshTasks();
	}

	/**
	 * Requests the items before lastUpdate; a non-null PageParams makes loadTasks treat it as a
	 * load-more, not a refresh.
	 */
	final void loadMore(String lastUpdate) {
		showFooterLoading();
		PageParams p = new PageParams();
		p.setMaxId(lastUpdate);
		loadTasks(p);
	}

	private void readCategory() {
		Bundle args = getArguments();
		// Without the key, category stays null, and loadTasks then asks for "undo".
		if (args.getString(WORK_CATEGORY_KEY) != null) {
			category = FeedType.ActionState
					.valueOf(args.getString(WORK_CATEGORY_KEY));
		}
	}

	final void showFooterEnd() {
		footerView.setState(FooterState.TheEnd);
	}

	final void showFooterIdle() {
		footerView.setStateDelayed(FooterState.Idle, 3 * 1000);
	}

	private void showFooterLoading() {
		footerView.setState(FooterState.Loading);
	}

	/**
	 * Sets the unread to-do count to 0 and posts the domain on the bus, right after the request is
	 * sent.
	 */
	private void refreshTasks() {
		refreshLayout.setRefreshing(true);
		loadTasks(null);
		AccountSession.getDomain().setTodo_unread(0L);
		BusProvider.post(new DomainHolder(AccountSession.getDomain()));
	}

	private void loadTasks(PageParams params) {

		boolean isRefresh = (params == null);
		emptyView.setVisibility(View.GONE);

		// DONE maps to "done" and IGNORE to "ignore"; every other value, null included, maps to
		// "undo".
		String status = "";
		if (category == FeedType.ActionState.DONE) {
			status = "done";

		} else if (category == FeedType.ActionState.IGNORE) {
			status = "ignore";
		} else {
			status = "undo";
		}
		JsonRequest request = TaskRequests.getTodoList(status, params);
		apiManager.getPrimaryEngine().execute(request, getActivity(),
				new WorkLoadCallback(this, isRefresh));
	}

	public void onTasksLoaded(Loader<Cursor> loader, Cursor cursor) {

		// A null cursor shows the empty view and leaves the adapter's current cursor in place.
		if (cursor == null) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			adapter.changeCursor(cursor);

			/** 待办 有数据 无数据 显示 */
			if (cursor != null) {
				// The empty view also shows when UserPrefs.isFlagOffA() is true, even if the
				// cursor has rows.
				if (cursor.getCount() == 0
						|| UserPrefs.isFlagOffA()) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
					// The last row of the cursor sets lastUpdate, and only when it has an update
					// date. Example: getTime() of 1500 gives "1500".
					if (cursor.moveToLast()) {
						TodoItem todoItem = TodoItem.fromCursor(cursor);
						if (todoItem != null && todoItem.getUpdateDate() != null)
							lastUpdate = todoItem.getUpdateDate().getTime()
									+ "";
					}
				}
			}
		}

	}

}
