/*
 * Lets the user choose members of a cached chat group to mention. loadMembers keeps the active
 * participants of the group, gives each a sort letter and sorts them into allMembers. The indexed
 * contact list and the horizontal strip of chosen people share selectedMembers, and toggleMember
 * keeps the select-all flag and the start button in step with it. Confirming returns the chosen
 * list in the order it was picked, plus the select-all flag. onCreate needs findViews before
 * loadMembers, because updateStartButton writes to startButton.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.IndexedMemberAdapter;
import com.melvenix.android.ui.adapter.SelectedPersonAdapter;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.ui.view.IndexableListView;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectReplyContactActivity extends SwipeBackActivity implements
		View.OnClickListener {

	View headerView;
	IndexableListView contactListView;
	private HorizontalListView selectedListView;
	EditText searchEdit;
	SelectedPersonAdapter selectedAdapter;
	IndexedMemberAdapter contactAdapter;
	ChatGroup group;

	private TextView startButton;
	ImageView selectAllImage;
	TextView localText;
	/**
	 * Number shown in the start button label.
	 */
	private int count = 0;

	/**
	 * Shared by both adapters; new picks are inserted at index 0, so the newest is first.
	 */
	List<Person> selectedMembers = new ArrayList<Person>();
	List<Person> tempMembers = new ArrayList<Person>();
	List<Person> allMembers = new ArrayList<Person>();
	boolean selectAll = false;
	public static final String extraReplyResult = "reply_contact_result";
	public static final String extraAtAll = "at_all";

	private void initAdapters() {
		contactAdapter = new IndexedMemberAdapter(SelectReplyContactActivity.this,
				allMembers, selectedMembers);
		contactListView.setFastScrollEnabled(true);
		contactListView.setAdapter(contactAdapter);

		selectedAdapter = new SelectedPersonAdapter(
				SelectReplyContactActivity.this, selectedMembers);
		selectedListView.setAdapter(selectedAdapter);
	}

	private View.OnClickListener clickListener = new ReplyContactTagClickListener(this);

	/**
	 * In select-all mode the count is the size of allMembers, not of the selection: with 12
	 * members, 3 selected and selectAll true, the button reads (12). A zero count disables the
	 * button.
	 */
	final void updateStartButton() {
		if (selectAll) {
			count = allMembers.size();
		} else {
			if (selectedMembers == null || selectedMembers.size() == 0)
				count = 0;
			else
				count = selectedMembers.size();
		}
		startButton.setText("开始" + "(" + count + ")");
		if (count > 0) {
			startButton.setEnabled(true);
		} else {
			startButton.setEnabled(false);
		}
	}

	/**
	 * Changes only the flag and the icon, not the selection itself.
	 */
	final void setSelectAllState(boolean select) {
		selectAll = select;
		if (selectAll) {
			selectAllImage.setImageResource(R.drawable.common_select_check);
		} else {
			selectAllImage.setImageResource(R.drawable.common_select_uncheck);
		}
	}

	/**
	 * Select-all is cleared before a member is removed while everyone is selected. Adding a member
	 * sets select-all when the sizes match: with 5 members and 4 selected, adding the fifth gives
	 * 5 == 5. A null person is never added.
	 */
	final void toggleMember(Person person) {
		if (selectedMembers.contains(person)) {
			if (selectedMembers.size() == allMembers.size()) {
				setSelectAllState(false);
			}
			selectedMembers.remove(person);

		} else {
			if (person != null) {
				selectedMembers.add(0, person);
				if (selectedMembers.size() == allMembers.size()) {
					setSelectAllState(true);
				}
			}
		}
		if (selectedMembers.size() > 0) {
			startButton.setText("开始" + "(" + selectedMembers.size() + ")");
			startButton.setEnabled(true);
		} else {
			startButton.setText("开始" + "(0)");
			startButton.setEnabled(false);
		}

		contactAdapter.notifyDataSetChanged();
		selectedAdapter.notifyDataSetChanged();
	}

	public void findViews() {
		contactListView = (IndexableListView) findViewById(R.id.nearest_listview);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated without a parent and added as a list header; the search box lives
		// inside it.
		headerView = inflater.inflate(R.layout.select_reply_header, null);
		contactListView.addHeaderView(headerView);
		searchEdit = (EditText) headerView.findViewById(R.id.txtSearchedit);
		searchEdit.setHint("搜索");
		selectedListView = (HorizontalListView) findViewById(R.id.hlv_selected_person);
		startButton = (TextView) findViewById(R.id.confirm_btn);
		selectAllImage = (ImageView) findViewById(R.id.im_select_all);
		localText = (TextView) findViewById(R.id.txt_local);
	}

	public void bindListeners() {
		startButton.setOnClickListener(this);
		contactListView.setOnItemClickListener(new ReplyContactItemClickListener(this));

		selectAllImage.setOnClickListener(new ToggleSelectModeListener(this));

		selectedListView
				.setOnItemClickListener(new ReplySelectedItemClickListener(this));

		searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("选择提及人");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// Nothing happens when no one is selected. The list is reversed in place so the
			// earliest pick comes first in the result.
			if (selectedMembers.size() > 0) {
				Collections.reverse(selectedMembers);
				Intent intent = new Intent();
				intent.putExtra(extraReplyResult, (Serializable) selectedMembers);
				intent.putExtra(extraAtAll, selectAll);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	public void loadMembers() {
		updateStartButton();

		// Requires a groupId extra for a group that Cache can load.
		String groupId = getIntent().getStringExtra("groupId");
		group = Cache.loadGroup(groupId);
		for (Person p : group.paticipant) {
			if (p.isAcitived()) {
				if(p.pinyin != null && p.pinyin.length() > 0){
					// The first pinyin letter, uppercased, becomes the index letter; "zhang" gives
					// "Z", while a non-letter start or empty pinyin gives "#".
					String sortString = p.pinyin.substring(0, 1).toUpperCase();
					if (sortString.matches("[A-Z]")) {
						p.sortLetter = sortString;
					} else {
						p.sortLetter = "#";
					}
				}else{
					p.sortLetter = "#";
				}

				allMembers.add(p);
			}
		}
		Collections.sort(allMembers, new ContactSortComparator(SelectReplyContactActivity.this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_participants_timeline);
		initTitleBar(this);
		findViews();
		loadMembers();
		bindListeners();
		initAdapters();
	}

}
