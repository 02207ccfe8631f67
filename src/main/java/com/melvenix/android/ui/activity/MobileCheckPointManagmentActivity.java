/*
 * Manages attendance check-in points. On creation it reads an optional deep-link URI and then does
 * one of three things: it opens the point-editing screen prefilled with coordinates, fetches the
 * point list, or loads one attendance rule by id. The in-memory checkPoints list is the copy that
 * adds, edits and removals change, and it is then pushed to the adapter with replaceItems. Whether
 * the list is empty decides which of the list view, the empty layout and the title-bar add button
 * are shown. Views and the adapter are set up in onCreate before loadData, because the result
 * handling below writes to both.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.adapter.BaseObjectAdapter;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class MobileCheckPointManagmentActivity extends SwipeBackActivity {
	public static String FROM_WHERE_KEY = "fromWherekey";
	ListView checkPointListView;
	private TextView commitButton;
	String fromWhere;
	CheckPointAdapter adapter;
	RelativeLayout emptyLayout;

	private double mLon, mLat;// 经度，纬度
	private String featureName, address;// 地点，具体地址
	private String attendSetId;// 签到规则id

	/**
	 * Points currently shown. Results from the editing screen change this list before it is handed
	 * to the adapter.
	 */
	List<SignPosition> checkPoints = new ArrayList<SignPosition>();

	private void bindListeners() {
		commitButton.setOnClickListener(new CheckPointAddClick(this));
	}

	private void initAdapter() {
		adapter = new CheckPointAdapter(this);
		checkPointListView.setAdapter(adapter);
	}

	/**
	 * 获取签到点列表
	 */
	private void fetchCheckPointList() {
		ProgressDialogHelper.getInstance().showMessageDialog(this,
				"正在获取签到点，请稍候");
		// Asks for the first 200 rule sets starting at offset 0. The callback receives this
		// activity to handle the response.
		final JsonRequest request = AttendanceRequests.listAttendanceSets(0,
				200);
		NetworkHub.getInstance().getPrimaryEngine()
				.execute(request, getApplicationContext(),
						new CheckPointListCallback(this));
	}

	/**
	 * 启动设置签到点
	 */
	private void openSetCheckPoint() {
		Bundle bundle = new Bundle();
		bundle.putString(MoBileSignSetCheckPointActivity.fromWhereKey,
				"adminSetPoint");
		// Prefills the editor with the coordinates and names taken from the deep link, so the
		// admin starts at the linked location.
		SignPosition signPosition = new SignPosition();
		signPosition.lat = mLat;
		signPosition.lng = mLon;
		signPosition.positionName = featureName;
		signPosition.address = address;

		bundle.putSerializable(
				MoBileSignSetCheckPointActivity.checkPointInfoKey, signPosition);
		ActivityNavigator.launchActivity(this,
				MoBileSignSetCheckPointActivity.class, bundle);
	}

	/**
	 * 确认删除
	 */
	final void confirmDelete(SignPosition signPosition) {
		// Only the confirm button leads to deleteCheckPoint; the cancel listener receives just the
		// activity.
		DialogUtils.showButtonDialogOptions(
				this,
				"确认删除签到点",
				ToastUtils2.getString(R.string.mobilesign_setcheckpoint_delete),
				"取消", new NoOpDialogListener(this),
				"确认",
				new DeleteCheckPointClick(this, signPosition),
				true, true);
	}

	/**
	 *删除签到点 
	 */
	final void deleteCheckPoint(SignPosition signPosition) {
		ProgressDialogHelper.getInstance().showMessageDialog(this,
				"正在删除签到点，请稍候");
		// The progress dialog is shown before this check, so a null point gets a dialog but no
		// request.
		if (signPosition != null) {
			final FormRequest request = AttendanceRequests
					.deleteAttendSet(signPosition.id);
			NetworkHub.getInstance().getPrimaryEngine()
					.execute(request, getApplicationContext(),
							new DeleteCheckPointCallback(this, signPosition));
		}
	}

	/**
	 * 从列表移除该点
	 */
	final void removeCheckPoint(SignPosition signPosition) {
		// A null point or one with a blank id leaves the list and the views unchanged. Otherwise
		// any entry whose id matches is removed.
		if (signPosition != null && !StringUtils.isBlank(signPosition.id)) {
			for (int i = 0; i < (checkPoints.size()); i++) {
				if (signPosition.id.equals(checkPoints.get(i).id)) {
					checkPoints.remove(i);
				}
			}
			// When the last point is gone, the list and the add button are hidden and the empty
			// layout is shown instead of an empty adapter.
			if (checkPoints.isEmpty()) {
				checkPointListView.setVisibility(View.GONE);
				titleBar.setRightBtnStatus(View.INVISIBLE);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				adapter.replaceItems(checkPoints);
			}
		}
	}

	/**
	 * 解析地址参数
	 */
	private void parseIntent(Intent intent) {
		if (intent == null)
			return;
		Uri data = intent.getData();
		if (data == null)
			return;
		// Each parameter is read in order. If latitude or longitude is missing or not numeric,
		// Double.valueOf throws, the catch drops it, and every later field stays unset, so both
		// coordinates stay 0.
		try {
			attendSetId = DeepLinkRouter.getQueryParam(data, "attendSetId");
			mLat = Double
					.valueOf(DeepLinkRouter.getQueryParam(data, "latitude"));
			mLon = Double
					.valueOf(DeepLinkRouter.getQueryParam(data, "longitude"));
			featureName = DeepLinkRouter.getQueryParam(data, "positionName");
			address = DeepLinkRouter.getQueryParam(data, "address");
		} catch (Exception e) {
		}
	}

	private void initViews() {
		checkPointListView = (ListView) findViewById(R.id.managment_setcheckpoint_listview);
		commitButton = (TextView) findViewById(R.id.tv_addpoint_commit);
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_nocheckpoint);
		// The extras are optional; fromWhere stays null when the activity is started without them.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromWhere = bundle.getString(FROM_WHERE_KEY);
		}
	}

	/**
	 * 获取某一个签到规则的全部信息
	 */
	private void loadCheckPoint(String attendId) {
		ProgressDialogHelper.getInstance().showDialog(this, "请稍候",
				true, true);
		FormRequest request = AttendanceRequests.findAttendSetForEdit(attendId);
		NetworkHub.getInstance().getPrimaryEngine()
				.execute(request, getApplicationContext(),
						new CheckPointDetailCallback(this));
	}

	/**
	 * 根据传入的参数执行不同的任务
	 */
	private void loadData() {
		// A coordinate of exactly 0 on either axis counts as absent. For example, latitude 30.5
		// with longitude 0 skips the editor and falls through to the id checks.
		if (mLon != 0 && mLat != 0) { // 带有经纬度时直接设置签到点
			openSetCheckPoint();
		} else if (StringUtils.isNullString(attendSetId)) { // 没有规则id时获取签到点列表
			fetchCheckPointList();
		} else { // 按规则id获取签到规则
			loadCheckPoint(attendSetId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null)
			return;
		// Results are handled only for request code 38, and only when the returned intent is
		// non-null.
		if (requestCode == 38) {
			SignPosition signPosition = (SignPosition) data
					.getSerializableExtra(MoBileSignSetCheckPointActivity.forResultPointKey);
			// Result code 36 removes the returned point from the list.
			if (resultCode == 36) {
				removeCheckPoint(signPosition);
			} else if (resultCode == 37) {// 添加或修改
				// An added or edited point needs a non-blank id, because matching is done by id.
				if (signPosition == null
						|| StringUtils.isBlank(signPosition.id))
					return;
				checkPointListView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				titleBar.setRightBtnIcon(R.drawable.selector_common_white_btn_create);
				titleBar.setRightBtnStatus(View.VISIBLE);
				// An entry with the same id is replaced in place, keeping its position. For
				// example, when editing the second of three points, count becomes 1 and nothing is
				// appended. An unmatched id is added at the end.
				int count = 0;
				for (int i = 0; i < checkPoints.size(); i++) {
					SignPosition position = checkPoints.get(i);
					if (signPosition.id.equals(position.id)) {
						checkPoints.remove(i);
						checkPoints.add(i, signPosition);
						count++;
					}
				}
				if (count == 0) {
					checkPoints.add(signPosition);
				}
				adapter.replaceItems(checkPoints);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_managementsetcheckpoint);
		initTitleBar(this);
		initViews();
		bindListeners();
		initAdapter();
		// The URI is parsed only after the views exist, and loadData depends on the fields it
		// fills.
		parseIntent(getIntent());
		loadData();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setSystemStatusBg(this);
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		titleBar.setTopTitle("签到点管理");
		titleBar.setRightBtnStatus(View.INVISIBLE);
		// The create icon is set only for admins. The button itself stays invisible until a point
		// is added through onActivityResult.
		if (CurrentUser.get().isAdmin())
			titleBar.setRightBtnIcon(R.drawable.selector_common_white_btn_create);
		titleBar.setTopRightClickListener(new CheckPointAddClickListener(this));
	}

	class CheckPointAdapter extends BaseObjectAdapter<SignPosition> {
		final MobileCheckPointManagmentActivity activity = MobileCheckPointManagmentActivity.this;

		public CheckPointAdapter(Context context) {
			super(context, R.layout.checkpoint_managment_list_item);
		}

		@Override
		protected void bindItemView(final SignPosition item, View v, int position) {
			// The holder is cached on the row view, so recycled rows skip the findViewById
			// lookups.
			ViewHolder holder = (ViewHolder) v.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.titleView = (TextView) v
						.findViewById(R.id.tv_setcheckpoint);
				holder.remarkView = (TextView) v
						.findViewById(R.id.tv_setcheckpoint_remark);
				v.setTag(holder);
			}
			// When a remark name exists, it becomes the main title and the original position name
			// moves to the second line. Without one, the second line is hidden.
			if (!StringUtils.isBlank(item.positionNameRemark)) {
				holder.remarkView.setVisibility(View.VISIBLE);
				holder.titleView.setText(item.positionNameRemark);
				holder.remarkView.setText(item.positionName);
			} else {
				holder.titleView.setText(item.positionName);
				holder.remarkView.setVisibility(View.GONE);
			}
			// Listeners are reattached on every bind, so a recycled row always acts on the item it
			// currently shows.
			v.setOnClickListener(new CheckPointItemClickListener(this, item));
			v.setOnLongClickListener(new CheckPointItemLongClickListener(this, item));
		}

		class ViewHolder {
			TextView titleView, remarkView;
		}
	}
}
