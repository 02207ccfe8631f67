/*
 * Lets the user pick device phone contacts and invite them in one batch request. onCreate builds
 * the views, starts LoadContactsTask to fill the list, and requests an invite link of type 2 whose
 * response goes to SystemNumberLoadCallback. Selection lives in selectedContacts and is mirrored
 * twice: by the checked flag on each list item, and by a tappable name chip per contact in
 * selectedContainer, found in selectedViews under id plus number. startSearch runs
 * SystemNumberAddRunnable on a new thread, and searchContacts rebuilds contactList from a
 * name-or-number query. finishButton shows the selected count and is wired to
 * SystemNumberConfirmListener; sendInvites posts MSG_NO_CONTACTS to SystemNumberHandler when
 * nothing is selected.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.adapter.ContactChooseAdapter;
import com.dornemex.eas.eclite.adapter.ContactListAdapter;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.InvitedContact;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.MobileInviteRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class InvitesSystemNumberActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {
    /**
     * Column positions in contactProjection; each projection built here keeps this order, so every
     * cursor read by index depends on it.
     */
    private static final int COLUMN_NAME = 0;
    private static final int COLUMN_PHONE = 1;
    private static final int COLUMN_CONTACT_ID = 2;
    private static final int COLUMN_SORT_KEY = 3;
    /**
     * Set by loadContacts to whichever projection its query used and reused by searchContacts,
     * which therefore expects loadContacts to have run first.
     */
    private static String[] contactProjection;

    /**
     * Supplies the company eid and company name sent with each batch invite.
     */
    private AppConfig companyInfo = AppConfig.getInstance();

    boolean fromCreate = false;

    /**
     * Overwritten in onCreate by the key_isinvitation_approve extra, which makes it null when the
     * extra is absent.
     */
    private String invitationApprove = "1";

    /**
     * Sent as the invite URL in sendInvites; this class never assigns it, so it stays null unless
     * set elsewhere.
     */
    String inviteSource = null;

    private String inviteType = "2";

    TextView hintTextView = null;

    // 已选中
    private HashMap<String, TextView> selectedViews = new HashMap<String, TextView>();
    /**
     * Selected contacts in the order picked; created in initData before the first load.
     */
    ArrayList<InvitedContact> selectedContacts = null;

    ContactListAdapter contactAdapter = null;
    ContactChooseAdapter searchAdapter = null;

    private TextWatcher mTextWatcher = new SystemNumberSearchWatcher(this);

    boolean loaded = false;
    List<String> pendingNumbers = new ArrayList<String>();
    // 过滤掉已发送邀请的通讯录联系人
    List<InvitedContact> uninvitedList;
    /**
     * Already-invited records; filterContacts copies device names onto them and removes their
     * numbers from uninvitedList.
     */
    List<InvitedContact> pendingList;
    List<InvitedContact> searchResultList;
    /**
     * The list the adapter shows; markChecked replaces it with a new list on each call.
     */
    List<InvitedContact> contactList;

    ListView mListView;
    ImageView alphabetButton;// 侧边栏图片
    /**
     * Section letters for AlphabetIndexer and getSectionLetter: # first, then A to Z; any sort key
     * that does not start with a Latin letter falls into #.
     */
    String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    RelativeLayout sectionToastLayout;// 显示正在触摸的字母的提示
    TextView sectionToastText;
    TextView tipText;
    AbsListView.LayoutParams itemLayoutParams;
    LinearLayout selectedContainer;
    EditText searchEdit;
    Button finishButton;
    TextView localText;
    AlphabetIndexer sectionIndexer;// 字母索引
    HorizontalScrollView selectedScrollView;

    LinearLayout loadingLayout;
    LayoutInflater layoutInflater;

    /**
     * Message codes handled by SystemNumberHandler; only MSG_NO_CONTACTS is sent from this class.
     */
    static final int MSG_RETRY = 18;
    static final int MSG_LOAD_FAILED = 17;
    static final int MSG_NO_CONTACTS = 20;

    /**
     * Created during construction, so it is bound to the main thread and lets background work post
     * UI updates through it.
     */
    Handler handler = new SystemNumberHandler(this);

    void updateInviteButton() {
        // The label shows the count, e.g. three selected contacts give 邀请(3); a null or empty list
        // gives 邀请(0).
        int selectedCount = 0;
        if (selectedContacts != null && selectedContacts.size() > 0) {
            selectedCount = selectedContacts.size();
        }
        finishButton.setText("邀请(" + selectedCount + ")");
    }

    void deselectContact(InvitedContact contact) {
        // A null list or a null contact is a no-op.
        if (selectedContacts == null || contact == null)
            return;

        // A direct remove handles the same object; otherwise the first entry with the same id and
        // number is removed, which covers a copy such as an item rebuilt by a later search.
        if (selectedContacts.contains(contact)) {
            selectedContacts.remove(contact);
        } else {
            for (int i = 0; i < selectedContacts.size(); i++) {
                if (contact.getId().equals(selectedContacts.get(i).getId())
                        && contact.getNumber().equals(selectedContacts.get(i).getNumber())) {
                    selectedContacts.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Substring match on name or number, with the % wildcards added around the bound argument.
     * Unlike loadContacts there is no phone-type filter. Results are collected in a new list that is
     * stored in searchResultList, then markChecked replaces contactList with them.
     */
    void searchContacts(Context ctx, String where) {
        ContentResolver resolver = ctx.getContentResolver();
        // Both arguments wrap the keyword in %, so it matches anywhere in the name or number, e.g.
        // keyword 138 matches 13812345678; the keyword is bound as an argument, not spliced into
        // the SQL.
        String whereName = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ?";
        String whereNumber = ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?";

        String sqlWhere = whereName + " or " + whereNumber;
        String[] whereArgs = new String[]{"%" + where + "%", "%" + where + "%"};

        // Always orders by the primary sort key, even when loadContacts sorted by phonebook_label.
        String selectSQLUri = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                + " COLLATE LOCALIZED asc";
        Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                contactProjection, sqlWhere, whereArgs, selectSQLUri);

        // A null cursor leaves searchResultList and contactList as they were.
        if (c != null) {
            // Stays null when no row has a number; markChecked then leaves contactList empty.
            List<InvitedContact> results = null;
            while (c.moveToNext()) {
                String number = c.getString(COLUMN_PHONE);
                if (StrUtils.isBlankString(number))
                    continue;

                InvitedContact contact = new InvitedContact();
                contact.setId("" + c.getLong(COLUMN_CONTACT_ID));
                contact.setName(c.getString(COLUMN_NAME));
                // The sort key is reduced to its section letter, e.g. a key starting with "w"
                // becomes W.
                contact.setSort_key(getSectionLetter(c.getString(COLUMN_SORT_KEY)));
                contact.setNumber(number);
                contact.setChecked(false);
                if (results == null) {
                    results = new ArrayList<InvitedContact>();
                }
                results.add(contact);
            }
            searchResultList = results;

            // 设置选中状态
            markChecked(results, selectedContacts);
            c.close();
        }
    }

    final void showLinkFailedDialog() {
        // Failure dialog with a single button handled by SystemNumberDialogClickListener.
        new AlertDialog.Builder(InvitesSystemNumberActivity.this)
                .setMessage("抱歉，生成邀请链接失败！")
                .setPositiveButton("我知道了", new SystemNumberDialogClickListener(InvitesSystemNumberActivity.this))
                .create()
                .show();
    }

    private void initAdapter() {
        // The adapter is built on the current contactList; the alphabet side bar is wired only
        // when there is at least one contact and hidden otherwise.
        contactAdapter = new ContactListAdapter(this, contactList);
        if (contactList != null && contactList.size() > 0) {
            initAlphabetTouch();
        } else {
            alphabetButton.setVisibility(View.GONE);
        }

        mListView.setAdapter(contactAdapter);
    }

    private void initAlphabetTouch() {
        alphabetButton.setOnTouchListener(new SideBarTouchListener(this));
    }

    private void restoreSelectedViews() {
        // Recreates a chip for each selected contact; called from initData right after the list is
        // created, so it adds nothing there.
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (InvitedContact p : selectedContacts) {
                addSelectedView(p);
            }
        }
    }

    private void addSelectedView(InvitedContact contact) {
        // The chip key is the id followed by the number, e.g. id 7 and number 555 give 7555;
        // removeSelectedView looks chips up by the same key.
        String key = contact.getId() + contact.getNumber();
        View view = layoutInflater.inflate(R.layout.eclite_phone_contact_choose_item, null);
        TextView tv = (TextView) view.findViewById(R.id.screen_name);
        tv.setText(contact.getName());
        tv.setTag(contact.getId() + contact.getNumber());
        // Tapping the chip removes the contact through SystemNumberRemoveListener.
        tv.setOnClickListener(new SystemNumberRemoveListener(this, contact));

        selectedViews.put(key, tv);
        selectedContainer.addView(tv);

        // A view inflated with a null parent gets layout params only from addView, so the margin
        // is set after adding it to the container.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lp.setMargins(10, 0, 0, 0);
        tv.setLayoutParams(lp);

        int[] location = new int[2];
        tv.getLocationOnScreen(location);
        int left = tv.getLayoutParams().width + location[0];
        int top = tv.getLayoutParams().height + location[1];
        // Scrolls the chip strip by the chip's size plus its screen position to move toward the
        // new chip.
        selectedScrollView.scrollBy(left, top);

        // 稍后再滚动到末尾
        new Handler().postDelayed(new ScrollToBottomRunnable(this), 50);
    }


    /**
     * 从联系人中去掉已邀请的号码，并同步已邀请记录的姓名。
     */
    final List<InvitedContact> filterContacts(List<InvitedContact> contacts) {
        // With no contacts or no pending list, the current contactList is returned unchanged.
        if (contacts == null || pendingList == null) {
            return contactList;
        } else {
            // Each contact is compared by normalized number against every pending record; a match
            // copies the device name onto the record and collects the contact, so a contact
            // matching two records is collected twice, which removeAll handles the same.
            int len = pendingList.size();
            List<InvitedContact> newContacts = new ArrayList<InvitedContact>();
            for (InvitedContact contact : contacts) {
                if (contact != null) {
                    for (int i = 0; i < len; i++) {
                        InvitedContact temp = pendingList.get(i);
                        if (InvitedContact.ifSameNumber(contact.getNumberFixed(), temp.getNumberFixed())) {
                            temp.setName(contact.getName());
                            pendingList.set(i, temp);
                            newContacts.add(contact);
                        }
                    }
                }
            }
            // 过滤掉已邀请的，所以要去掉符合条件的
            if (newContacts.size() > 0) {
                // removeAll drops every equal entry, so uninvitedList loses all matched contacts;
                // that list itself is returned, not a copy.
                uninvitedList.removeAll(newContacts);
            }
            return uninvitedList;
        }
    }

    /**
     * Queries mobile numbers only (DATA2 = 2 is the mobile phone type), sorted by phonebook_label;
     * if that query throws it retries sorted by SORT_KEY_PRIMARY, and if that throws too the
     * cursor stays null. Rows with a blank number are skipped.
     */
    final List<InvitedContact> loadContacts(Context ctx) {
        ContentResolver resolver = ctx.getContentResolver();
        String selectSQLUri = null;
        Cursor c = null;
        try {
            contactProjection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    "phonebook_label",}; // ContactsContract.ContactNameColumns.PHONEBOOK_LABEL, hidden from the SDK
            selectSQLUri = ContactsContract.CommonDataKinds.Phone.DATA2 + "=2";
            c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    contactProjection, selectSQLUri, null, contactProjection[COLUMN_SORT_KEY]
                            + " COLLATE LOCALIZED asc");
        } catch (Exception e) {
            // 查询phonebook_label失败时改用sort_key
            try {
                contactProjection = new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,};
                selectSQLUri = ContactsContract.CommonDataKinds.Phone.DATA2 + "=2";
                c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        contactProjection, selectSQLUri, null, contactProjection[COLUMN_SORT_KEY]
                                + " COLLATE LOCALIZED asc");
            } catch (Exception e2) {
                c = null;
            }
        }

        // Stays null when the cursor is null or no row has a number.
        List<InvitedContact> tempList = null;
        if (c != null) {
            while (c.moveToNext()) {
                String number = c.getString(COLUMN_PHONE);
                if (StrUtils.isBlankString(number))
                    continue;

                InvitedContact contact = new InvitedContact();
                contact.setId("" + c.getLong(COLUMN_CONTACT_ID));
                contact.setName(c.getString(COLUMN_NAME));
                contact.setSort_key(getSectionLetter(c.getString(COLUMN_SORT_KEY)));
                contact.setNumber(number);
                contact.setChecked(false);

                if (tempList == null) {
                    tempList = new ArrayList<InvitedContact>();
                }
                tempList.add(contact);
            }
        }

        // 建立字母索引
        sectionIndexer = new AlphabetIndexer(c, COLUMN_SORT_KEY, sectionLetters);
        // The cursor stays open because the AlphabetIndexer reads section positions from it;
        // startManagingCursor ties its lifetime to the activity.
        startManagingCursor(c);
        return tempList;
    }

    private void removeSelectedView(InvitedContact p) {
        // Only the chip view is removed; the map entry stays, and a later add under the same key
        // overwrites it.
        String key = p.getId() + p.getNumber();
        TextView tv = selectedViews.get(key);

        if (tv != null) {
            selectedContainer.removeView(tv);
        }
    }

    private void refreshContacts(boolean excuteRefresh) {
        // Contacts are loaded by LoadContactsTask, which receives the flag as given.
        new LoadContactsTask(this, excuteRefresh).execute("");
    }

    /**
     * Rebuilds contactList from dupList, checking each item only when selectList has an entry with
     * the same id and number, e.g. a search result for a contact picked before the search comes
     * back checked. Null entries are kept as they are, and a null dupList leaves contactList
     * empty.
     */
    void markChecked(List<InvitedContact> dupList, List<InvitedContact> selectList) {
        contactList = new ArrayList<InvitedContact>();
        if (dupList != null) {
            for (InvitedContact p : dupList) {
                if (p != null) {
                    p.setChecked(false);
                    if (selectList != null) {
                        for (InvitedContact selected : selectList) {
                            if (p.getId().equals(selected.getId()) && p.getNumber().equals(selected.getNumber()))
                                p.setChecked(true);
                        }
                    }
                }
                contactList.add(p);
            }
        }
    }

    /**
     * 获取该联系人属于的分组。
     */
    private String getSectionLetter(String sortKey) {
        alphabetButton.getHeight();
        // A null or empty key gives #; otherwise only the first character is uppercased and
        // tested, so "zhang" gives Z and a key starting with a digit gives #.
        if (sortKey == null || sortKey.length() < 1) {
            return "#";
        } else {
            sortKey = sortKey.substring(0, 1).toUpperCase();
            if (sortKey.matches("[A-Z]")) {
                return sortKey;
            } else {
                return "#";
            }
        }
    }

    /**
     * Reports an invite_send event with the invite type under a single key.
     */
    final void trackInviteSent(String type) {
        HashMap<String, String> kv = new HashMap<String, String>();
        kv.put("邀请成功类型", type);
        EventReporter.reportEventWithMap(InvitesSystemNumberActivity.this, "invite_send", kv);
    }

    /**
     * 从服务端加载邀请链接。
     */
    private void loadInviteLink(String result) {
        // Requests the link for the current user's openId and open eid with the approval flag and
        // type 2; the response goes to SystemNumberLoadCallback.
        ProgressDialogHelper.getInstance().showLoading(this, "正在加载，请稍后");
        String eid = CurrentUser.get().open_eid;
        JsonRequest request = AttendanceRequests.getInviteLinkByType(CurrentUser.get().openId, eid, invitationApprove,
                inviteType);
        NetworkHub.getInstance().getPrimaryEngine().execute(request,
                InvitesSystemNumberActivity.this,
                new SystemNumberLoadCallback(InvitesSystemNumberActivity.this));
    }

    /**
     * 在后台线程中搜索联系人
     */
    final void startSearch(String keyword) {
        // The loading layout is shown on the calling thread before the search thread starts.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(new SystemNumberAddRunnable(this, keyword)).start();
    }

    /**
     * 使用通讯录批量添加。
     */
    final void sendInvites(ArrayList<InvitedContact> selectedList) {
        // An empty selection posts MSG_NO_CONTACTS with a prompt text; with no network nothing is
        // sent and no message is posted.
        if (selectedList == null || selectedList.size() == 0) {
            Message m = handler.obtainMessage(MSG_NO_CONTACTS, "还没有添加邀请手机号码");
            m.sendToTarget();
        } else if (ToastUtils2.DeviceInfo.isNetworkAvailable()) {
            JSONArray inviteJson = InvitedContact.getInvitedMobilesArray(selectedList);
            // A null array from getInvitedMobilesArray also sends nothing.
            if (inviteJson != null) {
                // The request carries the company eid and name from AppConfig, the current user's
                // name and openId, and inviteSource as the URL; the result goes to
                // SystemNumberInviteCallback.
                MobileInviteRequest r = new MobileInviteRequest();
                r.setEid(companyInfo.getCust3gNo2());
                r.setInvite(inviteJson.toString());
                r.setEName(companyInfo.getCompanyName());
                r.setUserName(CurrentUser.get().name);
                r.setOpenid(CurrentUser.get().openId);
                r.setInviteUrl(inviteSource);
                RequestHelper.execute4(this, r, new EmptyOpenAccessResponse(), new SystemNumberInviteCallback(this));
            }
        }
    }

    public void initViews() {
        // The scrollView id comes from the library's R class, not the app's.
        selectedScrollView = (HorizontalScrollView) findViewById(com.melvenix.lib.R.id.scrollView);
        finishButton = (Button) findViewById(R.id.finish);
        alphabetButton = (ImageView) findViewById(R.id.alphabetButton);
        selectedContainer = (LinearLayout) findViewById(R.id.layout_grid);
        sectionToastText = (TextView) findViewById(R.id.section_toast_text);
        sectionToastLayout = (RelativeLayout) findViewById(R.id.section_toast_layout);
        mListView = (ListView) findViewById(R.id.listview);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        searchEdit = (EditText) this.findViewById(R.id.txtSearchedit);
        searchEdit.setHint("");
        localText = (TextView) findViewById(R.id.txt_local);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        // The search hint is cleared and the local-label view hidden.
        localText.setVisibility(View.GONE);
    }

    public void initListeners() {
        mListView.setOnItemClickListener(this);
        finishButton.setOnClickListener(new SystemNumberConfirmListener(this));
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(mTextWatcher);
        // The editor action handles the Enter and search keys, while typing and touches go to
        // separate listener classes.
        searchEdit.setOnTouchListener(new SystemNumberTouchListener(this));
    }

    public void initData() {
        // selectedContacts must exist before the button label is set and before the first load
        // marks checked items.
        selectedContacts = new ArrayList<InvitedContact>();
        restoreSelectedViews();
        updateInviteButton();
        refreshContacts(false);
    }

    public void notifyDataSetChanged() {
        // The first call creates and sets the adapter; later calls hand it the current
        // contactList, which markChecked may have replaced.
        if (contactAdapter == null) {
            initAdapter();
        } else {
            contactAdapter.setItems(contactList);
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invitationApprove = getIntent().getStringExtra("key_isinvitation_approve");
        fromCreate = getIntent().getBooleanExtra("BUNDLE_FROMCREATE", false);
        setContentView(R.layout.eclite_all_phone_contact_timeline);
        initTitleBar(this);
        // Views are looked up first because initListeners, initData and the adapter all use the
        // fields initViews fills.
        initViews();
        initListeners();
        initData();
        loadInviteLink("123");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = searchEdit.getText().toString();
        // Any editor action clears the previous search results, even when no new search starts.
        searchResultList = null;
        switch (actionId) {
            // The Enter key searches only on key-up. The event is always consumed.
            case EditorInfo.IME_NULL:
                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!StrUtils.isBlankString(searchEdit.getText().toString())) {
                        startSearch(searchEdit.getText().toString());
                    }
                }
                break;
            // The search key searches with the current text unless it is blank.
            case EditorInfo.IME_ACTION_SEARCH:
                if (!StrUtils.isBlankString(text)) {
                    startSearch(text);
                }
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.equals(mListView)) {
            InvitedContact c = null;
            // The position is offset by the header count so that it indexes the adapter's contact
            // list.
            c = (InvitedContact) contactAdapter.getItem(position - mListView.getHeaderViewsCount());

            if (c == null || c.isInvited)//如果选择的联系人为空或则该联系人是已经邀请过 则不能邀请
                return;

            if (selectedContacts == null) {
                selectedContacts = new ArrayList<InvitedContact>();
            }

            // Toggles selection: a checked contact is unchecked, removed from selectedContacts and
            // its chip removed; otherwise it is checked, appended and given a chip.
            if (c.isChecked()) {
                c.setChecked(false);
                deselectContact(c);
                removeSelectedView(c);
            } else {
                c.setChecked(true);
                selectedContacts.add(c);
                addSelectedView(c);
            }

            // Refreshes the list so that the checked marks redraw.
            notifyDataSetChanged();
        }
        // Runs for any click, keeping the count label in step with selectedContacts.
        updateInviteButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // The right button is hidden; the top-left button closes through
        // SystemNumberCloseListener.
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle("邀请手机联系人");
        titleBar.setTopLeftClickListener(new SystemNumberCloseListener(this));
    }
}
