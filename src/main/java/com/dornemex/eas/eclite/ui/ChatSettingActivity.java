/*
 * Runs the chat settings screen: a participant grid with a settings header and footer, switches
 * for push and collection, and entry points for renaming, adding members, starting a new group,
 * clearing records and searching files. onCreate loads the group from Cache by "groupId", or
 * builds a type-1 group from "userId", then calls initViews before setupContent, because
 * setupContent uses the footer views and switches. Each server change goes through
 * RequestHelper.execute with a callback object that receives this activity. Results from child
 * screens come back in onActivityResult and become rename, add or create requests. finish reports
 * the flag fields to the caller.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.image.ImageData;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.request.AddGroupUserRequest;
import com.dornemex.eas.eclite.request.CreateGroupRequest;
import com.dornemex.eas.eclite.request.DeleteGroupRecordRequest;
import com.dornemex.eas.eclite.request.DeleteGroupUserRequest;
import com.dornemex.eas.eclite.request.EmptyGroupResponse;
import com.dornemex.eas.eclite.request.GroupFavoriteRequest;
import com.dornemex.eas.eclite.request.GroupFavoriteResponse;
import com.dornemex.eas.eclite.request.GroupInfoResponse2;
import com.dornemex.eas.eclite.request.GroupNameRequest;
import com.dornemex.eas.eclite.request.GroupNameResponse;
import com.dornemex.eas.eclite.request.GroupParticipantSync;
import com.dornemex.eas.eclite.request.PushToggleRequest;
import com.dornemex.eas.eclite.request.PushToggleResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ChatSettingActivity extends SwipeBackActivity {

	/**
	 * Attached in getView to each visible delete button, whose tag holds that person's id.
	 */
	private View.OnClickListener deleteClickListener = new MemberDeleteClickListener(
			this);
	/**
	 * Set from the "userId" extra; used to build the group when no group id is given, and in the
	 * contact selector's ext check.
	 */
	String userId = "";
	/**
	 * Package-visible like deleteAll, quitGroup and searchType; finish copies all four into the
	 * result intent.
	 */
	boolean markAllAsRead = false;
	boolean deleteAll = false;
	/**
	 * From the "IsSetName" extra: when true, onCreate opens the name editor at once, and leaving
	 * that editor without RESULT_OK also finishes this screen.
	 */
	boolean isSetName = false;
	/**
	 * Ids of placeholder Person entries added after the real members; getView draws the add and
	 * delete icons for them instead of a photo.
	 */
	private final static String ADD_MARK = "+add";
	private final static String DEL_MARK = "-del";
	boolean quitGroup = false;
	/**
	 * Set to true only when the file search screen returns RESULT_OK, and then sent back as the
	 * "hasChatFiles" extra.
	 */
	private boolean hasChatFiles = false;
	int searchType = -1;

	public static final int REQUEST_CREATE_GROUP = 1;
	public static final int REQUEST_ADD_MEMBERS = 2;
	public static final int REQUEST_EDIT_GROUP_NAME = 3;
	public static final int REQUEST_SEARCH_FILES = 4;

	/**
	 * Id of the latest TaskRunner task that loads external members; stays -1 until one is sent,
	 * and onDestroy cancels it.
	 */
	private int extRequestId=-1;

	ChatGroup group;
	View headerView;
	View footerView;
	GridViewWithHeaderAndFooter participantGrid;
	ParticipantAdapter participantAdapter;
	SwitchCompat pushSwitch;
	SwitchCompat collectSwitch;

	/**
	 * 点击群名编辑监听
	 */
	private View.OnClickListener groupNameClickListener = new SettingActivityClickListenerN(
			this);
	private AdapterView.OnItemClickListener participantItemClickListener = new MemberItemClickListener(
			this);
	private View.OnClickListener memberClickListener = new MemberEditDoneListener(
			this);
	/**
	 * 退出群聊的点击监听
	 */
	private View.OnClickListener quitGroupClickListener = new QuitGroupClickListener(
			this);

	/**
	 * 清除所有聊天记录
	 */
	private View.OnClickListener deleteRecordClickListener = new ClearAllClickListener(
			this);

	/**
	 * 开启或关闭消息提醒
	 */
	private View.OnClickListener pushToggleClickListener = new SettingActivityClickListenerV(
			this);

	private View.OnClickListener collectClickListener = new InviteClickListener(
			this);

	/**
	 * 聊天记录中的搜索
	 */
	private View.OnClickListener searchClickListener = new SearchMenuClickListener(
			this);

	/**
	 * The header and footer are inflated without a parent and added to the grid; both switches
	 * live in the footer, so this must run before setupContent or refreshPushSwitch.
	 */
	private void initViews() {

		LayoutInflater inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.fag_xtchat_setting_header, null);
		footerView = inflater.inflate(R.layout.fag_xtchat_setting_footer, null);

		participantGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.groupParticipantView);
		participantGrid.addHeaderView(headerView);
		participantGrid.addFooterView(footerView);
		pushSwitch = (SwitchCompat) footerView
				.findViewById(R.id.switch_push);
		collectSwitch = (SwitchCompat) footerView
				.findViewById(R.id.switch_collect);
	}

	/**
	 * Sends a DeleteGroupRecordRequest for the current group id, with the result handled by
	 * ClearHistoryCallback; does nothing when group is null.
	 */
	final void loadGroupDetail() {
		if (group == null) {
			return;
		}

		DeleteGroupRecordRequest req = new DeleteGroupRecordRequest();
		req.setGroupId(group.groupId);

		RequestHelper.execute(this, req, new EmptyGroupResponse(),
				new ClearHistoryCallback(this));
	}

	/**
	 * 更改Push提醒的设置
	 */
	final void updatePushStatus() {
		if (group == null)
			return;

		PushToggleRequest req = new PushToggleRequest();
		req.setGroupId(group.groupId);
		// The flag is the state being asked for, the opposite of the current one: push enabled
		// sends 0, push disabled sends 1. The callback receives the same flag.
		int flag = group.isEnablePush() ? 0 : 1;
		req.setStatus(flag);
		RequestHelper.execute(this, req, new PushToggleResponse(),
				new PushSettingCallback(this, flag));
	}

	final void updateCollectStatus() {
		if (group == null)
			return;

		GroupFavoriteRequest req = new GroupFavoriteRequest();
		req.setGroupId(group.groupId);

		// Same inversion as push: a collected group sends 0 and an uncollected one sends 1.
		int flag = group.isCollected() ? 0 : 1;
		req.setStatus(flag);
		RequestHelper.execute(this, req, new GroupFavoriteResponse(),
				new FavoriteCallback(this, flag));
	}

	/**
	 * Needs group to be non-null and pushSwitch to be set by initViews.
	 */
	final void refreshPushSwitch() {

		pushSwitch.setChecked(group.isEnablePush());
	}

	/**
	 * Applies only to ext groups; the task id is kept so onDestroy can cancel it.
	 */
	private void loadExtPersons() {
		if (group == null || !group.isExtGroup())
			return;
		
		extRequestId = TaskRunner.sendForResult(null, new MembersLoadCallback(this));
	}

	final void setCollectChecked(boolean flag) {

		collectSwitch.setChecked(flag);
	}

	/**
	 * Builds the adapter from group.paticipant, then configures the footer by group type. Type 2
	 * shows the name row, the add and delete items, the quit button, and a title count of the list
	 * size plus one (4 listed gives "(5人)"). Other types get only the add item.
	 */
	final void setupContent() {
		participantAdapter = new ParticipantAdapter(group.paticipant);
		participantGrid.setAdapter(participantAdapter);
		participantGrid.setOnItemClickListener(participantItemClickListener);

		if (group != null && 2 == group.groupType) {
			View groupNameLayout = footerView
					.findViewById(R.id.groupNameContainer);
			groupNameLayout.setVisibility(View.VISIBLE);
			TextView groupName = (TextView) footerView
					.findViewById(R.id.groupName_editor);
			groupName.setText(group.groupName);

			groupNameLayout.setOnClickListener(groupNameClickListener);
			addActionItems();

			footerView.findViewById(R.id.logoutGroup).setOnClickListener(
					quitGroupClickListener);

			titleBar.setTopTitle("聊天信息" + "("
					+ (group.paticipant.size() + 1) + "人)");
		} else {
			addAddItem();
			footerView.findViewById(R.id.groupNameContainer).setVisibility(
					View.GONE);
			footerView.findViewById(R.id.logoutGroup).setVisibility(View.GONE);
			titleBar.setTopTitle("聊天信息");
		}

		// clear group record
		if (group != null && group.groupId != null) {
			View v = footerView.findViewById(R.id.delGroupRecord);
			v.setVisibility(footerView.VISIBLE);
			v.setOnClickListener(deleteRecordClickListener);

			refreshPushSwitch();

			pushSwitch.setOnClickListener(pushToggleClickListener);
			footerView.findViewById(R.id.enable_push).setOnClickListener(
					pushToggleClickListener);

			// Collection is offered only for type-2 groups that are not ext groups.
			if (2 == group.groupType && !group.isExtGroup()) {
				footerView.findViewById(R.id.enable_collect).setVisibility(
						View.VISIBLE);
				setCollectChecked(group.isCollected());

				collectSwitch
						.setOnClickListener(new ChatSettingClickListener(this));
				footerView.findViewById(R.id.enable_collect).setOnClickListener(
						new SettingActivityClickListener(this));
			} else {
				footerView.findViewById(R.id.enable_collect).setVisibility(
						View.GONE);
				footerView.findViewById(R.id.enable_collect_up_line)
						.setVisibility(View.GONE);
			}

			headerView.findViewById(R.id.chatsetting_header).setVisibility(
					View.VISIBLE);
			headerView.findViewById(R.id.chat_search_file).setOnClickListener(
					searchClickListener);
			headerView.findViewById(R.id.chat_search_pic).setOnClickListener(
					searchClickListener);
			headerView.findViewById(R.id.chat_search_content)
					.setOnClickListener(searchClickListener);
		} else {
			footerView.findViewById(R.id.enable_collect).setVisibility(
					View.GONE);
			headerView.findViewById(R.id.chatsetting_header).setVisibility(
					View.GONE);
		}

		// Runs last so that the adapter already exists when the external member result arrives.
		loadExtPersons();
	}

	/**
	 * Removes the cached group with this id from two GroupCacheDao instances that differ in their
	 * second argument; null ids are ignored. onCreate calls this when the group cannot be loaded.
	 */
	final void deleteChatRecords(String groupId) {
		if (groupId != null) {
			GroupCacheDao gdao = new GroupCacheDao(this,
					0, null);
			gdao.deleteGroupById(groupId);

			gdao = new GroupCacheDao(this, 4, null);
			gdao.deleteGroupById(groupId);
		}
	}

	/**
	 * Ids missing from Cache get a bare Person that carries only the id. The caller has already
	 * dropped ids that are duplicates or existing members.
	 */
	final void addParticipants(String[] personIds) {
		for (int i = 0; i < personIds.length; i++) {
			Person per = Cache.getPersonDetail(personIds[i]);
			if(per == null){
				per = new Person();
				per.id = personIds[i];
			}
			group.paticipant.add(per) ;
			group.paticipantIds.add(per.id);
		}
		if (participantAdapter != null) {
			// updateParticipants clears the adapter list, which removes the add and delete
			// placeholders, so they are added again unless the adapter is in delete mode.
			participantAdapter.updateParticipants(group.paticipant);
			reloadExtPersons(personIds);

			if (!participantAdapter.isDelete())
				addActionItems();
		}

		titleBar.setTopTitle("聊天信息" + "(" + (group.paticipant.size() + 1) + ")");
	}
	
	private void reloadExtPersons(String[] personIds){
		if(group==null || !group.isExtGroup() || personIds==null || personIds.length<=0)
			return;
		
		extRequestId = TaskRunner.sendForResult(null, new MembersRefreshCallback(this));
	}

	/**
	 * Removes only the first member whose id matches; personId must be non-null. Both the Person
	 * list and the id list are updated so they stay in step.
	 */
	final void removeParticipant(String personId) {
		Person prsv = null;
		if (group != null) {
			for (Person per : group.paticipant) {
				if (personId.equals(per.id)) {
					prsv = per;
					break;
				}
			}

			if (prsv != null) {
				group.paticipant.remove(prsv);
				group.paticipantIds.remove(prsv.id);
			}

			if (participantAdapter != null) {
				participantAdapter.updateParticipants(group.paticipant);

				if (!participantAdapter.isDelete())
					addActionItems();
			}

			titleBar.setTopTitle("聊天信息" + "("
					+ (group.paticipant.size() + 1) + ")");
		}

	}

	/**
	 * Appends the add placeholder, then the delete placeholder. It must follow every
	 * updateParticipants call, because that call clears them.
	 */
	final void addActionItems() {// ADD_MARK:+add;DEL_MARK:-del
		Person addItem = new Person();
		addItem.name = "";// +
		addItem.id = ADD_MARK;
		participantAdapter.addPerson(addItem);

		Person delItem = new Person();
		delItem.name = "";// -
		delItem.id = DEL_MARK;
		participantAdapter.addPerson(delItem);
	}

	/**
	 * Used for chats that are not type 2, which get an add entry but no delete entry.
	 */
	private void addAddItem() {
		Person per = new Person();
		per.name = "";// +
		per.id = ADD_MARK;
		participantAdapter.addPerson(per);
	}

	/**
	 * Keeps its own LinkedList copy of the members, with a current-user entry put first when the
	 * given list has none. deleteMode controls whether delete buttons show.
	 */
	class ParticipantAdapter extends BaseAdapter {
		boolean deleteMode = false;
		List<Person> participants;
		/**
		 * Stays null until setFilterMap is called; while it is null, no name gets the ext badge.
		 */
		HashMap<String, String> filterMap = null;// 过滤商圈人员
		ParticipantAdapter(List<Person> participants) {

			this.participants = new LinkedList<Person>();

			if ((containsCurrentUser(participants) == false)) {
				this.participants.add(getMe());
			}

			this.participants.addAll(participants);
			deleteMode = false;
		}

		private boolean isFilterEnabled() {
			return filterMap != null;
		}

		/**
		 * Skips null entries and entries with null ids, and returns false for an empty list.
		 */
		private boolean containsCurrentUser(List<Person> list) {
			boolean result = false;
			for (Person person : list) {
				if (person != null && person.id != null && CurrentUser.get().isCurrentMe(person.id)) {
					result = true;
					break;
				}
			}
			return result;
		}

		/**
		 * hasOpened is 1, so getView shows this entry as available, and openUserInfo does not
		 * reject it for a negative value.
		 */
		private Person getMe() {
			Person person = new Person();

			CurrentUser user = CurrentUser.get();
			person.id = user.id;
			person.name = user.name;
			person.photoId = user.photoId;
			person.photoUrl = user.photoUrl;
			person.hasOpened = 1; // 可以直接尝试打开我自己的信息
			person.logoBitmap = user.logoBitmap;

			return person;
		}

		/**
		 * Only called when the filter is enabled. A non-null id counts as visible unless it maps
		 * to a non-null value in filterMap, and a null id is never visible.
		 */
		private boolean isVisibleUser(String wbUserId) {
			if (wbUserId != null) {
				final boolean filtered = filterMap.get(wbUserId) != null;
				if (!filtered) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Rebuilds from scratch, so any placeholders or earlier entries are dropped; the current
		 * user is added again when missing.
		 */
		public void updateParticipants(List<Person> participants) {
			this.participants.clear();

			if (containsCurrentUser(participants) == false) {
				this.participants.add(getMe());
			}

			this.participants.addAll(participants);
			this.notifyDataSetChanged();
		}

		public void setFilterMap(final HashMap<String, String> filterMap) {
			this.filterMap = filterMap;
		}

		@Override
		public int getCount() {
			return this.participants.size();
		}

		/**
		 * Creates the list if it is null, so a placeholder can be added at any time.
		 */
		public void addPerson(Person per) {

			if (this.participants == null) {
				this.participants = new LinkedList<Person>();
			}
			this.participants.add(per);
			this.notifyDataSetInvalidated();
			this.notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return participants.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard holder pattern: a recycled view reuses the child views stored in its tag
			// instead of looking them up again.
			ParticipantViewHolder viewHolder = null;
			if (convertView == null) {
				final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
				viewHolder = new ParticipantViewHolder();
				convertView = layoutInflater.inflate(R.layout.fag_xtchat_setting_participant, null);
				viewHolder.photoView = (ImageView) convertView.findViewById(R.id.photo);
				viewHolder.availableIcon = (ImageView) convertView.findViewById(R.id.person_available);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.personName);
				viewHolder.deleteButton = (Button) convertView.findViewById(R.id.deleteBtn);
				viewHolder.deletedView = convertView.findViewById(R.id.person_deleted);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ParticipantViewHolder) convertView.getTag();
			}

			Person person = participants.get(position);
			if (person != null) {// 对删除成员显示删除按钮。过滤自己
				viewHolder.nameView.setText(person.name);
				// The badge needs an active filter, a wbUserId that the filter lets through, and
				// an ext person. Otherwise the drawables are cleared so that a recycled row keeps
				// no old badge.
				if (isFilterEnabled() && isVisibleUser(person.wbUserId) && person.isExtPerson()) {
					AppUtils.setLeftDrawable(viewHolder.nameView, R.drawable.message_tip_shang_small);
				} else {
					AppUtils.clearDrawables(viewHolder.nameView);
				}
				viewHolder.photoView.setTag(person.id);
				// hasOpened of -1 shows the deleted overlay in place of the available icon.
				if (person.hasOpened == -1) {
					viewHolder.availableIcon.setVisibility(View.GONE);
					viewHolder.deletedView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.availableIcon.setVisibility(View.VISIBLE);
					viewHolder.deletedView.setVisibility(View.GONE);
				}

				// 获取群组玩家,如果是删除状态,不显示删除自己按钮
				if (isDelete() && !CurrentUser.get().isCurrentMe(person.id)) {
					viewHolder.deleteButton.setVisibility(View.VISIBLE);
					viewHolder.deleteButton.setTag(person.id);
					viewHolder.deleteButton.setOnClickListener(deleteClickListener);
				} else {
					viewHolder.deleteButton.setTag(null);
					viewHolder.deleteButton.setVisibility(View.GONE);
				}

				if (ADD_MARK.equals(person.id)) {

					viewHolder.photoView.setImageResource(R.drawable.message_tip_add);
				} else if (DEL_MARK.equals(person.id)) {

					viewHolder.photoView.setImageResource(R.drawable.message_tip_delete);
				} else {
					// Real members load their photo from photoUrl with the size parameter 180
					// added by appendSpecParam.
					ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.appendSpecParam(person.photoUrl, 180), viewHolder.photoView);
				}
			}
			return convertView;
		}

		public boolean isDelete() {
			return deleteMode;
		}

		public void setDelete(boolean delete) {
			this.deleteMode = delete;
		}

		class ParticipantViewHolder {
			ImageView photoView;
			ImageView availableIcon;
			TextView nameView;
			View deletedView;
			Button deleteButton;
		}

	}

	/**
	 * 打开群组编辑器
	 */
	public void openGroupNameEditor() {
		// The current name goes in as "groupname"; the edited name comes back under the same key
		// in onActivityResult.
		Intent intent = new Intent();
		intent.putExtra("groupname", group.groupName);
		intent.setClass(ChatSettingActivity.this,
				ChatSettingGroupNameModifyActivity.class);
		startActivityForResult(intent, REQUEST_EDIT_GROUP_NAME);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * 打开人脉列表
	 */
	public void openContactSelector(int requestType) {
		if (group != null) {
			Intent intent = new Intent();
			intent.setClass(this, PersonContactsSelectActivity.class);
			// With a group id, the ext flag comes from the group itself; without one, it is worked
			// out from userId.
			if (group.groupId != null) {
				if (group.isExtGroup())
					intent.putExtra("intent_extra_extfriend", true);
			} else {
				if (ChatGroup.isExtGroupByGroupId(userId))
					intent.putExtra("intent_extra_extfriend", true);
			}
			intent.putExtra("intent_extra_groupid", group.groupId);
			intent.putExtra("intent_extra_from_chatting", true);
			// Passes "add" for REQUEST_ADD_MEMBERS and "creates" for any other code; requestType
			// also becomes the request code, which sends the result to the matching branch of
			// onActivityResult.
			intent.putExtra("grouplist", requestType == REQUEST_ADD_MEMBERS ? "add" : "creates");
			startActivityForResult(intent, requestType);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	void openUserInfo(String requestId, ImageData.PhotoInfo info) {
		// Returns without doing anything for a blank id, null info, ids that start with "XT-" or
		// "EXT_", and Person entries with a negative hasOpened, which includes members marked
		// deleted.
		if (StrUtils.isBlankString(requestId) || info == null
				|| requestId.startsWith("XT-") || requestId.startsWith("EXT_")
				|| (info instanceof Person) && (((Person) info).hasOpened < 0))
			return;

		Intent intent = new Intent();
		intent.setClass(
				this,
				XTUserInfoFragmentActivity.class);
		intent.putExtra("userId", requestId);
		intent.putExtra("header", info);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		EventReporter.reportEvent(this, "contact_personinfo");
		EventReporter.reportEvent(this, "contact_total");
	}

	/**
	 * 添加群成员
	 */
	private void addMembers(String[] newMembers, List<String> movieTicketList) {
		if (group == null) {
			return;
		}

		AddGroupUserRequest req = new AddGroupUserRequest();

		req.setGroupId(group.groupId);
		// Every id goes into one AddGroupUserRequest. The callback gets the same ids and the
		// ticket list, which can be null.
		for (int i = 0; i < newMembers.length; i++) {

			req.addUserId(newMembers[i]);

		}

		
		AddMembersCallback callback = new AddMembersCallback(this,newMembers,movieTicketList);

		
		RequestHelper.execute(this, req,
				new GroupParticipantSync(),callback);
	}

	/**
	 * 用所选人员发起新的群聊
	 */
	private void removeMembers(String[] newMembers, List<String> movieTicketList) {
		// Sends a CreateGroupRequest with every given id, added to both the request and the
		// GroupInfoResponse2.
		CreateGroupRequest req = new CreateGroupRequest();

		CreateGroupCallback callback = new CreateGroupCallback(this,movieTicketList);
		
		GroupInfoResponse2 resp = new GroupInfoResponse2();
		for (int i = 0; i < newMembers.length; i++) {
			req.addUserId(newMembers[i]);
			resp.addUserId(newMembers[i]);
		}

		RequestHelper.execute(this, req, resp, callback);
	}

	final void deleteMemberSetting(final String personId ,final String userId,final boolean isForceDelete) {
		if (group == null) {
			return;
		}
		// The request uses userId, while the callback receives personId and isForceDelete.
		DeleteGroupUserRequest req = new DeleteGroupUserRequest();
		req.setGroupId(group.groupId);
		req.setUserId(userId);
	

		DeleteMemberCallback callback = new DeleteMemberCallback(this,personId,isForceDelete);
		
		RequestHelper.execute(this, req, new GroupParticipantSync(),callback);
	}

	private void renameGroup(final String groupName) {
		if (group == null) {
			return;
		}

		GroupNameRequest req = new GroupNameRequest();
		req.setGroupId(group.groupId);
		req.setGroupName(groupName);
		RequestHelper.execute(this, req, new GroupNameResponse(),new RenameGroupCallback(this,groupName));
	}

	/**
	 * pos is passed as "tab_position"; the result returns under REQUEST_SEARCH_FILES.
	 */
	final void openChatFiles(int pos) {
		Bundle bundle = new Bundle();
		bundle.putString("extra_groupid", group.groupId);
		bundle.putInt("tab_position", pos);
		ActivityNavigator.startActivityForResult(this, ChatFilesActivity.class,
				bundle, REQUEST_SEARCH_FILES);
	}
	
	@Override
	public void finish() {
		// onCreate can call this while group is null, so the group id is added only when present;
		// the flags are always sent.
		Intent intent = new Intent();
		if (group != null) {
			intent.putExtra("groupId", group.groupId);
		}
		intent.putExtra("MarkAllAsRead", markAllAsRead);
		intent.putExtra("DeleteAll", deleteAll);
		intent.putExtra("QuitGroup", quitGroup);
		intent.putExtra("SearchType", searchType);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_EDIT_GROUP_NAME) {// 修改群名字
			// Cancelling the editor that opened automatically closes this screen as well.
			if (Activity.RESULT_OK != resultCode) {
				if (isSetName) {
					this.finish();
				}
				return;
			}

			// On RESULT_OK, data is assumed to be non-null.
			if (data.hasExtra("groupname")) {
				String groupName = data.getStringExtra("groupname");
				renameGroup(groupName);
			}
		} else if (requestCode == REQUEST_ADD_MEMBERS
				|| requestCode == REQUEST_CREATE_GROUP) {

			if (Activity.RESULT_OK != resultCode) {
				return;
			}

			// Each selected id is kept only if it is neither the current user nor an existing
			// member, and the set removes repeats. For example, [A, B, me] with A already a member
			// gives {B}.
			String[] array = new String[0];
			Set<String> set = new HashSet<String>();
			if (data.hasExtra("personId")) {
				array = data.getStringArrayExtra("personId");
			}

			for (int i = 0; i < array.length; i++) {
				boolean repeat = false;
				if (CurrentUser.get().isCurrentMe(array[i])) continue;
					if (group != null && group.paticipant != null) {
						for (Person per : group.paticipant) {
							if (array[i].equals(per.id)) {
								repeat = true;
								break;
							}
						}
					}
					if (!repeat) {// 不重复的ID才加入
						set.add(array[i]);
					}
			}
			// The ticket list may be absent, in which case it is null and is passed on as null.
			ArrayList<String> alTicketId = (ArrayList<String>) data.getSerializableExtra("personIdOutContact");

			// If ids were chosen but all were filtered out, a toast is shown. If none were chosen,
			// nothing happens.
			if (set.size() == 0 && array.length > 0) {
				Toast.makeText(ChatSettingActivity.this, "不能重复添加人员", Toast.LENGTH_SHORT).show();
			} else if (set.size() > 0) {
				if (requestCode == REQUEST_ADD_MEMBERS) {
					addMembers(set.toArray(new String[set.size()]), alTicketId);
				} else if (requestCode == REQUEST_CREATE_GROUP) {
					// A new group holds the chosen ids plus all current members. For a one-to-one
					// chat with C, choosing B gives {B, C}.
					if (group == null) {
						if (!StrUtils.isBlankString(userId))
							set.add(userId);
					} else {
						for (Person person : group.paticipant) {
							set.add(person.id);
						}
					}
					removeMembers(set.toArray(new String[set.size()]), alTicketId);
				}
			}
			return;
		} else if (requestCode == REQUEST_SEARCH_FILES) {
			// Calls super.finish directly, so the child's data is returned with only hasChatFiles
			// added and without the flags that this class's finish would add.
			if (Activity.RESULT_OK == resultCode) {
				this.hasChatFiles = true;
				Intent intent = data;
				intent.putExtra("hasChatFiles", hasChatFiles);
				setResult(Activity.RESULT_OK, intent);
				super.finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				return;
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_xtchat_setting);
		initTitleBar(ChatSettingActivity.this);

		// Extras are assumed to be present.
		Bundle extras = getIntent().getExtras();
		isSetName = extras.getBoolean("IsSetName", false);
		String chatID = extras.getString("groupId");
		userId = extras.getString("userId");

		if (!(StrUtils.isBlankString(chatID))) {
			group = Cache.loadGroup(chatID);
		} else {
			// Without a group id, a type-1 group is built. Its members and name are set only when
			// Cache knows userId, and any exception is only logged.
			try {
				List<Person> members = new ArrayList<Person>();
				Person pe = Cache.getPersonDetail(userId);

				group = new ChatGroup();
				group.groupType = 1;
				if (pe != null) {
					members.add(pe);
					group.groupName = pe.name;
				}
				if (members != null && members.size() > 0) {
					group.paticipant = members;
				}
			} catch (Exception e) {
				DebugLog.e("chatsetting",""+e.getMessage());
			}
		}

		// If no group could be loaded, its cached records are removed and the screen closes before
		// any view setup.
		if (group == null) {
			deleteChatRecords(chatID);
			finish();
		} else {

			initViews();
			setupContent();

			if(isSetName){
				openGroupNameEditor();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the last external member task; the id is still -1 if none was ever sent.
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(extRequestId, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While in delete mode, back leaves delete mode and restores the list with its add and
		// delete items instead of closing the screen.
		if (KeyEvent.KEYCODE_BACK == keyCode && participantAdapter != null
				&& participantAdapter.isDelete()) {
			participantAdapter.setDelete(false);
			participantAdapter.updateParticipants(group.paticipant);
			addActionItems();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks the app hidden on pause; onResume marks it visible again.
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EContactApplication.markActivityVisible();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("聊天信息");
		// This screen hides the title bar's right button.
		titleBar.setRightBtnStatus(View.INVISIBLE);

	}
}
