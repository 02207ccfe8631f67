/*
 * Shows a service's progress as a vertical timeline in a pull-to-refresh list, with the data
 * fetched through BillApi. newInstance stores the service id, type and time as fragment arguments,
 * and onCreate reads them back. onCreateView inflates the layout, prepares the DynamicLayout and
 * calls initData, which shows the loading state and sends the request with separate response and
 * error listener objects. Pull-to-refresh and refresh() both run initData again. The nested
 * ProgressAdapter turns each EvaluationItem into a timeline row, picking the dot colour, state
 * text, arrow and click listener from the item's type number and status string.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationItem;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationOrder;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;
import com.sysadex.enterprise.ui.widget.xlist.XListView;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.belralio.mechatlibrary.MechatChat;
import com.belralio.mechatlibrary.MechatChatOptions;
import com.belralio.mechatlibrary.MechatVisitorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * (Shows the progress of a service as a timeline list)
 */
public class ServiceProgressFragment extends BaseFragment implements DynamicLayout.OnRetryListener, XListView.OnXListViewListener {

	/**
	 * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
	 * them; both sides must use these same constants.
	 */
	private static final String ARG_SERVICE_ID = "1";

	private static final String ARG_SERVICE_TYPE = "2";
	private static final String ARG_TIME = "8";

	private String serviceId;//业务id

	private String serviceType;//业务类型

	private String time;//时间

	//这个为图标类型提取的数据
	EvaluationOrder progressData;

	//图标数据适配器 （这里把保存视图状态的类也写在这里）
	ProgressAdapter adapter;

	/**
	 * Created only in onCreate, and only when arguments are present, so it stays null for a
	 * fragment built without them.
	 */
	Handler mHandler;

	/**
	 * Reset to null at the start of every initData call, so each load or reload starts from a
	 * cleared value.
	 */
	String lastRequestId = null;
	XListView progressList;
	DynamicLayout dynamicLayout;
	View view;
	/**
	 * Set to true by onRefresh just before it reloads, which lets a pull-to-refresh load be told
	 * apart from the first load.
	 */
	boolean isRefreshing = false;

	/**
	 * Creating the fragment through this factory is what lets onCreate find the three values; a
	 * null argument is stored and read back as null.
	 */
	public static ServiceProgressFragment newInstance(String serviceId, String serviceType, String time) {
		ServiceProgressFragment fragment = new ServiceProgressFragment();
		Bundle args = new Bundle();
		args.putString(ARG_SERVICE_ID, serviceId);
		args.putString(ARG_SERVICE_TYPE, serviceType);
		args.putString(ARG_TIME, time);
		fragment.setArguments(args);
		return fragment;
	}



	/**
	 * Stops both the refresh header and the load-more footer animations, then sets the shown
	 * refresh time to a fixed "just now" label instead of a real timestamp.
	 */
	final void onRefreshDone() {
		progressList.stopRefresh();
		progressList.stopLoadMore();
		progressList.setRefreshTime("刚刚");
	}

	/**
	 * Builds visitor info from the logged-in user's nickname and phone plus two fixed custom
	 * parameters and registers it against the current activity. It then starts a chat session with
	 * default options, so the user data is attached before the chat opens.
	 */
	private void startCustomService() {
		MechatChatOptions chatConfig = new MechatChatOptions();
		MechatVisitorInfo chatParams = new MechatVisitorInfo();
		Map<String, String> visitor_info = new HashMap<String, String>();
		visitor_info.put("realName", LoginStorage.loadUser().getNickname());
		visitor_info.put("tel", LoginStorage.loadUser().getPhone());
		Map<String, String> params = new HashMap<String, String>();
		params.put("自定义1", "www.service.example");
		params.put("自定义2", "大财务云测试");
		chatParams.setVisitorInfo(getActivity(), visitor_info, params, null);
		MechatChat chat = MechatChat.getInstance();
		chat.startChat(chatConfig);
	}

	/**
	 * Looks the person up in the cache by id; if found, opens ChatActivity with the id, the person
	 * object, name, opened flag and default phone as extras, and otherwise only shows a short
	 * toast.
	 */
	private void openChatWithPerson(String from) {
		Person p = PersonCacheItem.getPersonDetail(from);
		if (p != null) {
			Intent intent = new Intent();
			intent.putExtra("userId", p.id);
			intent.putExtra("header", p);
			intent.putExtra("title", p.name);
			intent.putExtra("hasOpened", p.hasOpened());
			intent.putExtra("defaultPhone", p.defaultPhone);
			intent.setClass(getActivity(), ChatActivity.class);
			startActivity(intent);
		} else {
			ToastUtils.showShortToastAppContext("客服偷懒中...");
		}

	}

	/**
	 * Pull-to-refresh is turned on and load-more is turned off, so the list is set up for refresh
	 * only and onLoadMore is left empty.
	 */
	@Override
	protected void findViews(View v) {
		super.findViews(v);
		progressList = (XListView) v.findViewById(R.id.progress_list);
		customServiceButton = (Button) v.findViewById(R.id.custom_service);
		progressList.setPullRefreshEnable(true);
		progressList.setPullLoadEnable(false);
	}


	@Override
	public void onLoadMore() {

	}


	/**
	 * Uses dynamicLayout, so it may run only after onCreateView has found and initialised that
	 * layout. The response and error listeners each hold this fragment so they can update it when
	 * the request finishes.
	 */
	@Override
	protected void initData() {
		super.initData();
		lastRequestId = null;
		dynamicLayout.showProgress(true);
		BillApi.getOrderServiceInfo(serviceId, serviceType, time, new ServiceProgressResponseListener(ServiceProgressFragment.this),
				new ServiceProgressErrorListener(ServiceProgressFragment.this));
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		progressList.setXListViewListener(this);
		// The click listener is given this fragment so it can reach the fragment's chat methods.
		customServiceButton.setOnClickListener(new ServiceProgressManagerChatClickListener(ServiceProgressFragment.this));
	}


	/**
	 * If there are no arguments, serviceId, serviceType, time and mHandler all stay null, and
	 * initData then sends null parameters.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			serviceId = getArguments().getString(ARG_SERVICE_ID);
			serviceType = getArguments().getString(ARG_SERVICE_TYPE);
			time = getArguments().getString(ARG_TIME);
			mHandler = new Handler();
		}
	}

	private Button customServiceButton;
	private TextView titleView;
	private TextView subtitleView;

	/**
	 * 显示服务名称和备注
	 */
	final void bindProgressDetails() {
		// Looks the header views up in the inflated root, so it needs onCreateView to have run and
		// progressData to be set before it is called.
		titleView = (TextView) view.findViewById(R.id.serviceName);
		subtitleView = (TextView) view.findViewById(R.id.remarks);
		titleView.setText(progressData.getServiceName());
		subtitleView.setText(progressData.getServiceRemark());
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself; the container is passed only for layout parameters.
		view = inflater.inflate(R.layout.fragment_service_progress, container, false);
		// 初始化动态布局
		dynamicLayout = (DynamicLayout) view.findViewById(R.id.progress_layout);
		// Initialising the layout and registering this fragment as its failure listener must
		// happen before initData, because initData calls showProgress on it straight away.
		dynamicLayout.init();
		dynamicLayout.setFailureListener(this);
		initData();
		return view;
	}

	@Override
	public void onRefresh() {
		// The flag is set before reloading so code running later can tell this load came from a
		// pull gesture.
		isRefreshing = true;
		initData();
	}

	@Override
	public void refresh() {
		initData();
	}

	/**
	 * (This is the adapter for the progress list.)
	 */
	class ProgressAdapter extends BaseAdapter {

		/**
		 * An explicit handle on the outer fragment, so click listeners built from the adapter can
		 * reach fragment state.
		 */
		final ServiceProgressFragment fragment = ServiceProgressFragment.this;


		/**
		 * Stays null when the single-argument constructor is used; it is only set by the
		 * two-argument constructor.
		 */
		private List<EvaluationItem> items;
		Context context;

		//空的数据适配器
		ProgressAdapter(Context context) {
			this.context = context;
		}

		//带数据的数据适配器
		ProgressAdapter(Context context, List<EvaluationItem> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		/**
		 * (这里获取视图的方法都是图标item视图的一些自适应内容)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			//声明图标item的状态视图类
			ViewHolder holder;

			//首先检查convertView是否为空 是空的话就新建一个view然后绑定holder对象
			if (convertView == null) {
				// A new row is inflated only when the list has no recycled view to reuse; parent
				// is passed for layout parameters but the row is not attached to it.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_time_line_item, parent, false);
				holder = new ViewHolder();

				holder.point = (ImageView) convertView.findViewById(R.id.point);
				holder.progressName = (TextView) convertView.findViewById(R.id.progress_name);
				holder.progressState = (TextView) convertView.findViewById(R.id.progress_state);
				holder.progressNext = (ImageView) convertView.findViewById(R.id.progress_next);
				holder.upLine = convertView.findViewById(R.id.up_line);
				holder.downLine = convertView.findViewById(R.id.down_line);

				holder.progressItem = (RelativeLayout) convertView.findViewById(R.id.progress_item);

				// The holder is stored as the view's tag so a recycled row skips all the
				// findViewById lookups.
				convertView.setTag(holder);
			} else { // 如果不为空时就直接获取该holder中保存的转态视图
				holder = (ViewHolder) convertView.getTag();
			}

			// 第一和最后一个的上下竖杠不显示
			if (position == 0) {
				// The upward line is hidden on the first row and the downward line on the last.
				// For 3 items: row 0 hides up, row 1 shows both, row 2 hides down. With one item,
				// row 0 takes this first branch, so its downward line stays visible.
				holder.upLine.setVisibility(View.INVISIBLE);
				holder.downLine.setVisibility(View.VISIBLE);
			} else if (position == getCount() - 1) {
				holder.upLine.setVisibility(View.VISIBLE);
				holder.downLine.setVisibility(View.INVISIBLE);
			} else {
				holder.upLine.setVisibility(View.VISIBLE);
				holder.downLine.setVisibility(View.VISIBLE);
			}

			//先把标题放上去
			holder.progressName.setText(items.get(position).getServiceItemName());
			// Computed once and used by types 9 and 10 with opposite meanings: a type 9 row
			// becomes clickable only when it has content, and a type 10 row only when it has none.
			boolean srcContentEmpty = NumberUtils.isEmpty(items.get(position).getContent());

			// 按item类型(9~14)和状态("1"灰色, "2"黄色, "3"绿色)设置显示内容
			holder.progressState.setText("");
			// Recycled rows keep the previous row's text, arrow and listener, so these are cleared
			// first. setClickable(false) comes after setOnClickListener(null) because Android's
			// setOnClickListener makes the view clickable even when the listener is null.
			holder.progressNext.setImageDrawable(null);
			holder.progressItem.setOnClickListener(null);
			holder.progressItem.setClickable(false);
			if (9 == items.get(position).getItemPropsId()) {
				if ("1".equals(items.get(position).getStatus())) {
					holder.point.setImageResource(R.drawable.point_gray);
				} else if ("2".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_yellow);
					//添加监听器
					if (!srcContentEmpty) {
						holder.progressNext.setImageResource(R.drawable.next_new);
						// Status "2" and status "3" rows of the same type get different listener
						// classes, and each one is given the adapter so it can reach the items and
						// the fragment.
						holder.progressItem.setOnClickListener(new ServiceAdvOpenListener(ProgressAdapter.this));
					}
				} else if ("3".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_green);
					//添加监听器
					if (!srcContentEmpty) {
						holder.progressNext.setImageResource(R.drawable.next_new);
						holder.progressItem.setOnClickListener(new ServiceAdvOpenAltListener(ProgressAdapter.this));
					}
				}
			} else if (10 == items.get(position).getItemPropsId()) {

				if ("1".equals(items.get(position).getStatus())) {
					holder.point.setImageResource(R.drawable.point_gray);
				} else if ("2".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_yellow);
					//添加监听器
					if (srcContentEmpty) {
						holder.progressNext.setImageResource(R.drawable.next_new);
						holder.progressItem.setOnClickListener(new MaterialCommitClickListener(ProgressAdapter.this));
					}
				} else if ("3".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_green);
					//添加监听器
					if (srcContentEmpty) {
						holder.progressNext.setImageResource(R.drawable.next_new);
						holder.progressItem.setOnClickListener(new MaterialCommitAltClickListener(ProgressAdapter.this));
					}

				}
			} else if (11 == items.get(position).getItemPropsId()) {
				if ("1".equals(items.get(position).getStatus())) {
					holder.point.setImageResource(R.drawable.point_gray);
				} else if ("2".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_yellow);
					// A type 11 row in status "2" shows the arrow but gets no listener, so it
					// stays non-clickable after the reset above.
					holder.progressNext.setImageResource(R.drawable.next_new);

				} else if ("3".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_green);

				}
			} else if (12 == items.get(position).getItemPropsId()) {

				if ("1".equals(items.get(position).getStatus())) {
					holder.point.setImageResource(R.drawable.point_gray);
				} else if ("2".equals(items.get(position).getStatus())) {
					// A type 12 row in status "2" writes its content only when the content is
					// non-null and non-empty; otherwise the state text stays cleared from the
					// reset.
					if (items.get(position).getContent() != null && items.get(position).getContent().length() > 0) {
						holder.progressState.setText(items.get(position).getContent());
					}
					holder.point.setImageResource(R.drawable.point_yellow);

				} else if ("3".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_green);

					//点击可以进入的其他页面展示
					holder.progressNext.setImageResource(R.drawable.next_new);
					// Inside the adapter, this is the adapter itself, the same object that other
					// branches pass as ProgressAdapter.this.
					holder.progressItem.setOnClickListener(new ServiceAdwOpenListener(this));

				}

			} else if (13 == items.get(position).getItemPropsId()) {

				if ("1".equals(items.get(position).getStatus())) {
					holder.point.setImageResource(R.drawable.point_gray);
				} else if ("2".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_yellow);
				} else if ("3".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_green);
				}

			} else if (14 == items.get(position).getItemPropsId()) {

				if ("1".equals(items.get(position).getStatus())) {
					holder.point.setImageResource(R.drawable.point_gray);
				} else if ("2".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_yellow);
					//添加可点击按钮
					holder.progressNext.setImageResource(R.drawable.next_new);
					// A type 14 row in status "2" gets both the arrow and a listener. In status
					// "3" it gets a different listener but no arrow.
					holder.progressItem.setOnClickListener(new ServiceRateClickListener(ProgressAdapter.this));

				} else if ("3".equals(items.get(position).getStatus())) {
					holder.progressState.setText(items.get(position).getContent());
					holder.point.setImageResource(R.drawable.point_green);
					//添加监听器
					holder.progressItem.setOnClickListener(new ServiceRateAltClickListener(ProgressAdapter.this));
				}
			}

			// The same view, new or recycled, is returned after every field has been set for this
			// position.
			return convertView;
		}

		//这是item视图状态的类（这个类使用来保存各个item状态视图信息的）（跟holder地位是一样的）
		class ViewHolder {
			/**
			 * Filled once when a row is inflated and then reused for every position that row later
			 * shows.
			 */
			ImageView point; //状态点
			TextView progressName; //进度名称
			TextView progressState; //进度信息
			ImageView progressNext; //我的理解是个标记图片符
			RelativeLayout progressItem;

			View unusedView;
			View upLine; //向上的竖杠
			View downLine; //向下的竖杠
			TextView timeText;//不显示
		}

	}

}
