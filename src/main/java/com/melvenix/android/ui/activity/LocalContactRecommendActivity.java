/*
 * Lists recommended contacts loaded by a background task and collects selected Person entries in a
 * horizontal strip, with a confirm button showing the count. selectedPeople is the shared
 * selection. When IS_FROM_DEPT_ADD_PEOPLE is set, the intent's list replaces it before initViews
 * builds the selected adapter on it. refreshSelectedState and removeSelected keep the button label
 * and preselectedPeople in step with that list. inviteUsers sends each selected user id in an
 * add-person request for the orgId extra. With the department flag, a back press returns the
 * selection as the result.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.InviteContactAdapter;
import com.melvenix.android.ui.adapter.SelectedPersonAdapter;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.ui.view.InviteSearchBar;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.AddPersonRequest;
import com.dornemex.eas.eclite.openaccess.UserListResponse;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 本地人脉关系 推荐页面
 *
 */
public class LocalContactRecommendActivity extends SwipeBackActivity {
	ListView recommendList;
	TextView emptyText;
	InviteContactAdapter recommendAdapter;

	List<InvitableContact> recommendPeople = null;

	/**
	 * Holds the id returned by TaskRunner.sendForResult, and stays -1 until requestRecommend runs.
	 */
	private int requestId = -1;

	private InviteSearchBar progressHelper;

	private void initData() {
		recommendPeople = new ArrayList<InvitableContact>();
		requestRecommend();
	}

	private void requestRecommend() {
		// A progress dialog is shown before the task is submitted; the task is given this
		// activity.
		ProgressDialogHelper.getInstance().showMessageDialog(this, "请稍候...");
		requestId = TaskRunner.sendForResult(null, new HottestPeopleRequestTask(this));
	}

	final void inviteUsers() {
		// buildUserIdArray returns null for an empty selection, so personList is null in that
		// case.
		JSONArray array = buildUserIdArray(selectedPeople);
		AddPersonRequest request = new AddPersonRequest();
		UserListResponse responseData = new UserListResponse();
		request.orgId = getIntent().getStringExtra("orgId");
		request.personList = array;
		RequestHelper.execute4(this, request, responseData, new LocalContactAddCallback(this));
	}

	private void finishWithSelection() {
		Intent intent = new Intent();
		intent.putExtra("intent_selected_from", (Serializable) selectedPeople);
		intent.putExtra("intent_is_confirm_to_end", true);
		finish();
	}

	/**
	 * Drops entries whose pinyin equals EnvironmentConfig.suffix and then appends
	 * preselectedPeople, so those entries move to the end. For example, [A, B, C] with B marked
	 * and preselected [B] becomes [A, C, B].
	 */
	private void refreshSelectedState() {
		List<Person> tempSelectedPeople = new ArrayList<Person>();
		for (Person person : selectedPeople) {
			if (!EnvironmentConfig.suffix.equals(person.pinyin)) {
				tempSelectedPeople.add(person);
			}
		}
		if (selectedPeople != null) {
			selectedPeople.clear();
			selectedPeople.addAll(tempSelectedPeople);
		}
		if (preselectedPeople != null && !preselectedPeople.isEmpty()) {
			selectedPeople.addAll(preselectedPeople);
		}
		selectedAdapter.notifyDataSetChanged();
		if (selectedPeople.size() > 0) {
			if ("bottom_right".equals("bottom_right")) {
				confirmButton.setText("开始(" + selectedPeople.size() + ")");
				confirmButton.setEnabled(true);
			}
			// Redraws the bottom bar so the new count is shown.
			bottomLayout.postInvalidate();
		} else {
			if ("bottom_right".equals("bottom_right")) {
				confirmButton.setText("开始");
				confirmButton.setEnabled(false);
			}
		}
	}

	/**
	 * Each person becomes {"userId": wbUserId}. A person whose put throws JSONException is logged
	 * and left out, and a null or empty list gives null.
	 */
	private JSONArray buildUserIdArray(List<Person> selectedPeople) {
		if (selectedPeople != null && selectedPeople.size() != 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < selectedPeople.size(); i++) {
				Person person = selectedPeople.get(i);
				JSONObject object = new JSONObject();
				try {
					object.put("userId", person.wbUserId);
					array.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return array;

		}
		return null;
	}

	final void updateInviteStatus(InvitableContact person, int status) {
		// The passed contact is updated even if it is not in recommendPeople, and the adapter is
		// refreshed so every matching row redraws.
		person.inviteStauts = status;
		// 同一个人可能出现在多个条目中，按 mapKey 判断是否同一个人并一起更新状态
		for (InvitableContact contact : recommendPeople) {
			if (contact.getMapKey().equals(person.getMapKey())) {
				contact.inviteStauts = status;
			}
		}

		recommendAdapter.notifyDataSetChanged();
	}

	final void removeSelected(Person person) {
		// Removes only the first equal entry. The label then shows the count, and "开始(0)" disables
		// the button when the selection is empty.
		if (selectedPeople.contains(person)) {
			int index = selectedPeople.indexOf(person);
			selectedPeople.remove(index);
		}
		if (selectedPeople.size() > 0) {
			confirmButton.setText("开始(" + selectedPeople.size() + ")");
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setText("开始(0)");
			confirmButton.setEnabled(false);
		}

		selectedAdapter.notifyDataSetChanged();
		// Rebuilt from the remaining selection, keeping only entries whose pinyin equals
		// EnvironmentConfig.suffix.
		preselectedPeople.clear();
		if (selectedPeople != null && !selectedPeople.isEmpty()) {
			for (Person p : selectedPeople) {
				if (EnvironmentConfig.suffix.equals(p.pinyin)) {
					preselectedPeople.add(p);
				}
			}
		}

		recommendAdapter.notifyDataSetChanged();
	}

	private TextView confirmButton;
	/**
	 * Created at field initialization with this activity, before onCreate runs.
	 */
	View.OnClickListener confirmClickListener = new LocalContactRetryListener(this);
	private HorizontalListView selectedListView;
	private SelectedPersonAdapter selectedAdapter;
	/**
	 * Public and replaced in onCreate by the intent's list when the department flag is set, so the
	 * selected adapter must be built after that.
	 */
	public List<Person> selectedPeople = new ArrayList<Person>();
	private List<Person> preselectedPeople = new ArrayList<Person>();
	private RelativeLayout bottomLayout;
	boolean fromDeptAddPeople = false;

	private void initViews() {
		recommendList = (ListView) findViewById(R.id.lv_local_recommend);
		emptyText = (TextView) findViewById(R.id.tv_show_recommend_null);
		recommendList.setDivider(null);
		recommendList.setDividerHeight(0);

		confirmButton = (TextView) findViewById(R.id.confirm_btn);

		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(confirmClickListener);
		bottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
		// The selection bar is shown only when the screen is opened from department add-people.
		bottomLayout.setVisibility(fromDeptAddPeople ? View.VISIBLE : View.GONE);
		selectedListView = (HorizontalListView) findViewById(R.id.hlv_selected_person);
		selectedAdapter = new SelectedPersonAdapter(this, selectedPeople);
		selectedListView.setAdapter(selectedAdapter);
		// Needs selectedAdapter and confirmButton assigned first, because it updates both.
		refreshSelectedState();
		selectedListView.setOnItemClickListener(new LocalContactItemClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_localcontactrecommend);
		fromDeptAddPeople = getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_PEOPLE", false);
		if (fromDeptAddPeople) {
			// Unchecked cast of the serializable extra. If the extra is missing, selectedPeople
			// becomes null.
			selectedPeople = (List<Person>) getIntent().getSerializableExtra("intent_selected_person");
		}
		setupTitleBar();
		initViews();
		initData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without the department flag, keys get default handling. With it, back returns the
		// selection as RESULT_OK and consumes the event.
		if (!fromDeptAddPeople) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.putExtra("intent_selected_from", (Serializable) selectedPeople);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setupTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setBtnStyleDark(true);
		String headerTitle = getString(R.string.nav_back);

		if (getIntent() != null) {
			String bundlString = getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");
			// A non-empty BUNDLE_TITLEBAR_TITLE extra replaces the default nav_back text on the
			// left button.
			if (!TextUtils.isEmpty(bundlString)) {
				headerTitle = bundlString;
			}
		}

		titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, headerTitle);
		titleBar.setTopTitle("可能认识的同事");
		titleBar.setTopLeftClickListener(new LocalContactConfirmListener(this));
	}

}
