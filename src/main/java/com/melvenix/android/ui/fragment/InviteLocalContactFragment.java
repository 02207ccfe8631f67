/*
 * Lets the user pick phone contacts and colleagues to invite or add to a department, and offers
 * other invite routes as a list header. onCreateView wires the views and restores any preselected
 * people from the activity intent. onActivityCreated then starts a background load of server
 * users, and matchLocalContacts hands them to a matching task whose result reaches updateContacts.
 * The selection lives in selectedPeople, which is shared with the horizontal
 * SelectedPersonAdapter; refreshConfirmButton and removeSelectedPerson keep it and the confirm
 * button's count in step. Invite statuses are cached in inviteStatusMap so they survive when the
 * contact lists are rebuilt.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.Contact;
import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.domain.NetworkUser;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.domain.WebLink;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.InviteContactAdapter;
import com.melvenix.android.ui.adapter.SelectedPersonAdapter;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.ui.view.InviteSearchBar;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.ContactManager2;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ShareHelper;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.EnvironmentConfig;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.AddPersonRequest;
import com.dornemex.eas.eclite.openaccess.UserListResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteLocalContactFragment extends KDBaseFragment {
    View otherWayBody;
    View otherWayView;
    private View permissionView;
    private HorizontalListView selectedListView;
    private SelectedPersonAdapter selectedAdapter;
    /**
     * Raw contacts read from the device, before any matching with server users.
     */
    List<Contact> localContacts;
    /**
     * The local contacts merged with the stored ones, as uploaded for matching.
     */
    List<Contact> mergedContacts;
    /**
     * The list actually shown; contactAdapter holds this same object, so it is always cleared and
     * refilled in place, never reassigned.
     */
    List<InvitableContact> contacts;
    /**
     * Full unfiltered contact set; it may be null, which updateContacts and setInviteStatus both
     * allow for.
     */
    List<InvitableContact> allContacts;
    EditText searchEdit;
    ImageView searchClearButton;

    ListView contactListView;
    ImageView alphabetView;
    TextView alphabetToast;

    InviteSearchBar searchHelper;

    private RelativeLayout bottomLayout;

    private TextView confirmButton;

    InviteContactAdapter contactAdapter; // 用户筛选好了后的那些人

    private boolean inviteLoading = false;

    private ListView inviteListView;
    private View commonInviteView;
    private InviteContactAdapter inviteAdapter;
    private List<InvitableContact> inviteContacts;
    List<InvitableContact> inviteCandidates;
    private List<InvitableContact> inviteFilteredContacts;
    private ImageView inviteIcon;
    private View inviteContainer;
    private View searchBoxView;
    private final int MAX_SELECTED_TYPES = 3;
    /**
     * Keyed by InvitableContact.getMapKey(); only the latest contact passed to setInviteStatus for
     * a key is kept, and applyInviteStatus copies its status onto freshly built lists.
     */
    private HashMap<String, InvitableContact> inviteStatusMap = new HashMap<String, InvitableContact>();// 邀请人的状态

    /**
     * Section keys for the alphabet index; getSectionPosition maps the first key to position 0 and
     * the rest to the first contact with that sort key.
     */
    private final String pinyinSortKeys = "荐#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Each id is -1 until its task is scheduled and is passed to cancelTask before a new task
     * replaces it and again in onDetach.
     */
    private int contactsRequestId = -1;
    private int deptRequestId = -1;
    private int searchRequestId = -1;
    private int requestId = -1;

    boolean isAdmin = false;

    private WebLink shareLink = null;

    String inviteType = "0";
    String inviteMode = "1";
    String fromWhere = "";

    private ShareHelper shareHelper = null;

    public static final String KEY_INVITATION_APPROVE = "key_isinvitation_approve";
    public static final String KEY_FROM_CREATE = "BUNDLE_FROMCREATE";
    /**
     * True only when AccountSession.sessionFlagTwo was set as this view was built; it is sent on
     * to InvitesPhoneNumberActivity.
     */
    private boolean fromCreate = false;

    private boolean isFromDeptAddManager = false;
    //点选  下面选项
    public List<Person> selectedPeople = new ArrayList<Person>();
    /**
     * People already chosen before this screen opened, recognised by pinyin equal to
     * EnvironmentConfig.suffix; refreshConfirmButton re-adds them after filtering so they cannot
     * be dropped by accident.
     */
    List<Person> fixedSelectedPersons = new ArrayList<Person>();

    boolean isFromDeptAddPeople = false;

    /**
     * Must run before loadSelectedPersons and the rest of onCreateView, since showPermissionView
     * later toggles searchBoxView and would hit a null view otherwise.
     */
    private void initSearchBox(View view) {
        searchBoxView = view.findViewById(R.id.invite_local_contact_searchbox);
        searchEdit = (EditText) view.findViewById(R.id.txtSearchedit);
        searchEdit.setHint(R.string.invite_colleague_hint_searchbox);
        searchClearButton = (ImageView) view.findViewById(R.id.search_header_clear);

        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        searchClearButton.setOnClickListener(new ClearSearchClickListener2(this));
    }

    /**
     * Needs otherWayView, commonInviteView, contactListView and alphabetView to exist, so
     * onCreateView calls it only after the header is added and the alphabet views are found.
     */
    private void initListeners() {
        otherWayView.findViewById(R.id.invite_item_photoimport).setOnClickListener(otherWayClickListener);
        // Both department flows hide the same two option rows; the click listener is still
        // attached below, but hidden rows receive no taps.
        if (isFromDeptAddManager) {
            otherWayView.findViewById(R.id.invite_item_wechat).setVisibility(View.GONE);
            otherWayView.findViewById(R.id.invite_item_webimport).setVisibility(View.GONE);
        }
        if (isFromDeptAddPeople) {
            otherWayView.findViewById(R.id.invite_item_wechat).setVisibility(View.GONE);
            otherWayView.findViewById(R.id.invite_item_webimport).setVisibility(View.GONE);
        }
        otherWayView.findViewById(R.id.invite_item_wechat).setOnClickListener(otherWayClickListener);
        otherWayView.findViewById(R.id.invite_item_mobile).setOnClickListener(otherWayClickListener);
        otherWayView.findViewById(R.id.invite_item_webimport).setOnClickListener(otherWayClickListener);
        commonInviteView.setOnClickListener(otherWayClickListener);
        contactListView.setOnTouchListener(new HideKeyboardTouchListener(this));
        alphabetView.setOnTouchListener(new AlphabetIndexTouchListener(this));
    }

    private View.OnClickListener otherWayClickListener = new InviteOptionClickListener(this);


    /**
     * Sends the selected people's wbUserId values with the current user's open_eid and the orgId
     * from the host activity's intent; SubmitResultCallback receives the server answer.
     */
    final void submitInvite() {
        JSONArray jsonArray = toJsonArray(selectedPeople);
        AddPersonRequest apr = new AddPersonRequest();
        UserListResponse upr = new UserListResponse();
        apr.eid = CurrentUser.get().open_eid;
        apr.orgId = getActivity().getIntent().getStringExtra("orgId");
        apr.personList = jsonArray;
        RequestHelper.execute4(getActivity(), apr, upr, new SubmitResultCallback(this));
    }


    /**
     * Shows the permission view when ContactManager2 reports no device contacts, then a progress
     * dialog that updateContacts dismisses once results arrive.
     */
    private void loadLocalContacts() {
        showPermissionView(!ContactManager2.getInstance(mActivity).hasContacts(mActivity));
        ProgressDialogHelper.getInstance().show(mActivity, "请稍候...");
        contactsRequestId = TaskRunner.sendForResult(null, new ServerUserLoadTask(this));
    }


    /**
     * Ends the host activity.
     */
    private void finishWithSelection() {
        Intent intent = new Intent();
        //选返回结果
        intent.putExtra("intent_selected_from", (Serializable) selectedPeople);
        intent.putExtra("intent_is_confirm_to_end", true);
        getActivity().finish();
    }

    /**
     * Rebuilds selectedPeople so fixed people sit at the end exactly once. Example: selected [A,
     * F, B] with F fixed and fixedSelectedPersons [F] gives [A, B, F] and the label "确定(3)"; an
     * empty selection disables the button.
     */
    final void refreshConfirmButton() {
        List<Person> listTmp = new ArrayList<Person>();
        // 筛选出非固定选中的人员
        for (Person person : selectedPeople) {
            if (!EnvironmentConfig.suffix.equals(person.pinyin)) {
                listTmp.add(person);
            }
        }
        // The list is cleared and refilled rather than replaced because selectedAdapter holds this
        // same list object.
        if (selectedPeople != null) {
            selectedPeople.clear();
            selectedPeople.addAll(listTmp);
        }

        // fixedSelectedPersons为从部门进来的已经选中的状态这里需要还原回去
        if (fixedSelectedPersons != null && !fixedSelectedPersons.isEmpty()) {
            selectedPeople.addAll(fixedSelectedPersons);
        }

        selectedAdapter.notifyDataSetChanged();
        if (selectedPeople.size() > 0) {
            if ("bottom_right".equals("bottom_right")) {
                confirmButton.setText("确定(" + selectedPeople.size() + ")");
                confirmButton.setEnabled(true);
            }
            bottomLayout.postInvalidate();
        } else {
            if ("bottom_right".equals("bottom_right")) {
                confirmButton.setText("确定");
                confirmButton.setEnabled(false);
            }
        }
    }

    /**
     * Called with the matched contacts, or directly from matchLocalContacts when no server users
     * came back; a null list just empties the display.
     */
    final void updateContacts(List<InvitableContact> allContacts) {
        ProgressDialogHelper.getInstance().dismiss();

        contacts.clear();
        if (allContacts != null) {
            contacts.addAll(allContacts);
        }
        contactAdapter.notifyDataSetChanged();
        // Jumps to the first row, which is the options header, so a new result set is always seen
        // from the top.
        contactListView.setSelection(0);

        // Only hides the permission view; an empty result leaves whatever state loadLocalContacts
        // set.
        if (!contacts.isEmpty()) {
            showPermissionView(false);
        }
    }

    /**
     * Uses isAdmin, so onCreateView must set that flag first; the web import row is shown to
     * admins only and photo import is always hidden.
     */
    private void addOtherWayHeader() {
        otherWayView = LayoutInflater.from(mActivity).inflate(R.layout.act_invite_way_other, null);
        otherWayBody = (LinearLayout) otherWayView.findViewById(R.id.ll_invite_way_other_body);
        commonInviteView = otherWayView.findViewById(R.id.invite_item_commond);

        otherWayView.findViewById(R.id.invite_item_webimport).setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        otherWayView.findViewById(R.id.invite_item_photoimport).setVisibility(View.GONE);
        // Added as a non-selectable header, which is why getSectionPosition adds
        // getHeaderViewsCount() to contact indexes.
        contactListView.addHeaderView(otherWayView, null, false);
    }

    final void showAdminInvite() {
        ActivityNavigator.showAdminInviteDialog(mActivity);
    }

    /**
     * The normal path needs a bound phone number and otherwise shows the bind dialog; the
     * department path skips that check and waits for a result with request code 110, which
     * onActivityResult handles.
     */
    final void startPhoneInvite() {
        String bindPhone = UserPrefs.getBindPhone();
        if (!isFromDeptAddPeople) {
            if (TextUtils.isEmpty(bindPhone)) {
                showBindPhoneDialog();
            } else {
                Intent intent = new Intent();
                intent.setClass(mActivity, InvitesPhoneNumberActivity.class);
                intent.putExtra(KEY_INVITATION_APPROVE, inviteMode);

                intent.putExtra(KEY_FROM_CREATE, fromCreate);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        } else {//从部门添加过来

            Intent intent = new Intent();
            intent.setClass(mActivity, InvitesPhoneNumberActivity.class);
            intent.putExtra(KEY_INVITATION_APPROVE, inviteMode);

            intent.putExtra(KEY_FROM_CREATE, fromCreate);
            intent.putExtra("IS_FROM_DEPT_ADD_PEOPLE", true);
            startActivityForResult(intent, 110);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Returns null rather than an empty array for a null or empty list; each entry is an object
     * holding only userId, and a person whose put fails is logged and left out.
     */
    private JSONArray toJsonArray(List<Person> personList) {

        if (personList == null || personList.size() == 0) {
            return null;
        }

        JSONArray inviteArray = new JSONArray();

        for (int i = 0; i < personList.size(); i++) {
            com.dornemex.eas.eclite.model.Person person = personList.get(i);

            JSONObject p = new JSONObject();
            try {
                p.put("userId", person.wbUserId);
                inviteArray.put(p);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return inviteArray;
    }


    /**
     * Stores the status under the contact's map key and copies it to every matching item in both
     * lists; only contactAdapter is refreshed because allContacts is not displayed directly.
     */
    final void setInviteStatus(InvitableContact contact, int status) {
        contact.inviteStauts = status;
        inviteStatusMap.put(contact.getMapKey(), contact);

        // contacts
        for (InvitableContact item : contacts) {
            if (item.getMapKey().equals(contact.getMapKey())) {
                item.inviteStauts = status;
            }
        }
        contactAdapter.notifyDataSetChanged();

        // allContacts
        if (allContacts != null) {
            for (InvitableContact item : allContacts) {
                if (item.getMapKey().equals(contact.getMapKey())) {
                    item.inviteStauts = status;
                }
            }
        }
    }

    /**
     * Cancels any earlier matching task first so an older result cannot overwrite a newer one.
     */
    final void matchLocalContacts(List<NetworkUser> allServerUsers) {
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(deptRequestId, true);
        if (allServerUsers != null && !allServerUsers.isEmpty()) {
            deptRequestId = TaskRunner.sendForResult(null, new LocalContactMatchTask(this, allServerUsers));
        } else {
            updateContacts(allContacts);
        }
    }

    /**
     * Returns the input list itself when there is nothing to apply; otherwise a new list of the
     * same objects, with statuses from inviteStatusMap overriding theirs and null entries kept in
     * place.
     */
    final List<InvitableContact> applyInviteStatus(List<InvitableContact> contacts) {
        if (contacts == null || inviteStatusMap == null || inviteStatusMap.isEmpty()) return contacts;

        List<InvitableContact> retContacts = new ArrayList<InvitableContact>();
        if (contacts != null) {
            for (InvitableContact contact : contacts) {

                if (contact != null) {
                    InvitableContact statusContact = inviteStatusMap.get(contact.getMapKey());
                    if (statusContact != null) {
                        // 以已经设置的状态为准
                        contact.inviteStauts = statusContact.inviteStauts;
                    }
                }

                retContacts.add(contact);
            }
        }
        return retContacts;
    }

    /**
     * Caches the link so later shares skip the account check in shareInvite; a missing title or
     * description falls back to string resources, and the sharer's photo URL is requested at size
     * 180.
     */
    final void setShareLink(WebLink webLink) {
        this.shareLink = webLink;
        if (webLink != null) {
            ShareInfo shareInfo = new ShareInfo();

            shareInfo.shareTitle = TextUtils.isEmpty(webLink.title) ? getResources().getString(R.string.invite_link_friend, CurrentUser.get().name, CurrentUser.get().getCurrentCompanyName()) : webLink.title;
            shareInfo.shareUrl = webLink.url;
            shareInfo.shareContent = TextUtils.isEmpty(webLink.description) ? getString(R.string.invite_share_wx_content) : webLink.description;

            shareInfo.shareType = 3;
            shareInfo.shareStatisticsType = 3;
            shareInfo.shareStatisticsTraceTag = "invite_open";
            shareInfo.shareTarget = 2;
            shareInfo.shareIconUrl = ImageLoaderUtils.appendSpecParam(CurrentUser.get().photoUrl, 180);
            shareHelper.share(shareInfo);
        }
    }

    /**
     * The permission view and the search box plus alphabet index are mutually exclusive; when
     * shown, the view is pushed down 110 dp for admins and 90 dp for others.
     */
    private void showPermissionView(boolean show) {
        if (show) {
            if (isAdmin) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, CommonUtils.dpToPx(mActivity, 110.0F), 0, 0);
                permissionView.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, CommonUtils.dpToPx(mActivity, 90.0F), 0, 0);
                permissionView.setLayoutParams(params);
            }
        }
        permissionView.setVisibility(show ? View.VISIBLE : View.GONE);
        searchBoxView.setVisibility(show ? View.GONE : View.VISIBLE);
        alphabetView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the whole selection with the list in the intent; unlike onActivityResult it does
     * not call refreshConfirmButton, so the button label stays as it was.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        List<Person> newList = (List<Person>) data.getSerializableExtra("intent_selected_from");
        selectedPeople.clear();
        selectedPeople.addAll(newList);
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first equal entry. The fixed list is then rebuilt from what remains, so
     * removing a fixed person also drops it from fixedSelectedPersons; that list is cleared in
     * place because contactAdapter.persons refers to the same object.
     */
    final void removeSelectedPerson(Person person) {
        if (selectedPeople.contains(person)) {
            int index = selectedPeople.indexOf(person);
            selectedPeople.remove(index);
        }

        if (selectedPeople.size() > 0) {
            confirmButton.setText("确定(" + selectedPeople.size() + ")");
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setText("确定(0)");
            confirmButton.setEnabled(false);
        }

        selectedAdapter.notifyDataSetChanged();

        fixedSelectedPersons.clear();
        if (selectedPeople != null && !selectedPeople.isEmpty()) {
            for (Person p : selectedPeople) {
                if (EnvironmentConfig.suffix.equals(p.pinyin)) {
                    fixedSelectedPersons.add(p);
                }
            }
        }
        contactAdapter.notifyDataSetChanged();
    }


    /**
     * Reuses a cached link when present; otherwise a progress dialog is shown while ContactManager
     * checks the account, with ContactLoadListener receiving the outcome.
     */
    final void shareInvite(int target) {

        if (shareLink != null) {
            setShareLink(shareLink);
        } else {
            ProgressDialogHelper.getInstance().show(mActivity, "正在加载，请稍后", true, false);
            ContactManager.getInstance().checkAccount(mActivity, inviteMode, "5", new ContactLoadListener(this));
        }

    }

    /**
     * Cancels the pending search so only the task for the latest keyword stays scheduled.
     */
    final void searchContacts(String keyword) {
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(searchRequestId, true);
        searchRequestId = TaskRunner.sendForResult(null, new InviteSearchTask(this, keyword));
    }

    /**
     * A negative index, as getSectionPosition returns for unknown keys, hides the bubble.
     */
    final void setAlphabetToast(int index, String s) {
        if (index < 0) {
            alphabetToast.setVisibility(View.GONE);
        } else {
            alphabetToast.setVisibility(View.VISIBLE);
            alphabetToast.setText(s);
        }
    }


    /**
     * Returns -2 for "!", 0 for the first section key, the list position of the first contact with
     * a matching sort key, or -1 if none. Example: one header and a first "C" contact at index 3
     * gives 4.
     */
    public int getSectionPosition(String character) {
        if ("!".equals(character)) {
            return -2;
        } else if (!"荐".equals(character)) {
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getSort_key().toString().equals(character)) {
                    return contactListView.getHeaderViewsCount() + i;
                }
            }
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the permission view, search box and list it touches already
        // exist.
        loadLocalContacts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 110 is the department phone invite from startPhoneInvite and returns a single
        // Person to append; result code 111 carries a full list that replaces the selection.
        if (requestCode == 110) {
            Person person = data == null ? null : (Person) data.getSerializableExtra("intent_selected_from");
            if (person != null)
                selectedPeople.add(person);

        } else if (resultCode == 111) {
            List<Person> newList = (List<Person>) data.getSerializableExtra("intent_selected_from");
            selectedPeople.clear();
            selectedPeople.addAll(newList);
        }

        selectedAdapter.notifyDataSetChanged();
        refreshConfirmButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 提示绑定手机号码
    public void showBindPhoneDialog() {
        DialogUtils.showButtonDialog(
                mActivity, "绑定手机号码",
                "你的账号没有绑定手机号码，为保证系统安全，"
                        + "无法执行当前操作，请先绑定手机号码后再操作。", "以后再说",
                null, "马上绑定", new MobileBindClickListener2(this));
    }


    private void loadSelectedPersons() {
        // Replaces the selectedPeople object, so it must run before any adapter or scan takes a
        // reference to the list.
        selectedPeople = (List<com.dornemex.eas.eclite.model.Person>) getActivity().getIntent().getSerializableExtra("intent_selected_person");
        if (selectedPeople == null)
            selectedPeople = new ArrayList<com.dornemex.eas.eclite.model.Person>();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 页面布局
        View view = inflater.inflate(R.layout.fag_invite_local_contact, container, false);

        initSearchBox(view);

        // Must run before the fixed-person scan and before selectedAdapter is built, because it
        // replaces the selectedPeople list object.
        loadSelectedPersons();

        // 获取控件
        permissionView = view.findViewById(R.id.invite_local_contact_permission);
        contactListView = (ListView) view.findViewById(R.id.invite_local_contact_listview);

        // 去掉listview的分割线
        contactListView.setDividerHeight(0);
        contactListView.setDivider(null);

        // 初始化数据/有默认值的!
        isAdmin = CurrentUser.get().isAdmin();
        inviteType = com.dornemex.config.prefs.UserPrefs.getInstance().getInvitation();
        inviteMode = com.dornemex.config.prefs.UserPrefs.getInstance().getInviteApprove();

        fromWhere = mActivity.getIntent().getStringExtra("fromWhere");
        isFromDeptAddManager = mActivity.getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_MANAGER", false);
        isFromDeptAddPeople = mActivity.getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_PEOPLE", false);

        shareHelper = new ShareHelper(mActivity);

        // 创建列表的其他入口listview
        addOtherWayHeader();

        // The flag is cleared as soon as it is read, so only the first fragment built after it was
        // set sees fromCreate as true.
        if (AccountSession.sessionFlagTwo) {
            fromCreate = true;
            AccountSession.sessionFlagTwo = false;
        }

        contacts = new ArrayList<InvitableContact>();
        contactAdapter = new InviteContactAdapter(mActivity, contacts);
        if (isFromDeptAddPeople)
            contactAdapter.setDirectAdd(isFromDeptAddPeople);

        contactAdapter.setInviteListener(new InviteSelectionListener(this));
        contactAdapter.setInviteMode(false);
        // 从部门添加管理员时，记录已固定选中的人员
        if (isFromDeptAddManager) {
            contactAdapter.addListener = new ContactChangeListener(this);
            fixedSelectedPersons = new ArrayList<Person>();
            // 找出pinyin为固定标记的人员，这些是之前已选好的
            if (selectedPeople != null && !selectedPeople.isEmpty()) {
                for (Person per : selectedPeople) {
                    if (EnvironmentConfig.suffix.equals(per.pinyin)) {
                        fixedSelectedPersons.add(per);
                    }
                }
            }
            contactAdapter.persons = fixedSelectedPersons;
        }
        contactListView.setAdapter(contactAdapter);
        alphabetView = (ImageView) view.findViewById(R.id.invite_local_contact_alphabet);
        alphabetToast = (TextView) view.findViewById(R.id.invite_local_contact_alphabet_toast);
        alphabetToast.setVisibility(View.GONE);

        // 添加事件监测
        initListeners();

        // 搜索
        searchHelper = new InviteSearchBar(mActivity, view, searchEdit, "邀请联系人搜索");

        confirmButton = (TextView) view.findViewById(R.id.confirm_btn);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(confirmClickListener);

        bottomLayout = (RelativeLayout) view.findViewById(R.id.person_select_bottom_layout);
        //Only From Department Select enable the layout
        bottomLayout.setVisibility(isFromDeptAddPeople ? View.VISIBLE : View.GONE);
        selectedListView = (HorizontalListView) view.findViewById(R.id.hlv_selected_person);
        // 选择的人员
        selectedAdapter = new SelectedPersonAdapter(getActivity(), selectedPeople);
        selectedListView.setAdapter(selectedAdapter);
        // Called once here so fixed people are placed at the end and the button label matches any
        // preselected count.
        refreshConfirmButton();
        selectedListView.setOnItemClickListener(new ContactItemClickListener(this));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        TaskRunner.getInstance().getPrimaryQueue().cancelTask(contactsRequestId, true);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(deptRequestId, true);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(searchRequestId, true);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
    }

    /**
     * Whatever key code is passed, the current selection is returned with RESULT_OK, the host
     * activity finishes, and the event counts as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent data = new Intent();
        data.putExtra("intent_selected_from", (Serializable) selectedPeople);
        getActivity().setResult(getActivity().RESULT_OK, data);
        getActivity().finish();

        return true;
    }

    /**
     * Built at construction time, before onCreateView, and attached to confirmButton there.
     */
    View.OnClickListener confirmClickListener = new RecommendConfirmClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
    }

}
