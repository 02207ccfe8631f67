/*
 * A business-partner screen that shows invited outside members above a sectioned contact list and,
 * in edit mode, lets the user pick persons and hands them back to the caller. onCreate reads the
 * launch extras, initData creates the backing lists and starts the remote requests, and then the
 * title bar and views are built so that each adapter wraps a list that already exists. Helper
 * listener, callback and task classes each receive this activity, so they can reach its
 * package-visible fields and methods. The selectedPersons list is shared by both adapters, sent to
 * the local-contacts screen, and returned to the caller as the result.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.ExtraFriednLoacalContactActivity;
import com.melvenix.android.ui.adapter.ColleagueSelectAdapter;
import com.melvenix.android.ui.adapter.OutsideFriendsAdapter;
import com.melvenix.android.ui.adapter.SelectedPersonAdapter;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.ui.view.MyListView;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.app.api.AppGroupListResponse;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.InvitedMember;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.ExtraFriendsUpdater;
import com.dornemex.eas.eclite.openaccess.InvitedListRequest;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class OutSideFriendsActivity extends SwipeBackActivity implements View.OnClickListener {
    TitleBar titleBar;
    ImageView alphabetButton;
    String groupId;
    PersonDao contactDao;
    List<Person> allContacts;

    /**
     * Flat list behind contactAdapter, rebuilt in place by rebuildContactList, and searched by
     * indexOfSection.
     */
    List<Person> sortedContacts;
    /**
     * Because this is a TreeMap, values come out in String order of the keys; in mode "A" that is
     * "!", "*", then "A" to "Z", then "b", since those character codes are 33, 42, 65 to 90, and
     * 98.
     */
    TreeMap<String, List<Person>> sectionMap;
    /**
     * Kept between calls to rebuildContactList, so each comparison there is against the key of the
     * previously visited person, even across passes.
     */
    String lastSortKey;
    /**
     * Read from the "isEditModle" extra; it decides the bottom bar, whether contactAdapter tracks
     * selections, whether contacts are requested, and whether finish sets a result.
     */
    boolean isEditMode;
    /**
     * Shared by reference with SelectedPersonAdapter and, in edit mode, ColleagueSelectAdapter, so
     * it is mutated in place and followed by notifyDataSetChanged calls.
     */
    ArrayList<Person> selectedPersons;
    private TextView confirmButton;
    ListView contactListView;
    private HorizontalListView selectedPersonsList;
    private SelectedPersonAdapter selectedAdapter;
    ImageView searchClearButton;
    ColleagueSelectAdapter contactAdapter;
    MyListView inviteListView;
    OutsideFriendsAdapter inviteFriendAdapter;
    List<InvitedMember> friendsBuffer;

    private TextView inviteHintText;
    private View searchBox;
    LinearLayout headerView;
    TextView loadMoreText;
    LinearLayout loadMoreLayout;
    TextView contactContentText;
    TextView addMethodText;
    LinearLayout searchNullLayout;
    RelativeLayout bottomSelectLayout;

    /* for footer search null */
    private TextView inviteButton;

    /* for head mobileContact */
    LinearLayout mobileContactsLayout;
    LinearLayout toMobileContactsLayout;
    LinearLayout noDataLayout;
    LinearLayout mainLayout;
    LinearLayout inputPhoneLayout;
    ImageView divider;
    /**
     * Id returned by TaskRunner.sendForResult; finish and finishWithResult pass it to cancelTask,
     * and it stays 0 if no task was sent.
     */
    private int requestId;

    /**
     * Backing list of inviteFriendAdapter; showOutsideFriends clears and refills this same object
     * because the adapter holds this reference.
     */
    List<InvitedMember> displayedFriends;
    /**
     * The full list last handed to showOutsideFriends, kept so refreshOutsideFriends can re-render
     * it expanded or collapsed.
     */
    private List<InvitedMember> outsideFriends;
    /**
     * Number of invited members shown while the header list is collapsed.
     */
    private int maxVisibleCount = 3;
    boolean hasLoaded = false;
    int mIndex = 1;
    /**
     * Chooses the section key set built by initSectionMap.
     */
    String sortMode = "A";
    /**
     * Only read in the code here; while it is true, loadOutsideFriends starts no new task.
     */
    AtomicBoolean isRequesting = new AtomicBoolean(false);

    String alphabetLetters = "!*ABCDEFGHJKLMNOQRSTVWXYZb";

    boolean isConfirmToShare = false;
    boolean isFromChatting = false;
    private String chatGroupId = "";
    private boolean isChatContext = false;
    /**
     * Starts empty and is replaced from the group cache only in chat context; rebuildContactList
     * still checks it for null because the cache result is stored as is.
     */
    private List<Person> existingMembers = new ArrayList<Person>();

    /**
     * Called last in initViews, after initHeaderView, so the searchEdit assignment here replaces
     * the header view assigned there.
     */
    private void initSearchBox() {
        searchBox = findViewById(R.id.invite_local_contact_searchbox);
        searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        searchEdit.setHint(R.string.invite_colleague_hint_searchbox);
        searchClearButton = (ImageView) findViewById(R.id.search_header_clear);

        searchEdit.addTextChangedListener(new OutSideFriendsSearchWatcher(this));
        searchClearButton.setOnClickListener(new OutSideFriendsClearClickListener(this));
    }

    EditText searchEdit;

    /**
     * Back presses also come through here via onKeyDown, so in edit mode the current selection
     * becomes the result before the pending load task is cancelled and the activity closes.
     */
    @Override
    public void finish() {
        if (this.isEditMode) {
            setResultWithSelected();
        }

        TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
        super.finish();
    }

    /**
     * Returns -2 for the "!" key, the position of the first person whose stort equals the key, or
     * -1 if there is none. For example, with stort values B, B, C, key "C" gives 2 and key "A"
     * gives -1. Each person's stort must be non-null, because toString is called on it.
     */
    public int indexOfSection(final String key) {
        if (!"!".equals(key)) {
            for (int i = 0; i < this.sortedContacts.size(); ++i) {
                String stort = this.sortedContacts.get(i).stort.toString();
                if (stort.equals(key)) {
                    return i;
                }
            }
        } else {
            return -2;
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled screen or a result without data leaves the current selection untouched.
        if (intent == null || RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {

            // Result of the local-contacts screen started in onClick with this same request code.
            case 291: {
                final ArrayList<Person> fromIntent = (ArrayList<Person>) intent
                        .getSerializableExtra("intent_selected_from");
                // The returned list replaces the selection instead of merging with it; the result
                // must carry this extra, because addAll needs a list.
                selectedPersons.clear();
                selectedPersons.addAll(fromIntent);
                refreshSelectedList();
                selectedAdapter.notifyDataSetChanged();
                contactAdapter.notifyDataSetChanged();
                // Two returned persons give the label "开始(2)" with the button enabled; an empty
                // list gives the plain label with the button disabled.
                if (selectedPersons.size() > 0) {
                    confirmButton.setText("开始(" + selectedPersons.size() + ")");
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setText("开始");
                    confirmButton.setEnabled(false);
                }

                // When the child screen was confirmed to finish, this screen closes as well and
                // passes the selection on.
                boolean shouldFinished = intent.getBooleanExtra("intent_is_confirm_to_end", false);
                if (shouldFinished) {
                    finishWithResult();
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Calls super.finish directly so the plain result from this.finish is not set afterwards,
     * which would drop the intent_is_confirm_to_end flag added here.
     */
    final void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("intent_selected_from", this.selectedPersons);
        resultIntent.putExtra("intent_is_confirm_to_end", true);
        setResult(RESULT_OK, resultIntent);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // Opens the local-contacts screen with the current selection, group id and chat flag; its
        // answer arrives in onActivityResult under code 291.
        if (view == toMobileContactsLayout) {
            Bundle extras = new Bundle();
            extras.putString("intent_extra_groupid", groupId);
            extras.putBoolean("intent_extra_from_chatting", isFromChatting);
            extras.putSerializable("intent_selected_person", this.selectedPersons);
            ActivityNavigator
                    .startActivityForResult(this, ExtraFriednLoacalContactActivity.class, extras, 291);

        }
        // The groupId is assigned only in edit mode, so outside edit mode the phone invite screen
        // receives null here.
        if (view == inputPhoneLayout) {
            InvitesPhoneNumberActivity.startInvite(this, null, groupId, isChatContext);
        }

    }

    /**
     * Result used on an ordinary close; unlike finishWithResult, it carries no confirm-to-end
     * flag.
     */
    final void setResultWithSelected() {
        Intent data = new Intent();
        data.putExtra("intent_selected_from", this.selectedPersons);
        setResult(RESULT_OK, data);
    }

    final void refreshSelectedList() {
        selectedAdapter.notifyDataSetChanged();

    }

    /**
     * 准备数据
     */
    protected void initData() {
        // The lists are created before initViews because the adapters built there keep references
        // to these objects.
        outsideFriends = new ArrayList<InvitedMember>();
        friendsBuffer = new ArrayList<InvitedMember>();
        displayedFriends = new ArrayList<InvitedMember>();
        sortedContacts = new ArrayList<Person>();

        contactDao = new PersonDao(this);
        allContacts = new ArrayList<Person>();
        // Outside edit mode the invited list is also requested; its response goes to
        // OutSideFriendsResultCallback.
        if (!isEditMode) {
            requestContacts();
        }
        // the partners the server holds now are fetched into the phone's store that the list reads,
        // and the list loads once they are saved (at once when no fetch starts)
        if (!ExtraFriendsUpdater.getInstance(getApplicationContext()).startUpdateIfNewer(
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), this::loadOutsideFriends)) {
            loadOutsideFriends();
        }
    }

    /**
     * Also passed as the completion action to the updater in initData, so it may run either right
     * away or after the partner fetch ends.
     */
    private void loadOutsideFriends() {
        if (!isRequesting.get()) {
            // The id is stored so that finish can cancel this task.
            requestId = TaskRunner.sendForResult(null, new OutSideFriendsLoadTask(this));
        }
    }

    /**
     * Flattens sectionMap in key order into sortedContacts, sets isFirstAlphabet on each person
     * whose stort differs from the one before, and appends the same persons to allContacts. For
     * example, with sections A:[Ann] and B:[Bob, Bea] and no previous key, Ann only records "A",
     * Bob is flagged, and Bea is not. Flags are only ever set to true here.
     */
    final void rebuildContactList() {
        sortedContacts.clear();
        List<Person> extraContacts = new ArrayList<Person>();
        Iterator sectionIter = sectionMap.values().iterator();

        // The loop ends through the return once every section has been visited; the persons are
        // collected first and added in one step.
        while (true) {
            if (!sectionIter.hasNext()) {
                // If every section is empty, sortedContacts stays cleared and allContacts is
                // unchanged.
                if (extraContacts.size() > 0) {
                    sortedContacts.addAll(extraContacts);
                    allContacts.addAll(extraContacts);

                    // In chat context, persons already in the group stay in the list but have
                    // isShowInSelectViewBottm cleared; the match uses Person equality through
                    // contains.
                    if (isChatContext && existingMembers != null && existingMembers.size() > 0) {
                        for (int i = 0; i < sortedContacts.size(); i++) {
                            if (existingMembers.contains(sortedContacts.get(i))) {
                                sortedContacts.get(i).isShowInSelectViewBottm = false;
                            }
                        }
                    }
                }
                return;
            }

            List<?> elementContacts = (List<?>) sectionIter.next();

            // mark the first person of each new sort key
            Iterator personIter = elementContacts.iterator();
            while (personIter.hasNext()) {
                Person tmpPersonSort = (Person) personIter.next();
                // A null or empty previous key only records this person's key, so the very first
                // person visited is never flagged.
                if (!StringUtils.isNotEmpty(lastSortKey)) {
                    lastSortKey = tmpPersonSort.stort;
                } else if (!lastSortKey.equals(tmpPersonSort.stort)) {
                    lastSortKey = tmpPersonSort.stort;
                    tmpPersonSort.isFirstAlphabet = true;
                }
                extraContacts.add(tmpPersonSort);
            }
        }

    }

    /**
     * Each call replaces the map with fresh empty lists: mode "A" gets 29 keys and mode "B" gets
     * 2. Any other mode leaves the map empty, and rebuildContactList then produces no rows.
     */
    final void initSectionMap() {
        this.sectionMap = new TreeMap<String, List<Person>>();
        if ("A".equals(this.sortMode)) {
            this.sectionMap.put("!", new ArrayList<Person>());
            this.sectionMap.put("*", new ArrayList<Person>());
            this.sectionMap.put("A", new ArrayList<Person>());
            this.sectionMap.put("B", new ArrayList<Person>());
            this.sectionMap.put("C", new ArrayList<Person>());
            this.sectionMap.put("D", new ArrayList<Person>());
            this.sectionMap.put("E", new ArrayList<Person>());
            this.sectionMap.put("F", new ArrayList<Person>());
            this.sectionMap.put("G", new ArrayList<Person>());
            this.sectionMap.put("H", new ArrayList<Person>());
            this.sectionMap.put("I", new ArrayList<Person>());
            this.sectionMap.put("J", new ArrayList<Person>());
            this.sectionMap.put("K", new ArrayList<Person>());
            this.sectionMap.put("L", new ArrayList<Person>());
            this.sectionMap.put("M", new ArrayList<Person>());
            this.sectionMap.put("N", new ArrayList<Person>());
            this.sectionMap.put("O", new ArrayList<Person>());
            this.sectionMap.put("P", new ArrayList<Person>());
            this.sectionMap.put("Q", new ArrayList<Person>());
            this.sectionMap.put("R", new ArrayList<Person>());
            this.sectionMap.put("S", new ArrayList<Person>());
            this.sectionMap.put("T", new ArrayList<Person>());
            this.sectionMap.put("U", new ArrayList<Person>());
            this.sectionMap.put("V", new ArrayList<Person>());
            this.sectionMap.put("W", new ArrayList<Person>());
            this.sectionMap.put("X", new ArrayList<Person>());
            this.sectionMap.put("Y", new ArrayList<Person>());
            this.sectionMap.put("Z", new ArrayList<Person>());
            this.sectionMap.put("b", new ArrayList<Person>());
        } else if ("B".equals(this.sortMode)) {
            this.sectionMap.put("*", new ArrayList<Person>());
            this.sectionMap.put("a", new ArrayList<Person>());
        }
    }

    /**
     * 显示邀请好友提示
     */
    private void showGuideIfNeeded() {
        // The flag is cleared right after the dialog is shown, so the tips appear only once across
        // later openings.
        if (AppSettings.isNeedShowExtContactTips()) {
            DialogUtils.showContactTipsDialog(this);
            AppSettings.setNeedShowExtContactTips(false);
        }
    }

    /**
     * 请求通讯录
     */
    private void requestContacts() {
        // The request is sent with status "init", and its answer is handled by
        // OutSideFriendsResultCallback for this activity.
        InvitedListRequest request = new InvitedListRequest();
        request.setProcessStatus("init");
        RequestHelper.executeInBackground(request, new AppGroupListResponse(), new OutSideFriendsResultCallback(this));
    }

    /**
     * Re-renders the stored list; true shows every member and false shows only the first
     * maxVisibleCount.
     */
    final void refreshOutsideFriends(boolean fromOnOffToggle) {
        showOutsideFriends(fromOnOffToggle, this.outsideFriends);
    }

    /**
     * With five members and maxVisibleCount 3, a collapsed call shows the first three and the
     * label "查看更多", and an expanded call shows all five and the label "收起". With three or fewer
     * members, all are shown and the toggle is hidden.
     */
    final void showOutsideFriends(boolean fromOnOffToggle, List<InvitedMember> friends) {
        this.outsideFriends = friends;
        // A null or empty list hides the toggle, the hint and the divider, and returns before
        // displayedFriends is changed or any adapter is notified.
        if (friends == null || friends.isEmpty()) {
            loadMoreText.setVisibility(View.GONE);
            inviteHintText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            return;
        }
        inviteHintText.setVisibility(View.VISIBLE);
        displayedFriends.clear();
        if (friends.size() <= maxVisibleCount) {
            loadMoreText.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            displayedFriends.addAll(friends);
        } else {
            loadMoreText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            if (fromOnOffToggle) {
                displayedFriends.addAll(friends);
                loadMoreText.setText("收起");
            } else {
                // addAll copies the elements out of the subList view, so displayedFriends does not
                // stay tied to the friends list.
                displayedFriends.addAll(friends.subList(0, maxVisibleCount));
                loadMoreText.setText("查看更多");
            }
        }
        inviteFriendAdapter.notifyDataSetChanged();
        contactAdapter.notifyDataSetChanged();

    }

    /**
     * Needs contactListView, which initViews finds before calling this, and displayedFriends,
     * which initData creates.
     */
    protected void initHeaderView() {
        headerView = (LinearLayout) ((LayoutInflater) this
                .getSystemService("layout_inflater"))
                .inflate(R.layout.act_outside_friends_header, null);
        inviteListView = (MyListView) headerView.findViewById(R.id.lv_outside_friends_invite_list);
        mobileContactsLayout = (LinearLayout) headerView.findViewById(R.id.ll_mobile_contacts);
        toMobileContactsLayout = (LinearLayout) headerView.findViewById(R.id.ll_to_mobile_contacts);
        addMethodText = (TextView) headerView.findViewById(R.id.tv_show_addmothod_content);
        inputPhoneLayout = (LinearLayout) headerView.findViewById(R.id.ll_input_phonenumber);
        loadMoreText = (TextView) headerView.findViewById(R.id.iv_outside_friends_loadmore);
        loadMoreLayout = (LinearLayout) headerView.findViewById(R.id.ll_outside_friends_loadmore_item);
        inviteHintText = (TextView) headerView.findViewById(R.id.tv_showjoin_text);
        searchEdit = (EditText) headerView.findViewById(R.id.txtSearchedit);
        noDataLayout = (LinearLayout) headerView.findViewById(R.id.ll_show_when_no_data);
        contactContentText = (TextView) headerView.findViewById(R.id.tv_show_contact_content);
        divider = (ImageView) headerView.findViewById(R.id.iv_show_divide);

        // The false argument is passed to the adapter as given.
        inviteFriendAdapter = new OutsideFriendsAdapter(this, displayedFriends, false);
        inviteListView.setAdapter(inviteFriendAdapter);

        loadMoreText.setOnClickListener(new OutSideFriendsToggleClickListener(this));

        // Both header and footer are added before initViews calls setAdapter; older Android
        // versions reject adding a header after an adapter is set.
        contactListView.addHeaderView(headerView);
        this.toMobileContactsLayout.setOnClickListener(this);
        this.inputPhoneLayout.setOnClickListener(this);
    }

    /**
     * Builds the footer for an empty search result with its add button; the footer starts hidden.
     */
    protected void initFooterView() {
        searchNullLayout = (LinearLayout) ((LayoutInflater) this.getSystemService("layout_inflater")).inflate(R.layout.fag_invite_local_contact_search_null, null);
        this.inviteButton = ((TextView) this.searchNullLayout.findViewById(R.id.invite_local_contact_search_null_btn_invite));
        this.inviteButton.setText("马上添加");
        this.inviteButton.setOnClickListener(new OutSideFriendsInviteClickListener(this));
        this.contactListView.addFooterView(this.searchNullLayout);
        this.searchNullLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the soft keyboard pan the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.act_outside_friends_mainview);

        this.isEditMode = getIntent().getBooleanExtra("isEditModle", false);
        // Any selection passed in by the caller becomes the starting selection shared by all the
        // lists.
        this.selectedPersons = (ArrayList<Person>) getIntent().getSerializableExtra("intent_selected_person");
        isChatContext = getIntent().getBooleanExtra("intent_extra_from_chatting", false);

        // In chat context the current participants are taken from the cache, so rebuildContactList
        // can mark them.
        if (isChatContext) {
            chatGroupId = getIntent().getStringExtra("intent_extra_groupid");
            existingMembers = Cache.getGroupParticipants(chatGroupId);
        }

        // The selection defaults to an empty list, so later code can use it without null checks.
        if (this.selectedPersons == null) {
            this.selectedPersons = new ArrayList<Person>();
        }
        // These extras are read only in edit mode, so groupId and isFromChatting keep their
        // defaults otherwise.
        if (isEditMode) {
            this.isConfirmToShare = getIntent().getBooleanExtra("intent_is_confirm_to_share", false);
            this.groupId = getIntent().getStringExtra("intent_extra_groupid");
            this.isFromChatting = getIntent().getBooleanExtra("intent_extra_from_chatting", false);
        }
        // initData must run before initViews so the adapters receive the lists it creates.
        initData();
        setupTitleBar();
        initViews();
        showGuideIfNeeded();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        boolean handled = true;
        // Back is routed through finish so the edit-mode result and the task cancellation happen,
        // and the key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            handled = super.onKeyDown(keyCode, keyEvent);
        }
        return handled;
    }

    @Override
    protected void setupTitleBar() {
        this.titleBar = (TitleBar) findViewById(R.id.titlebar);

        this.titleBar.setBtnStyleDark(true);
        String backText = getString(R.string.nav_back);
        // A non-empty BUNDLE_TITLEBAR_TITLE extra replaces the default back-button text.
        if ((getIntent() != null) && (!TextUtils.isEmpty(getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE"))))
            backText = getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");
        this.titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, backText);

        // Edit mode shows the contact-picking title; otherwise the business-partner title is
        // shown.
        if (isEditMode) {
            this.titleBar.setTopTitle("选择联系人");
        } else {
            this.titleBar.setTopTitle("商务伙伴");
        }

        this.titleBar.setTopLeftClickListener(new OutSideFriendsCloseClickListener(this));
        this.titleBar.setTopRightClickListener(new OutSideFriendsNoopClickListener(this));
    }


    protected void initViews() {
        this.mainLayout = (LinearLayout) findViewById(R.id.ll_outside_friends_mainlayout);
        this.contactListView = (ListView) findViewById(R.id.colleague_list);
        this.titleBar = (TitleBar) findViewById(R.id.titlebar);
        this.bottomSelectLayout = (RelativeLayout) findViewById(R.id.bottom_select_persons);
        this.alphabetButton = (ImageView) findViewById(R.id.alphabetButton);
        this.confirmButton = (TextView) findViewById(R.id.confirm_btn);

        // After onCreate this list is never null; a preselected list sets the count label at once.
        if (this.selectedPersons != null) {
            if (this.selectedPersons.size() == 0) {
                this.confirmButton.setEnabled(false);
            } else {
                this.confirmButton.setEnabled(true);
                this.confirmButton.setText("开始(" + selectedPersons.size() + ")");
            }
        }

        this.initHeaderView();
        this.initFooterView();

        // In edit mode the adapter receives the shared selection and the bottom bar is shown.
        // Otherwise the adapter gets null in place of the selection and the bottom bar stays
        // hidden.
        if (this.isEditMode) {
            this.bottomSelectLayout.setVisibility(View.VISIBLE);
            contactAdapter = new ColleagueSelectAdapter(this, this.sortedContacts, this.selectedPersons, true, true);
            contactAdapter.setShowDivider(true);
            contactAdapter.setShowBadge(false);
            // The header's load-more row is hidden while picking contacts.
            loadMoreLayout.setVisibility(View.GONE);
        } else {
            this.bottomSelectLayout.setVisibility(View.GONE);
            contactAdapter = new ColleagueSelectAdapter(this, this.sortedContacts, null, true, false);
            contactAdapter.setShowDivider(true);
            contactAdapter.setShowBadge(false);
        }
        this.contactListView.setAdapter(this.contactAdapter);
        this.contactListView.setOnItemClickListener(new OutSideFriendsItemClickListener(this));
        this.alphabetButton.setOnTouchListener(new OutSideFriendsIndexTouchListener(this));

        selectedPersonsList = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
        selectedPersonsList.setAdapter(selectedAdapter);
        // Taps on the horizontal strip of chosen persons are handled by
        // OutSideFriendsSearchItemClickListener.
        selectedPersonsList.setOnItemClickListener(new OutSideFriendsSearchItemClickListener(this));

        initSearchBox();

        this.confirmButton.setOnClickListener(new OutSideFriendsShareClickListener(this));
    }

    /**
     * Only p decides the outcome: a person already in the selection, by equality, is removed, and
     * any other non-null person is put at the front. For example, with [A], selecting B gives [B,
     * A] and the label "开始(2)", and then selecting A gives [B] and the label "开始(1)".
     */
    final void togglePersonSelection(String key, Person p, int pos, boolean isSelected, int mode) {
        if (selectedPersons.contains(p)) {
            int index = selectedPersons.indexOf(p);
            selectedPersons.remove(index);
        } else {
            if (p != null) {
                selectedPersons.add(0, p);
            }
        }

        selectedAdapter.notifyDataSetChanged();
        // An empty selection resets the label to the plain text and disables the button.
        if (selectedPersons.size() > 0) {
            if ("bottom_right".equals("bottom_right")) {
                this.confirmButton.setText("开始(" + selectedPersons.size() + ")");
                this.confirmButton.setEnabled(true);
            } else if ("bottom_right".equals("top_right")) {
                this.titleBar.setRightBtnText("开始(" + selectedPersons.size() + ")");
                this.titleBar.setRightBtnEnable(true);
            }
        } else {
            if ("bottom_right".equals("bottom_right")) {
                this.confirmButton.setText("开始");
                this.confirmButton.setEnabled(false);
            } else if ("bottom_right".equals("top_right")) {
                this.titleBar.setRightBtnText("开始");
                this.titleBar.setRightBtnEnable(false);
            }
        }
        // The contact list is refreshed so its rows show the new selection state.
        this.contactAdapter.notifyDataSetChanged();
    }

}
