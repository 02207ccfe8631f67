/*
 * Lets the user pick people from a contact list, with a check-all header and a horizontal strip of
 * chosen people, and hands the picks back to the caller as the activity result. The rows come from
 * an intent extra, with blacklisted people filtered out. If that list is empty, they are loaded by
 * a task for a group id or copied from the static NavOrgActivity.selectedPersonsResult, which is
 * then cleared. The one selectedList instance is shared by both adapters, so every change to it is
 * followed by notifyDataSetChanged on them. Item taps, the strip, the header and the confirm
 * button all route through toggleSelect, toggleSelectAll, addSelectedPersons and returnResult.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionContactActivity extends SwipeBackActivity {
	public static final String EXTRA_FROM_WHERE = "fromwhere";    //来源
	public static final String EXTRA_IS_FROM_WHAT = "intent_is_from_what";//是什么请求过来的
	public static final String EXTRA_ORG_NAME = "intent_org_name";//组织节点名称
	public static final String EXTRA_IS_FROM_UNALLOT_PERSON_SELECT = "IS_FROM_UnallotPersonSelect";//是否从未分配人员选择进入
	/**
	 * Built on originalList and the shared selectedList, so it must be notified after either list
	 * changes in place.
	 */
	com.melvenix.android.ui.adapter.IndexedMemberAdapter contactAdapter;

	private String sourceFrom = ""; // 代表是从哪里进入本Activity
	private boolean allChecked = false; // 全选按钮状态
	boolean confirmToShare = false;// 是否为确认分享
	private String orgName = "";//通讯录底部展示的组织架构节点名称
	private boolean multipleChoice = true;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls this class's finish, so the current selection is set as the result before
		// super handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private String fromWhat;//是什么请求过来的
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_contact_layout);
		initTitleBar(this);
		initViews();
		initData();
		bindListeners();
	}

	private ImageView checkImage ;
	private LinearLayout departmentHeader;
	private TextView openedDepartment;
	View emptyView;
	private ListView mListView;
	private void initViews() {
		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		openedDepartment = (TextView) findViewById(R.id.opened_deparment);
		departmentHeader = (LinearLayout)findViewById(R.id.department_header_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
		checkImage = (ImageView) findViewById(R.id.choose_tick);
		mListView = (ListView) findViewById(R.id.collection_person_list_view);
		emptyView = findViewById(R.id.nav_org_empty_member);
	}
	
	private void bindListeners() {
		mListView.setOnItemClickListener(new CollectionItemSelectListener(this));
		departmentHeader.setOnClickListener(new CollectionSubmitListener(this));
	}

	//已选中的人员
	List<Person> selectedList;
	List<Person> originalList;
	private HorizontalListView selectedPersonList;
	private com.melvenix.android.ui.adapter.SelectedPersonAdapter selectedAdapter;
	private TextView confirmButton;
	private RelativeLayout bottomLayout;
	private boolean fromUnallotPerson = false;
	@SuppressWarnings("unchecked")
	private void initData() {
		multipleChoice = getIntent().getBooleanExtra("is_multiple_choice", true);
		List<Person> selectedPersons = (List<Person>) getIntent().getSerializableExtra("intent_selected_person");
		originalList = (List<Person>) getIntent().getSerializableExtra("intent_original_datas");
		confirmToShare = getIntent().getBooleanExtra("intent_is_confirm_to_share", false);
		fromWhat = getIntent().getStringExtra(EXTRA_IS_FROM_WHAT);
		orgName = getIntent().getStringExtra(EXTRA_ORG_NAME);
		fromChatting = getIntent().getBooleanExtra("intent_extra_from_chatting", false);
		if(fromChatting){
			groupId = getIntent().getStringExtra("extra_intent_groupid_from_chat");
			// These members are skipped by select-all and flagged in the list, so people already
			// in the chat are not added again.
			chatGroupMembers = Cache.getGroupParticipants(groupId);
		}
		
		fromUnallotPerson = getIntent().getBooleanExtra(EXTRA_IS_FROM_UNALLOT_PERSON_SELECT, false);
		// Defaults a missing extra to an empty string so the title bar is given a non-null title.
		if(fromWhat == null ){
			fromWhat="";
			
		}
		getTitleBar().setTopTitle(fromWhat);
		if (!multipleChoice) {
			// In single-choice mode the check-all header cannot be tapped, and toggleSelect keeps
			// at most one pick.
			departmentHeader.setEnabled(false);
		}
		if (selectedList == null) {
			// Created once here; both adapters get this same instance, so later changes show in
			// both without passing a new list.
			selectedList = new ArrayList<Person>();
		}
		
		selectedPersonList = (HorizontalListView) findViewById(R.id.hlv_selected_person);
		selectedAdapter = new com.melvenix.android.ui.adapter.SelectedPersonAdapter(this, selectedList);
		selectedPersonList.setAdapter(selectedAdapter);
		
		selectedPersonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Ignores taps outside the current strip, such as a position left over after a
				// removal.
				if (position < 0 || position >= selectedList.size())
					return;
				
				Person personSelected = selectedList.get(position);
				// The tapped chip is always in selectedList, so toggling it removes that person.
				toggleSelect(personSelected);
				refreshCheckState();
			}
		});
		
		if (originalList == null) {
			originalList = new ArrayList<Person>();
		}
		// The filtered list is what the adapter, the bottom bar and the all-selected check use
		// from here on.
		originalList=PersonContactsSelectActivity.filterBlacklist(originalList);
		contactAdapter = new com.melvenix.android.ui.adapter.IndexedMemberAdapter(this, originalList,selectedList);
		mListView.setAdapter(contactAdapter);
		updateBottomBar();
		
		if ("bottom_right".equals("top_right")) {
			confirmButton.setVisibility(View.GONE);
			titleBar.setRightBtnStatus(View.VISIBLE);			
			titleBar.setRightBtnText("开始");
			titleBar.setRightBtnEnable(false);	
			titleBar.setTopRightClickListener(clickListener);
		} else if ("bottom_right".equals("bottom_right")) {
			// This branch runs: the bottom confirm button carries the start action and stays
			// disabled until someone is picked.
			titleBar.setRightBtnStatus(View.INVISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setEnabled(false);
			
			confirmButton.setOnClickListener(clickListener);
		}
		
		// Preselected people from the caller; if the extra is null, only the list is refreshed.
		addSelectedPersons(selectedPersons);        //将选中的人员添加
		refreshCheckState();
		
		// Chooses the label that logSessionEvent reports.
		sourceFrom = getIntent().getExtras().getString(EXTRA_FROM_WHERE);
		if (originalList == null || originalList.isEmpty()) {
			String groupId = getIntent().getStringExtra("extra_intent_groupid");
			if (!TextUtils.isEmpty(groupId)) {
				// The id is kept so onDestroy can cancel the load if the screen closes first.
				requestId = TaskRunner.sendForResult(null, new ContactLoadTask(CollectionContactActivity.this, groupId));
			} else {
				if (null != NavOrgActivity.selectedPersonsResult && !NavOrgActivity.selectedPersonsResult.isEmpty()) {
					originalList.addAll(NavOrgActivity.selectedPersonsResult);
					// People already in the chat stay in the list but get isShowInSelectViewBottm
					// set to false.
					if (fromChatting && chatGroupMembers != null && chatGroupMembers .size() > 0) {
						for (int i = 0; i < originalList.size(); i++) {
							if (chatGroupMembers.contains(originalList.get(i))) {
								originalList.get(i).isShowInSelectViewBottm=false;
							}
						}
					}
					// The static result is consumed here, so a later open of this screen does not
					// show the same people again.
					if (null != NavOrgActivity.selectedPersonsResult) {
						NavOrgActivity.selectedPersonsResult.clear();
						NavOrgActivity.selectedPersonsResult = null;
					}
					contactAdapter.notifyDataSetChanged();
					updateBottomBar();
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private String groupId = "" ;

	View.OnClickListener clickListener = new ShareConfirmListener(CollectionContactActivity.this);
	
	/**
	 * Calls super.finish directly, because this class's finish would replace the result with one
	 * that lacks the confirm-to-end flag.
	 */
	final void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("intent_selected_from", (Serializable)selectedList);
		intent.putExtra("intent_is_confirm_to_end", true);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	/**
	 * Returns the selection without the confirm-to-end flag; this runs on every finish.
	 */
	private void setResultData() {
		Intent intent = new Intent();
		intent.putExtra("intent_selected_from", (Serializable)selectedList);
		setResult(RESULT_OK, intent);
	}

	//设置底部那条线
	final void updateBottomBar() {
		if (originalList != null && originalList.size() > 0) {
			// Shows the org node name if one was passed, otherwise the select-all label; coming
			// from unallotted-person selection always shows the select-all label.
			openedDepartment.setText(StringUtils.isNotEmpty(this.orgName) ?this.orgName : "全选");
			if (fromUnallotPerson) {
				openedDepartment.setText("全选");
			}
			bottomLayout.setVisibility(View.VISIBLE);
		}
		// The check-all header appears only in multiple-choice mode with at least one row;
		// refreshCheckState relies on this visibility.
		if (multipleChoice && originalList.size() > 0) {
			departmentHeader.setVisibility(View.VISIBLE);
		} else {
			departmentHeader.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新全选框显示状态
	 */
	private void refreshCheckState() {
		// With original [A, B] and selected [A, B, C], every row is selected, so the box shows
		// checked; extra picks outside the list don't matter.
		if (departmentHeader.getVisibility() == View.VISIBLE) {
			allChecked = isAllSelected(selectedList, originalList);
			if (allChecked) {
				checkImage.setImageResource(R.drawable.common_select_check);
			} else {
				checkImage.setImageResource(R.drawable.common_select_uncheck);
			}
		}
	}

	//按入口上报发起会话选人事件
	private void logSessionEvent() {
		EventReporter.reportKpiSource(CollectionContactActivity.this,"发起会话选人");
		if ("department".equals(sourceFrom)) {
			EventReporter.reportEventLabel(this,
			        "session_adduser", "我的部门");
		} else if ("organization".equals(sourceFrom)) {
			EventReporter.reportEventLabel(this,
			        "session_adduser", "组织架构");
		} else if ("existing_multisession".equals(sourceFrom)) {
			EventReporter.reportEventLabel(this,
			        "session_adduser", "已有会话");
		}
	}
	/**
	 * Clears or fills the visible rows depending on allChecked, then flips the flag. When filling,
	 * chat members are left out, so the flag can be true while some rows stay unchecked.
	 */
	final void toggleSelectAll(List<Person> visiableDatas) {
		if (allChecked) {
			for (Person person : visiableDatas) {
				if (person != null && selectedList.contains(person)) {
					selectedList.remove(person);
				}
			}
			checkImage.setImageResource(R.drawable.common_select_uncheck);
			allChecked = false;
		} else {
			// 记录群成员，在选人列表中的不添加到selected中
			for (Person person : visiableDatas) {
				if (person != null && !selectedList.contains(person)) { //当选中的列表中不包含
					if (!(fromChatting && chatGroupMembers != null
							&& chatGroupMembers.size() > 0 && chatGroupMembers
								.contains(person))) {
						selectedList.add(person);
					}
				}
				
			}
			checkImage.setImageResource(R.drawable.common_select_check);
			allChecked = true;
			// Reports once for each entry now selected, so with three people selected the event is
			// logged three times.
			for (int i = 0; i < selectedList.size(); i++) {
				logSessionEvent();
			}
		}

	}
	/**
	 * Adds people not yet selected and skips duplicates. The button count is the size of the list
	 * passed in, not of selectedList: passing two people gives "开始(2)".
	 */
	final void addSelectedPersons(List<Person> visiableDatas) {
		if (visiableDatas == null) {
			contactAdapter.notifyDataSetChanged();
		} else {
			for (Person person : visiableDatas) {
				if (!selectedList.contains(person)) { //当选中的列表中不包含
						selectedList.add(person);
				}
			}
			selectedAdapter.notifyDataSetChanged();
			if (visiableDatas.size() > 0) {
				if ("bottom_right".equals("bottom_right")) {
					confirmButton.setText("开始"
					        + "(" + visiableDatas.size() + ")");
					confirmButton.setEnabled(true);
				} else if ("bottom_right".equals("top_right")) {
					titleBar.setRightBtnText("开始"
					        + "(" + visiableDatas.size() + ")");
					titleBar.setRightBtnEnable(true);
				}
				
				// Redraws the bottom bar from any thread once the button text has changed.
				bottomLayout.postInvalidate();
			} else {
				if ("bottom_right".equals("bottom_right")) {
					confirmButton.setText("开始");
					confirmButton.setEnabled(false);
				} else if ("bottom_right".equals("top_right")) {
					titleBar.setRightBtnText("开始");
					titleBar.setRightBtnEnable(false);
				}
				
			}
			contactAdapter.notifyDataSetChanged();
		}

	}
	boolean fromChatting = false;
	List<Person> chatGroupMembers = new ArrayList<Person>();

	/**
	 * An empty list is never "all selected", and null rows are ignored. Membership uses contains,
	 * so it depends on Person equality.
	 */
	private boolean isAllSelected(List<Person> selectedData, List<Person> slideData) {
		if (slideData.size() == 0) {
			return false;
		}
		for (Person person : slideData) {
			if (person == null) {
				continue;
			}
			if (!selectedData.contains(person)) {
				return false;
			}
		}
		return true;
	}
	
	final void toggleSelect(Person personSelected) {
		if (selectedList.contains(personSelected)) {
			// Removes by index, so only the first matching entry goes.
			int index = selectedList.indexOf(personSelected);
			selectedList.remove(index);
		} else {
			if (!multipleChoice) {
				// In single-choice mode, picking A and then B leaves only [B].
				selectedList.clear();
			}
			// Put at the front so the strip shows the newest pick first.
			selectedList.add(0, personSelected);
			logSessionEvent();
		}
		refreshCheckState();
		if (selectedList.size() > 0) {
			confirmButton.setText("开始" +  "(" + selectedList.size() + ")");
			confirmButton.setEnabled(true);
		} else {
			// Unlike addSelectedPersons, an empty selection here shows an explicit zero count.
			confirmButton.setText("开始" +  "(0)");
			confirmButton.setEnabled(false);
		}
		contactAdapter.notifyDataSetChanged();
		selectedAdapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		// Every close, including the title bar's back button, reports the selection with
		// RESULT_OK.
		setResultData();
		super.finish();
	}

	// 加载组织架构人员信息
	private int requestId = -1;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestId > 0) {
			TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
		}
		// Clears the static result here too, in case the screen closes before initData consumes
		// it.
		if (null != NavOrgActivity.selectedPersonsResult) {
			NavOrgActivity.selectedPersonsResult.clear();
			NavOrgActivity.selectedPersonsResult = null;
		}
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("");
		titleBar.setRightBtnStatus(View.INVISIBLE);
		// The left title button finishes through CollectionFinishListener, and the right one stays
		// hidden because the bottom button is used.
		titleBar.setTopLeftClickListener(new CollectionFinishListener(this));
	}
}
