/*
 * Lets the user pick a topic and returns its name wrapped in '#' characters as the activity
 * result. The topic list can be narrowed locally by keyword or replaced by a server search.
 * onCreate builds a list view with a search header, a topic header and a loading footer, then
 * requests the first page before binding the editor, scroll and click listeners. topicList is the
 * shared backing list: notifyDataSetChanged pushes it into the adapter, creating the adapter on
 * first use. filterTopics shows filteredTopics instead and sets the filtering flag, which
 * onItemClick reads to choose which list a tapped position indexes.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.TopicDao;
import com.melvenix.android.domain.Topic;
import com.melvenix.android.h.status.StatusRequests;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.TopicAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class GetTopicsTimelineActivity extends SwipeBackActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	public static final String TOPIC = "topic";
	ListView mListView;
	TextView searchButton;
	View topicHeaderView;
	private View searchHeaderView;
	TextView headerNameText;
	TopicAdapter adapter;
	EditText searchEdit;
	String content;
	LayoutInflater inflater;
	LoadingFooter loadingFooter;
	List<Topic> topicList;
	List<Topic> topics;
	TopicDao dao;
	/**
	 * searchTopics sends pageSize with the current page, and doSearch resets page to 1 before each
	 * new keyword search.
	 */
	int pageSize = 30;
	int page = 1;
	/**
	 * True after filterTopics and false once a server search starts; onItemClick reads it to
	 * choose between filteredTopics and topicList.
	 */
	boolean filtering = false;

	private TextWatcher mTextWatcher = new TopicSearchTextWatcher(this);
	private List<Topic> filteredTopics;

	final void loadTopics() {
		// The task is given this activity and runs on the primary queue; the list is not touched
		// here.
		TopicAdapterRefreshTask task = new TopicAdapterRefreshTask(this, null);
		TaskRunner.getInstance().getPrimaryQueue().submit(task, getApplicationContext());
	}

	/**
	 * The adapter receives topicList itself, not a copy, so later changes to topicList appear
	 * after notifyDataSetChanged.
	 */
	private void initAdapter() {
		adapter = new TopicAdapter(this);

		adapter.setItems(topicList);
		mListView.setAdapter(adapter);
	}

	final void loadTopicsFromServer(boolean onlyFirstPage) {
		// The footer shows Loading before the task is queued, so progress is visible while the
		// request is pending.
		loadingFooter.setState(LoadingFooter.FooterState.Loading);
		TopicTimelineRequestTask task = new TopicTimelineRequestTask(this, null, onlyFirstPage);
		TaskRunner.getInstance().getPrimaryQueue().submit(task, getApplicationContext());
	}

	final void searchTopics(String keyword) {
		loadingFooter.setState(LoadingFooter.FooterState.Loading);

		// 这个keyword是网络请求的关键字
		filtering = false;
		JsonRequest request = StatusRequests.searchTrends(keyword, 0, page, pageSize);
		NetworkHub.getInstance().getPrimaryEngine()
				.sendRequest(request, MelvenixApplication.getContext(), new TopicTimelineLoadListener(this));
	}

	/**
	 * An empty keyword does nothing; otherwise old results are cleared and pushed to the adapter
	 * before the request, so stale topics do not stay on screen while it loads.
	 */
	final void doSearch(String keyword) {
		if (StringUtils.isNotEmpty(keyword)) {
			topicList.clear();
			notifyDataSetChanged();
			page = 1;
			searchTopics(keyword);
		}
	}

	// 这个keyword 是局部过滤的关键字
	final void filterTopics(String keyword) {
		// doFilter
		filteredTopics = new ArrayList<Topic>();
		for (Topic t : topicList) {
			// indexOf gives a case-sensitive substring match, and an empty keyword matches every
			// topic because indexOf("") returns 0. For example, "an" matches "plan" but not
			// "PLAN".
			if (t.getName().indexOf(keyword) >= 0) {
				filteredTopics.add(t);
			}
		}

		// The flag is set even when no adapter exists yet, so onItemClick still reads
		// filteredTopics.
		filtering = true;
		if (adapter != null) {
			adapter.setItems(filteredTopics);
			adapter.notifyDataSetChanged();
		}
	}

	final void refresh() {
		// Requests the default trends with a first-page callback; page and pageSize are not used.
		JsonRequest request = StatusRequests.getDefaultTrends();
		NetworkHub.getInstance().getPrimaryEngine()
				.sendRequest(request, MelvenixApplication.getContext(), new TopicTimelineFirstPageCallback(this));
	}

	private void loadFirstPage() {
		loadTopicsFromServer(true);
	}

	@Override
	public void onClick(View v) {
	}

	public void initViews() {
		mListView = (ListView) findViewById(R.id.listView);
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		searchHeaderView = layoutInflater.inflate(R.layout.colleage_search_header, null);
		topicHeaderView = layoutInflater.inflate(R.layout.topic_view_header, null);
		searchEdit = (EditText) searchHeaderView.findViewById(R.id.txtSearchedit);
		searchButton = (TextView) searchHeaderView.findViewById(R.id.searchBtn);
		headerNameText = (TextView) topicHeaderView.findViewById(R.id.name);
		// Hides the 'layout' child inside the topic header; the header's name text is still kept
		// in headerNameText.
		topicHeaderView.findViewById(R.id.layout).setVisibility(View.GONE);
		// Both headers are added as non-selectable, so taps on them are not treated as topic rows.
		// They are added before notifyDataSetChanged attaches the adapter, which older ListView
		// versions require.
		mListView.addHeaderView(searchHeaderView, null, false);
		mListView.addHeaderView(topicHeaderView, null, false);
		loadingFooter = new LoadingFooter(this);
		mListView.addFooterView(loadingFooter.getView());
		// Creates the adapter here with topicList as it stands, because adapter is still null.
		notifyDataSetChanged();
	}

	/**
	 * Runs after initData, so the first-page request is already queued before any listener is
	 * attached.
	 */
	public void bindListeners() {
		mListView.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(mTextWatcher);
		searchEdit.setOnEditorActionListener(this);
		mListView.setOnScrollListener(new GetTopicsTimelineScrollListener(this));
		searchButton.setOnClickListener(new GetTopicsTimelineSearchClickListener(this));
		topicHeaderView.setOnClickListener(new GetTopicsTimelineDoneClickListener(this));
	}

	public void initData() {
		dao = new TopicDao("");
		loadFirstPage();
	}

	/**
	 * The first call creates the adapter. Later calls point it back at topicList, which replaces
	 * any filtered list it was showing.
	 */
	public void notifyDataSetChanged() {
		if (adapter == null) {
			initAdapter();
		} else {
			adapter.setItems(topicList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trend_timelines);
		initTitleBar(this);
		// initViews must run before initData, because loadTopicsFromServer sets state on
		// loadingFooter.
		initViews();
		initData();
		bindListeners();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		content = searchEdit.getText().toString();
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			doSearch(content);
			break;
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position counts the two header views, so getHeaderViewsCount is subtracted; for example,
		// position 2 maps to index 0 of the active list.
		String topicName = filtering && filteredTopics != null ? filteredTopics.get(position
				- mListView.getHeaderViewsCount()).getName() : topicList.get(position - mListView.getHeaderViewsCount())
				.getName();
		intent.putExtra(TOPIC, "#" + topicName + "#");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("话题输入");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}

}
