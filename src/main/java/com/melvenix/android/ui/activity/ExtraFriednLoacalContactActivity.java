/*
 * Lets the user pick contacts from the phone's address book as external partners and, in chatting
 * mode, add them to a selection returned to the caller. onCreate reads the group id, the chatting
 * flag and the preselected persons from the intent, builds the views, then loads contacts on a
 * TaskRunner task whose callback hands the list to onContactsLoaded. Persons whose pinyin equals
 * EnvironmentConfig.suffix are the ones picked on this screen; they sit both in invitedPersons,
 * which the contact adapter shares, and in selectedPersons, which the bottom strip shows.
 * refreshSelectedState and removeSelectedPerson keep the two lists in step and set the confirm
 * button's count, and the selection goes back through finishWithResult or the back key.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.InviteContactAdapter;
import com.melvenix.android.ui.adapter.SelectedPersonAdapter;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.ui.view.InviteSearchBar;
import com.melvenix.android.util.ContactManager2;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外部好友-从通讯录导入外部好友
 */
public class ExtraFriednLoacalContactActivity extends SwipeBackActivity {

	/**
	 * Request code whose OK result carries "userid" and "phone" extras, which onActivityResult
	 * turns into a marked Person added to invitedPersons.
	 */
	public static final int REQUEST_CODE_SELECT_CONTACT = 101;

	/**
	 * 权限提示
	 */
	private View permissionView;
	/**
	 * 搜索框
	 */
	private View searchBox;
	/**
	 * 联系人列表
	 */
	ListView listView;
	/**
	 * 联系人列表的适配器
	 */
	InviteContactAdapter adapter;
	/**
	 * 联系人列表的适配器的数据集
	 */
	List<InvitableContact> contactList;
	/**
	 * 搜索结果数据集
	 */
	List<InvitableContact> searchResultList;
	/**
	 * 字母条
	 */
	ImageView alphabetIndex;
	/**
	 * 字母条的提示
	 */
	TextView alphabetToast;
	/**
	 * 搜索辅助
	 */
	InviteSearchBar searchHelper;
	/**
	 * 搜索输入框
	 */
	EditText searchEdit;
	/**
	 * 搜索框内的取消搜索的按钮
	 */
	ImageView searchClear;

	private final String indexLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * 加载联系人的请求ID
	 */
	private int searchRequestId = -1;
	/**
	 * 上次搜索的请求ID
	 */
	private int inviteRequestId = -1;

	/**
	 * 是否是从聊天界面进来的
	 */
	boolean fromChatting = false;
	/**
	 * 已选择人员的横向列表
	 */
	private HorizontalListView selectedListView;
	/**
	 * 已选择的适配器
	 */
	private SelectedPersonAdapter selectedAdapter;
	/**
	 * Persons passed in by the caller, group members included, plus any marked persons picked
	 * here; null when not chatting and no list was passed, in which case refreshSelectedState
	 * returns at once.
	 */
	List<Person> selectedPersons;
	/**
	 * Marked subset of the selection, holding only persons whose pinyin equals
	 * EnvironmentConfig.suffix; created only in chatting mode.
	 */
	List<Person> invitedPersons;
	/**
	 * 完成按钮
	 */
	private TextView confirmButton;
	/**
	 * 完成按钮的点击事件
	 */
	View.OnClickListener onConfirmClickListener = new ExtraFriendRefreshClickListener(this);
	/**
	 * 底部布局
	 */
	private RelativeLayout bottomLayout;

	PersonDao contactDao;
	/**群组id*/
	private String groupId;
	/**
	 * Set to this at the start of onCreate, before initViews and loadContacts hand it to adapters
	 * and helpers.
	 */
	Activity mActivity;

	/**
	 * 初始化view
	 */
	private void initViews() {
		// Runs first because it fills searchEdit, which the InviteSearchBar built further down
		// receives.
		initSearchBox();

		permissionView = findViewById(R.id.invite_local_contact_permission);

		listView = (ListView) findViewById(R.id.invite_local_contact_listview);
		// 去掉分隔线
		listView.setDivider(null);
		listView.setDividerHeight(0);
		// adapter
		contactList = new ArrayList<InvitableContact>();
		// The adapter gets contactList itself; onContactsLoaded refills that same list in place,
		// so the adapter keeps seeing the current contacts.
		adapter = new InviteContactAdapter(mActivity, contactList);
		adapter.setInviteListener(new ExtraFriendContactActionListener(this));
		adapter.setInviteMode(false);
		adapter.setGroupId(groupId);
		adapter.setSelectMode(fromChatting);
		if(fromChatting){
			adapter.addListener = new ExtraFriendSelectListener(this);
			invitedPersons = new ArrayList<>();
			// Seeds invitedPersons with already selected persons that carry the marker; e.g. a
			// selection of member A and marked B gives [B].
			if(selectedPersons!=null&&!selectedPersons.isEmpty()){
				for(Person p:selectedPersons){
					if(EnvironmentConfig.suffix.equals(p.pinyin)){
						invitedPersons.add(p);
					}
				}
			}
			// Assigns the list object itself, so later edits to invitedPersons reach the adapter
			// on the next notifyDataSetChanged.
			adapter.persons = invitedPersons;
		}

		listView.setAdapter(adapter);

		alphabetIndex = (ImageView) findViewById(R.id.invite_local_contact_alphabet);
		alphabetToast = (TextView) findViewById(R.id.invite_local_contact_alphabet_toast);
		alphabetToast.setVisibility(View.GONE);

		searchHelper = new InviteSearchBar(mActivity, null, searchEdit, "外部好友");
		searchHelper.setGroupId(groupId);
		searchHelper.setAllowInvite(fromChatting);

		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		confirmButton.setVisibility(View.VISIBLE);
		// Starts disabled; refreshSelectedState, called below once the bottom views exist, enables
		// it when the selection is not empty.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(onConfirmClickListener);

		bottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
		bottomLayout.setVisibility(fromChatting ? View.VISIBLE : View.GONE);

		selectedListView = (HorizontalListView) findViewById(R.id.hlv_selected_person);
		selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
		selectedListView.setAdapter(selectedAdapter);
		// Needs confirmButton, bottomLayout and selectedAdapter assigned above, since it updates
		// all three.
		refreshSelectedState();
		selectedListView.setOnItemClickListener(new ExtraFriendItemClickListener(this));
	}

	private void initListeners() {
		// 列表触摸
		listView.setOnTouchListener(new ExtraFriendTouchListener(this));
		// 字母条触摸
		alphabetIndex.setOnTouchListener(new ExtraFriendIndexBarTouchListener(this));

	}

	/**
	 * 设置标题栏左侧按钮的文字，优先使用intent传入的标题
	 */
	private void initTitleBarLeftText() {
		String back = getString(R.string.nav_back);
		String title = back;
		if (getIntent() != null) {
			String titleFromIntent = getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");
			if (!TextUtils.isEmpty(titleFromIntent)) {
				title = titleFromIntent;
			}
		}
		getTitleBar().setLeftBtnText(title);
	}


	/**
	 * 搜索栏
	 */
	private void initSearchBox() {
		searchBox = findViewById(R.id.invite_local_contact_searchbox);
		searchEdit = (EditText) findViewById(R.id.txtSearchedit);
		searchEdit.setHint(R.string.invite_colleague_hint_searchbox);
		searchClear = (ImageView) findViewById(R.id.search_header_clear);
		searchEdit.addTextChangedListener(new ExtraFriendSearchTextWatcher(this));
		
		searchClear.setOnClickListener(new ExtraFriendClearSearchListener(this));
	}

	/**
	 * 联系人的加载进行
	 */
	private void loadContacts() {
		// 先看权限，再联系人
		setPermissionVisible(!ContactManager2.getInstance(mActivity).hasContacts(mActivity));

		// The dialog stays up until onContactsLoaded dismisses it; the task id is kept so
		// onDestroy can cancel the load.
		ProgressDialogHelper.getInstance().showMessageDialog(mActivity, "请稍候...");
		searchRequestId = TaskRunner.sendForResult(null, new ExtraFriendLoadContactsCallback(this));

	}

	/**
	 * Returns the whole selection, the caller's persons plus marked ones, with the confirm-to-end
	 * flag set, unlike the back-key path in onKeyDown, which leaves that flag out.
	 */
	final void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("intent_selected_from", (Serializable) selectedPersons);
		data.putExtra("intent_is_confirm_to_end", true);
		setResult(RESULT_OK, data);
		super.finish();
	}

	/**
	 * Rebuilds selectedPersons in place as its unmarked persons followed by all of invitedPersons,
	 * then updates the confirm button. Example: selected [A, marked B] and invited [B, C] give [A,
	 * B, C] and the button reads 开始(3); an empty result reads 开始 and disables it.
	 */
	final void refreshSelectedState() {

		if (selectedPersons == null) {
			return;
		}
		// Collects the unmarked persons, which are the ones kept when the list is rebuilt.
		List<Person> toRemove = new ArrayList<>();
		for(Person p:selectedPersons){
			if(!EnvironmentConfig.suffix.equals(p.pinyin)){
				toRemove.add(p);
			}
		}
		if(selectedPersons!=null){
			selectedPersons.clear();
			selectedPersons.addAll(toRemove);
		}
		if(invitedPersons!=null&&!invitedPersons.isEmpty()){
			selectedPersons.addAll(invitedPersons);
		}

		selectedAdapter.notifyDataSetChanged();

		if (selectedPersons.size() > 0) {

			if ("bottom_right".equals("bottom_right")) {
				confirmButton.setText("开始" + "(" + selectedPersons.size() + ")");
				confirmButton.setEnabled(true);
			} else if ("bottom_right".equals("top_right")) {
				titleBar.setRightBtnText("开始" + "(" + selectedPersons.size() + ")");
				titleBar.setRightBtnEnable(true);
			}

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
	}

	/**
	 * Replaces contactList's contents in place, treating a null result as empty, and scrolls to
	 * the top. It hides the permission hint only when contacts arrived, so an empty load leaves
	 * the hint as loadContacts set it.
	 */
	final void onContactsLoaded(List<InvitableContact> result) {
		ProgressDialogHelper.getInstance().dismissDialog();
		contactList.clear();
		if (result != null) {
			contactList.addAll(result);
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(0);
		// 如果有联系人信息，就不显示权限框了
		if (!contactList.isEmpty()) {
			setPermissionVisible(false);
		}
	}

	/**
	 * 更新联系人列表和搜索结果中对应联系人的邀请状态
	 */
	final void updateInviteStatus(InvitableContact target, int status) {

		// The target is set directly, and every entry with an equal getMapKey in contactList and
		// in searchResultList is set too; searchResultList is skipped when null, and only the
		// contact list adapter is notified.
		target.inviteStauts = status;
		for (InvitableContact contact : contactList) {
			if (contact.getMapKey().equals(target.getMapKey())) {
				contact.inviteStauts = status;
			}
		}
		adapter.notifyDataSetChanged();

		if (searchResultList != null) {
			for (InvitableContact contact : searchResultList) {
				if (contact.getMapKey().equals(target.getMapKey())) {
					contact.inviteStauts = status;
				}
			}
		}

	}

	/**
	 * 显示权限提示时隐藏搜索框和字母条，反之亦然
	 * 
	 * @param visible 是否显示权限提示
	 */
	private void setPermissionVisible(boolean visible) {
		permissionView.setVisibility(visible ? View.VISIBLE : View.GONE);
		searchBox.setVisibility(visible ? View.GONE : View.VISIBLE);
		alphabetIndex.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	/**
	 * Removes p if an equal person is present and updates the confirm text, 开始(0) and disabled
	 * when nothing is left. It then rebuilds invitedPersons from the marked persons still
	 * selected, so a removed marked person also leaves the contact adapter's list. Relies on
	 * invitedPersons, which exists only in chatting mode.
	 */
	final void removeSelectedPerson(Person p) {
		if (selectedPersons.contains(p)) {
			int id = selectedPersons.indexOf(p);
			selectedPersons.remove(id);
		}
		if (selectedPersons.size() > 0) {
			confirmButton.setText("开始" + "(" + selectedPersons.size() + ")");
			confirmButton.setEnabled(true);

		} else {
			confirmButton.setText("开始" + "(0)");
			confirmButton.setEnabled(false);
		}
		selectedAdapter.notifyDataSetChanged();
		invitedPersons.clear();
		if(selectedPersons!=null&&!selectedPersons.isEmpty()){
			for(Person cp:selectedPersons){
				if(EnvironmentConfig.suffix.equals(cp.pinyin)){
					invitedPersons.add(cp);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 取消上次的搜索请求，并按关键字重新搜索
	 * 
	 * @param term 搜索关键字
	 */
	final void searchByKeyword(String term) {
		// Cancels the previous search before starting the new one, and the new task id replaces
		// the old one for the next cancel and for onDestroy.
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(inviteRequestId, true);
		inviteRequestId = TaskRunner.sendForResult(null, new ExtraFriendContactSearchTask(this, term));
	}

	final void showAlphabetToast(int position, String letter) {
		// A negative position hides the letter popup; otherwise it shows the given letter.
		if (position < 0) {
			alphabetToast.setVisibility(View.GONE);
		} else {
			alphabetToast.setVisibility(View.VISIBLE);
			alphabetToast.setText(letter);
		}
	}

	/**
	 * <p>
	 * 找sectionName在通讯录列表中第一次出现的位置<br />
	 * "!"返回-2，"荐"返回0，找不到返回-1
	 * </p>
	 */
	public int getSectionPosition(String sectionName) {
		int position = 0;
		if (("!").equals(sectionName)) {
			position = -2;
		} else if (!"荐".equals(sectionName)) {
			for (int i = 0; i < contactList.size(); i++) {
				if (contactList.get(i).getSort_key().toString().equals(sectionName)) {
					// Adds the list's header count so the result is a ListView position; e.g. one
					// header and the first sort key "B" at index 3 gives 4.
					return listView.getHeaderViewsCount()+i;
				}
			}
			position = -1;
		}
		return position;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK go to super; OK results are handled only for
		// REQUEST_CODE_SELECT_CONTACT.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			switch (requestCode) {
				case REQUEST_CODE_SELECT_CONTACT: {
					String userid = data.getStringExtra("userid");
					String phone = data.getStringExtra("phone");
					// Builds a marked person from the returned id and phone; the suffix in pinyin
					// is what refreshSelectedState and removeSelectedPerson use to tell it apart
					// from the caller's persons. It is not added again if invitedPersons already
					// contains an equal Person.
					Person p = new Person();
					p.id = userid;
					p.defaultPhone = phone;
					p.pinyin = EnvironmentConfig.suffix;
					if(!invitedPersons.contains(p)){
						invitedPersons.add(p);
					}
					adapter.notifyDataSetChanged();
					refreshSelectedState();
				}
				break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		// Read before initViews, which uses all three values; selectedPersons stays null only when
		// not chatting and no list was passed.
		groupId = getIntent().getStringExtra("intent_extra_groupid");
		fromChatting = getIntent().getBooleanExtra("intent_extra_from_chatting", false);
		selectedPersons = (List<Person>) getIntent().getSerializableExtra("intent_selected_person");// 获取当前选择的人员(包括群组成员)
		if (selectedPersons == null && fromChatting) {// 群组未传值进来
			selectedPersons = new ArrayList<Person>();
		}

				
		contactDao = new PersonDao(mActivity);

		contactDao.setExtMode(true);

		setContentView(R.layout.act_extrafriend_local_contact);

		initTitleBar(this);
		// Runs before initListeners and loadContacts, which use the list, alphabet bar and
		// permission views found here.
		initViews();
		initListeners();
		loadContacts();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消加载请求
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(searchRequestId, true);
		// 取消搜索请求
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(inviteRequestId, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In chatting mode the back key is consumed and returns the current selection with
		// RESULT_OK; other keys, and back outside chatting mode, fall through to super.
		boolean eat = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (fromChatting) {
					eat = true;
					Intent data = new Intent();
					data.putExtra("intent_selected_from", (Serializable) selectedPersons);
					setResult(RESULT_OK, data);
					finish();
				}
				break;
		}

		return eat || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopTitle("添加商务伙伴");
		// The left button's text is set next, taken from the intent title when one is given and
		// otherwise the back string.
		titleBar.setTopLeftClickListener(new ExtraFriendSubmitClickListener(this));
		initTitleBarLeftText();
	}

}
