/*
 * Shows a paged list of the users linked to one user, either those followed (FOCUS_TAG) or
 * followers (FOLLOWERS_TAG), 20 per request. onCreateView sets the network hub and context,
 * onViewCreated builds the list with its hint header and footers, and onActivityCreated reads the
 * arguments and loads the first page. loadData sends the request with a UserRelationLoadCallback.
 * The page the callback gets is read from pageUsers by refreshAdapter and updateFooter.
 * Pull-to-refresh reloads from offset 0, and the scroll listener drives loading of further pages.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.User;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.UserListAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.PullToRefreshHelper;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.util.WeiboConstants;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class UserInfoRelationshipFragment extends KDBaseFragment implements
		OnRefreshListener {

	PullToRefreshLayout refreshLayout;
	com.melvenix.android.ui.view.LoadingFooter footerView;
	UserListAdapter adapter;
	RelativeLayout emptyLayout;

	/**
	 * The list bound to the adapter: a MODE_NONE load replaces it with the fetched page and a
	 * MODE_ONE load appends to it.
	 */
	private List<User> userList;
	private static final String TAG = "FocusFragment";
	/**
	 * MODE_NONE loads the first page again from offset 0, while MODE_ONE loads the page after the
	 * current offset.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_ONE = 1;
	private int offset = 0;
	private JsonRequest request;
	private NetworkHub apiManager;
	ListView listView;
	/**
	 * Each instance holds its own value. newInstance sets it, and initData overwrites it when the
	 * arguments carry "showWhatUsers".
	 */
	private String relationType;
	public static final String FOCUS_TAG = "focus_fragment";
	public static final String FOLLOWERS_TAG = "followers_fragment";
	public static final String TOPICS_TAG = "topics_fragment";
	private final int pageSize = 20;
	/**
	 * newInstance sets this to false for the instance it creates, so that instance hides the
	 * hint header. Other instances keep the default.
	 */
	private boolean showHint = true;
	private View hintHeader;
	private String userId;
	private Context mContext;
	/**
	 * Count shown in the hint header label; it comes from the "relationNumbers" argument and is 0
	 * when that is absent.
	 */
	private int relationNumber = 0;

	public static UserInfoRelationshipFragment newInstance(String relationType) {
		UserInfoRelationshipFragment f = new UserInfoRelationshipFragment();
		f.relationType = relationType;
		f.showHint = false;
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		bindScrollListener();
		loadData(MODE_NONE);
		// Opening a followers list sets the session's followers count to 0.
		if (FOLLOWERS_TAG.equals(relationType)) {
			AccountSession.getDomain().setFollowers(0L);
		}
	}

	private void bindScrollListener() {
		listView.setOnScrollListener(new UserRelationScrollListener(this));
	}

	private void initData() {
		
		// Needs hintHeader and listView, so it depends on onViewCreated having run first.
		userList = new ArrayList<User>();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// 返回给服务器的id表明是获取谁的关注，粉丝，话题
			userId = bundle.getString(WeiboConstants.KEY_USER_ID);
			relationType = bundle.getString("showWhatUsers");
			
			relationNumber = bundle.getInt("relationNumbers", 0);
		}

		// With no user id among the arguments, the list is for the signed-in account.
		if (CommonUtils.isBlankOrNull(userId)) {
			userId = AccountSession.getUser().getId();
		}

		if (showHint) {
			toggleHint(true);
			if (FOCUS_TAG.equals(relationType)) {
				TextView labelView = (TextView) hintHeader
						.findViewById(R.id.hint_text);
				labelView.setText("关注(" + relationNumber + ")");
			} else if (FOLLOWERS_TAG.equals(relationType)) {
				TextView labelView = (TextView) hintHeader
						.findViewById(R.id.hint_text);
				labelView.setText("粉丝(" + relationNumber + ")");
			}

		} else {
			toggleHint(false);
		}
		// pageUsers is still null here, so this only creates the adapter around the empty list
		// before the first response arrives.
		refreshAdapter(MODE_NONE);
	}

	final void updateFooter() {
		// A full page of 20 or more means more may follow, so the footer goes back to idle after 3
		// seconds. Example: 13 users mark the end of the list.
		if ((pageUsers != null) && (pageUsers.size() >= pageSize)) {
			showFooterIdle();
		} else {
			showFooterEnd();
		}
	}

	private void showFooterEnd() {
		footerView.setState(FooterState.TheEnd);
	}

	private void showFooterIdle() {
		footerView.setStateDelayed(FooterState.Idle, 3 * 1000);
	}

	private void toggleHint(boolean show) {
		if (show) {
			// 显示提示头
			hintHeader.findViewById(R.id.colleague_hint_layout).setVisibility(
					View.VISIBLE);
		} else {
			// 隐藏提示头
			hintHeader.findViewById(R.id.colleague_hint_layout).setVisibility(
					View.GONE);
		}
	}

	final void refreshAdapter(int mode) {
		// A null or empty page leaves userList as it is. A MODE_NONE load takes the page list
		// object itself, and later MODE_ONE pages are added into that same object.
		if (pageUsers != null && pageUsers.size() > 0) {
			if (mode == MODE_NONE) {
				userList = pageUsers;
			} else if (mode == MODE_ONE) {
				userList.addAll(pageUsers);
			}
		}
		// The adapter is created once; later loads hand it the list and ask it to redraw.
		if (adapter == null) {
			adapter = new UserListAdapter(mContext, userList);
			listView.setAdapter(adapter);
		} else {
			adapter.setUsers(userList);
			adapter.notifyDataSetChanged();
		}

	}

	List<User> pageUsers;

	final void loadData(final int mode) {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			ToastUtil.showToastMessage(getActivity(),
					getString(R.string.no_connection));
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			footerView.setState(FooterState.Loading);

			// The offset moves before the request goes out. Example: after the first page and two
			// loads-more, offset is 40.
			if (mode == MODE_NONE) {
				offset = 0;
			} else if (mode == MODE_ONE) {
				offset = offset + pageSize;
			}

			if (FOCUS_TAG.equals(relationType)) {
				request = ApiRequests.buildFriendsList(userId, pageSize, offset);
			} else if (FOLLOWERS_TAG.equals(relationType)) {
				request = ApiRequests.buildFollowersList(userId, pageSize,
						offset);
			}

			// The request runs with the application context rather than the fragment's activity,
			// and the callback is told the mode.
			apiManager.getPrimaryEngine().execute(request,
					MelvenixApplication.getContext(),
					new UserRelationLoadCallback(this, mode));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContext is set here because onViewCreated and refreshAdapter use it later.
		apiManager = NetworkHub.getInstance();
		mContext = getActivity();
		final View root = inflater.inflate(R.layout.userinfo_focus_fragment,
				null);
		return root;
	}

	@Override
	public void onRefreshStarted(View view) {
		loadData(MODE_NONE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.focus_refresh_layout);

		emptyLayout = (RelativeLayout) view.findViewById(R.id.show_layout);

		listView = (ListView) view.findViewById(R.id.focusListView);

		// The header is inflated without a parent, and its visibility and label are set later in
		// initData.
		hintHeader = LayoutInflater.from(mContext).inflate(
				R.layout.colleague_hint_header, null, false);

		// 列表底部的分割线
		View dividerView = new View(mContext);
		dividerView.setBackgroundColor(getResources().getColor(
				R.color.common_bg_frame_line));

		dividerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
						R.dimen.common_bg_frame_line)));
		footerView = new LoadingFooter(mContext);
		// Headers and footers go on before initData calls setAdapter; Android releases before 4.4
		// require headers to be added before the adapter is set. The footers are passed as not
		// selectable.
		listView.addHeaderView(hintHeader);
		listView.addFooterView(dividerView, null, false);
		listView.addFooterView(footerView.getView(), null, false);

		PullToRefreshHelper.setupRefresh(getActivity(), this, refreshLayout,
				false);
	}
}
