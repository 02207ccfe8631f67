package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.NetworkDao;
import com.melvenix.android.domain.Network;
import com.melvenix.android.domain.UnreadCount;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.h.status.StatusRequests;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.GroupListAdapter;
import com.melvenix.android.ui.view.NetworkTypesView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全部组织：公司、团队、社区的列表，标题下的类型面板切换显示的类型，点击切换到该组织。
 */
public class NetworkAllFragment extends SwipeBackActivity {

	ListView listView;
	GroupListAdapter adapter;
	NetworkTypesView networkTypesView;
	View networkTypesBg;
	NetworkDao networkDao;

	/**
	 * The list from the server (or the local store) before filtering by type.
	 */
	List<Network> filteredNetworks;

	/**
	 * Unread notices per network sub-domain, from the last unread count.
	 */
	Map<String, Integer> notices;

	/**
	 * One of Network.ALL, COMPANY, TEAM, COMMUNITY.
	 */
	String networkFilter = Network.ALL;

	private List<Network> shownNetworks = new ArrayList<Network>();

	/**
	 * The list last written to networkDao.
	 */
	private List<Network> savedNetworks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_network_all);
		initTitleBar(this);
		networkDao = new NetworkDao(NetworkDao.NetworksTable.TABLE_NAME);

		listView = (ListView) findViewById(R.id.network_all_listview);
		networkTypesView = (NetworkTypesView) findViewById(R.id.network_all_types);
		networkTypesBg = findViewById(R.id.network_all_types_bg);

		adapter = new GroupListAdapter(this, shownNetworks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NetworkItemClickListener(this));
		networkTypesView.setAnimationListener(new NetworkTypeSwitchListener(this));
		networkTypesView.setAnimationListener(new NetworkAllAnimationListener(this));

		// 先显示本地保存的列表
		filteredNetworks = Network.getNetwroks();
		if (filteredNetworks == null) {
			filteredNetworks = networkDao.getAll();
			Network.addNetworks(filteredNetworks);
		}
		savedNetworks = filteredNetworks;
		reloadNetworks();
		refreshAdapter();
		loadNetworks();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle(R.string.menu_left_my_team);
		titleBar.setTitleClickListener(new NetworkAllExpandClickListener(this));
		titleBar.setTopTitleClickListener(new NetworkAllTitleClickListener(this));
	}

	private void loadNetworks() {
		JsonRequest request = AttendanceRequests.getNetworkTreeList();
		NetworkHub.getInstance().getPrimaryEngine().execute(request, this, new CompanyListCallback(this));
	}

	/**
	 * Fills the type lists of Network.CACHE from the full list, keeps the stored copy current and
	 * takes the list of the chosen type for display.
	 */
	void reloadNetworks() {
		List<Network> all = Network.getNetwroks();
		if (all == null) {
			all = new ArrayList<Network>();
		}
		List<Network> companies = new ArrayList<Network>();
		List<Network> teams = new ArrayList<Network>();
		List<Network> communities = new ArrayList<Network>();
		for (Network n : all) {
			if (Network.COMPANY.equals(n.type)) {
				companies.add(n);
			} else if (Network.TEAM.equals(n.type)) {
				teams.add(n);
			} else if (Network.COMMUNITY.equals(n.type)) {
				communities.add(n);
			}
		}
		Network.CACHE.put(Network.COMPANY, companies);
		Network.CACHE.put(Network.TEAM, teams);
		Network.CACHE.put(Network.COMMUNITY, communities);

		// A list that came from the server replaces the stored one.
		if (filteredNetworks != null && filteredNetworks != savedNetworks) {
			savedNetworks = filteredNetworks;
			new LoadNetworksTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		}
		List<Network> chosen = Network.getNetwroks(networkFilter);
		shownNetworks = chosen != null ? chosen : all;
	}

	void refreshAdapter() {
		adapter.setGroups(shownNetworks);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Puts each network's unread notice count on it, keyed by sub-domain.
	 */
	void updateMessageCounts(Map<String, Integer> counts) {
		List<Network> all = Network.getNetwroks();
		if (counts == null || all == null) {
			return;
		}
		for (Network n : all) {
			Integer count = counts.get(n.getSub_domain_name());
			n.message_count = count != null ? count : 0;
		}
	}

	/**
	 * Asks for the unread counts and shows the community notices on the list.
	 */
	void loadCommunityNotices() {
		JsonRequest request = StatusRequests.getUnreadCount(false, false,
				String.valueOf(System.currentTimeMillis()));
		NetworkHub.getInstance().getPrimaryEngine().execute(request, this, new NetworkCallback<JsonRequest>() {
			@Override
			public void onSuccess(int id, JsonRequest packet) {
				if (isFinishing() || packet.jsonObject == null) {
					return;
				}
				notices = new UnreadCount(packet.jsonObject).getCommunityNotices();
				updateMessageCounts(notices);
				refreshAdapter();
			}

			@Override
			public void onFail(int id, JsonRequest packet, AbsException exception) {
			}
		});
	}

	/**
	 * Switches to the network at the list position; a network still under review only says so.
	 */
	void switchNetwork(int position) {
		if (position < 0 || position >= adapter.getCount()) {
			return;
		}
		Network network = (Network) adapter.getItem(position);
		if ("0".equals(network.isALLowInto)) {
			ToastUtil.showToastWithDuration(this, network.name + "(审核中)", Toast.LENGTH_SHORT);
			return;
		}
		if (network.id != null && network.id.equals(UserPrefs.getNetworkId())) {
			finish();
			return;
		}
		ActivityNavigator.switchCompany(this, network.name, network.id);
	}
}
