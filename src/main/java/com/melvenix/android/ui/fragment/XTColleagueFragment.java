/*
 * Shows the colleague contact list screen: a scrolling list of people grouped under alphabet
 * sections, with a header holding search, org navigation, groups, public accounts, pending join
 * requests, an ad slot and a one-key invite banner. onCreateView registers a broadcast receiver,
 * onViewCreated builds the views and starts loading, and onActivityCreated attaches the click and
 * touch listeners to those views. Background tasks and request callbacks call back into the
 * package-visible fields and methods, such as sectionMap, rebuildContactList and updateApplyCount,
 * to refresh the list and header. sortType, read from AppConfig, chooses the section layout and
 * how other contacts are counted.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.NavOrgManagementActivity;
import com.melvenix.android.ui.activity.SearchCommonActivity;
import com.melvenix.android.ui.adapter.ColleagueSelectAdapter;
import com.melvenix.android.ui.adapter.NewJoinUserAdapter;
import com.melvenix.android.ui.baseview.impl.AdBanner;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.AdItem;
import com.dornemex.eas.eclite.model.AdModule;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.NetworkContact;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.JoinCompanyApplyRequest;
import com.dornemex.eas.eclite.openaccess.PersonListResponse;
import com.dornemex.eas.eclite.openaccess.ProcessJoinApplyRequest;
import com.dornemex.eas.eclite.request.EmptyUnreadResponse;
import com.dornemex.eas.eclite.request.FavoriteRequest;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.dornemex.eas.eclite.ui.PublicSubscriptionActivity;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.widget.DoubleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class XTColleagueFragment extends KDBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int REQUEST_CODE_DEFAULT = 1;
    /**
     * Used both as the request code for the profile screen and as the result code it must return
     * before onActivityResult reloads the contacts.
     */
    public static final int REQUEST_CODE_PROFILE = 4386;

    ListView contactListView;
    private LinearLayout headerView;
    TextView footerView;
    ColleagueSelectAdapter contactAdapter;

    private View inviteLayout;
    private LinearLayout newerJoinLayout;
    LinearLayout joinCompanyLayout;
    private HorizontalListView companyHorizontalList;
    NewJoinUserAdapter companyAdapter;
    TextView companyCountView;
    private View outsideFriendsLayout;

    private TextView unreadCountView;
    private TextView unreadCountTextView;

    /**
     * Only its size matters here: countOtherContacts uses it when sortType is not "A", and
     * onItemClick checks whether it is empty before reporting an event.
     */
    List<Person> existingSessionList;
    List<Person> contactList;
    List<Person> contactsForCount;
    /**
     * Filled by initSections with empty per-section lists; rebuildContactList reads its values in
     * key order.
     */
    TreeMap<String, List<Person>> sectionMap;
    /**
     * Kept across calls to rebuildContactList, so the section of the last person from the previous
     * build is still held when the next build starts.
     */
    String currentSection;
    private View recommendsView;
    View oneKeyInviteView;
    TextView recommendsTitleView;
    private TextView searchView;
    private TextView applyCountView;// 新的联系人 审批评审数目显示
    private View navOrgMenuView;
    private View myGroupView;
    private View publicAccountView;
    private Button manageNavOrgButton;
    private View commonAdView;

    /**
     * When true, updateInviteVisibility leaves the one-key invite banner hidden.
     */
    boolean isInviteDismissed = false;
    /**
     * Id of the outstanding invite-recommend task, or -1 before one is sent; reloadContacts and
     * onDestroy cancel it through this id.
     */
    private int pendingRequestId = -1;
    String sectionIndexChars = "!*ABCDEFGHJKLMNOQRSTVWXYZb";
    /**
     * Compared with "A" and "B" to choose the section layout and the counting rule; initData
     * overwrites it with a value from AppConfig.
     */
    String sortType = "A";
    ArrayList<NetworkContact> newMemberList = new ArrayList<>();
    /**
     * Set true by requestJoin when a join decision is sent, and set back to false only after
     * showNewMembers has rebuilt the join rows.
     */
    boolean isJoinPending = false;
    /**
     * Makes loadNewMembers send its task at most once for this fragment instance.
     */
    boolean contactsRequested = false;
    /**
     * Read by loadContacts to skip a new load while it is true; nothing in this class sets it.
     */
    AtomicBoolean isLoading = new AtomicBoolean(false);


    ImageView alphabetButton;


    /**
     * Created with the fragment, registered in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver contactsReceiver = new ColleagueContactsReceiver(this);

    /**
     * Needs the views found by initViews, so it runs from onActivityCreated, which comes after
     * onViewCreated in the fragment lifecycle. The single onClick method tells the header views
     * apart by comparing references.
     */
    private void bindListeners() {
        contactListView.setOnItemClickListener(this);
        searchView.setOnClickListener(this);
        navOrgMenuView.setOnClickListener(this);
        myGroupView.setOnClickListener(this);
        publicAccountView.setOnClickListener(this);
        manageNavOrgButton.setOnClickListener(this);
        alphabetButton.setOnTouchListener(new ColleagueIndexTouchListener(XTColleagueFragment.this));
        joinCompanyLayout.setOnClickListener(this);
        companyHorizontalList.setOnItemClickListener(new ColleagueItemClickListener(XTColleagueFragment.this));
        outsideFriendsLayout.setOnClickListener(this);
    }


    private void resetSearchHint() {
        searchView.setHint(getResources().getString(R.string.colleague_search_tip));
    }

    /**
     * Flattens sectionMap into contactList in key order and flags the first person of each new
     * section for display. A person is flagged only when currentSection already holds a different
     * value. When currentSection is empty the person just sets it and gets no flag. Example:
     * persons with sections A, A, B and currentSection empty give flags false, false, true.
     * Clearing and refilling the same contactList object keeps the adapter built in initData on
     * that list.
     */
    final void rebuildContactList() {
        this.contactList.clear();
        List<Person> tmpList = new ArrayList<>();
        for(List<Person> list : sectionMap.values()) {
            for(Person it : list) {
                if(!StringUtils.isNotEmpty(currentSection)) {
                    currentSection = it.stort;
                } else if(!currentSection.equals(it.stort)) {
                    currentSection = it.stort;
                    it.isFirstAlphabet = true;
                }
                tmpList.add(it);
            }
        }
        // When nothing was collected, contactList simply stays empty after the clear.
        if(tmpList.size() > 0) {
            contactList.addAll(tmpList);
        }
    }

    /**
     * Replaces sectionMap with empty lists for the keys of the current sortType. TreeMap sorts the
     * keys by String order, and "!" (0x21) and "*" (0x2A) sort before uppercase letters while
     * lowercase sorts after them. So the order for "A" is "!", "*", "A" to "Z", then "b", and for
     * "B" it is "*" then "a". Any other sortType leaves the map empty.
     */
    final void initSections() {
        sectionMap = new TreeMap<>();
        if("A".equals(sortType)) {
            sectionMap.put("!", new ArrayList<Person>());
            sectionMap.put("*", new ArrayList<Person>());
            sectionMap.put("A", new ArrayList<Person>());
            sectionMap.put("B", new ArrayList<Person>());
            sectionMap.put("C", new ArrayList<Person>());
            sectionMap.put("D", new ArrayList<Person>());
            sectionMap.put("E", new ArrayList<Person>());
            sectionMap.put("F", new ArrayList<Person>());
            sectionMap.put("G", new ArrayList<Person>());
            sectionMap.put("H", new ArrayList<Person>());
            sectionMap.put("I", new ArrayList<Person>());
            sectionMap.put("J", new ArrayList<Person>());
            sectionMap.put("K", new ArrayList<Person>());
            sectionMap.put("L", new ArrayList<Person>());
            sectionMap.put("M", new ArrayList<Person>());
            sectionMap.put("N", new ArrayList<Person>());
            sectionMap.put("O", new ArrayList<Person>());
            sectionMap.put("P", new ArrayList<Person>());
            sectionMap.put("Q", new ArrayList<Person>());
            sectionMap.put("R", new ArrayList<Person>());
            sectionMap.put("S", new ArrayList<Person>());
            sectionMap.put("T", new ArrayList<Person>());
            sectionMap.put("U", new ArrayList<Person>());
            sectionMap.put("V", new ArrayList<Person>());
            sectionMap.put("W", new ArrayList<Person>());
            sectionMap.put("X", new ArrayList<Person>());
            sectionMap.put("Y", new ArrayList<Person>());
            sectionMap.put("Z", new ArrayList<Person>());
            sectionMap.put("b", new ArrayList<Person>());
        } else if("B".equals(sortType)) {
            sectionMap.put("*", new ArrayList<Person>());
            sectionMap.put("a", new ArrayList<Person>());
        }
    }

    /**
     * 公共号
     */
    private void openPublicAccounts() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PublicSubscriptionActivity.class);
        startActivity(intent);
    }

    /**
     * Later calls, including the ones from onTabSelected, do nothing once the first task has been
     * sent.
     */
    private void loadNewMembers() {
        if(!contactsRequested) {
            contactsRequested = true;
            TaskRunner.sendForResult(null, new ColleagueNewMembersTask(XTColleagueFragment.this));
        }

    }

    /**
     * The recommends row is optional in the header layout; when present it starts hidden and gets
     * a click listener.
     */
    private void initRecommendsView() {
        recommendsView = headerView.findViewById(R.id.invite_contact_recommends);
        if(recommendsView != null) {
            recommendsTitleView = (TextView) recommendsView.findViewById(R.id.invite_contact_recommends_title);
            recommendsView.setOnClickListener(new ColleagueRecommendClickListener(XTColleagueFragment.this));
            recommendsView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after commonAdView is assigned in initViews, because updateInviteVisibility reads
     * commonAdView's visibility.
     */
    private void initOneKeyInvite() {
        oneKeyInviteView = headerView.findViewById(R.id.one_key_invite);
        if(oneKeyInviteView != null) {
            View oneKeyInviteClose = oneKeyInviteView.findViewById(R.id.one_key_invite_close);
            oneKeyInviteClose.setOnClickListener(new ColleagueRefreshClickListener(XTColleagueFragment.this));
            updateInviteVisibility();

            oneKeyInviteView.setOnClickListener(new ColleagueOneKeyInviteClickListener(XTColleagueFragment.this));
        }
    }

    /**
     * Cancels any earlier invite-recommend task before sending a new one, so only the most recent
     * request id is kept in pendingRequestId.
     */
    private void reloadContacts() {
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(pendingRequestId, true);
        pendingRequestId = TaskRunner.sendForResult(null, new ColleagueInviteRecommendTask(XTColleagueFragment.this));
    }

    /**
     * The banner is always hidden first. It is shown again only when the org is not
     * admin-maintained, the ad slot is not visible, the user has not dismissed it and the stored
     * preference does not hide it. The close icon and the invite button are never visible
     * together: with Cache.isContactCountLimited true, the close icon is hidden and the button
     * shown; with it false, the reverse.
     */
    final void updateInviteVisibility() {
        if (!ActivityNavigator.isAdminMaintained()) {
            oneKeyInviteView.setVisibility(View.GONE);
            if(commonAdView.getVisibility() != View.VISIBLE && !isInviteDismissed) {
                boolean isHidden = UserPrefs.isOneKeyInviteHidden();
                oneKeyInviteView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
                oneKeyInviteView.findViewById(R.id.one_key_invite_close).setVisibility(
                        Cache.isContactCountLimited(mActivity) ? View.GONE : View.VISIBLE);
                oneKeyInviteView.findViewById(R.id.one_key_invite_btn).setVisibility(
                        Cache.isContactCountLimited(mActivity) ? View.VISIBLE : View.GONE);
            }
        } else {
            oneKeyInviteView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs three animations together on the banner. AnimationSet(false) lets each one keep its own
     * interpolator.
     */
    final void playInviteAnimation() {
        // Shrinks the banner to 8% width and 60% height over 250 ms. The pivot is at 80% of the
        // parent's width and at its top edge.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 0.08f, 1, 0.6f, Animation.RELATIVE_TO_PARENT, 0.8f, Animation.RELATIVE_TO_PARENT, 0);
        // This listener is called when the 250 ms scale ends, well before the two 1000 ms moves
        // finish.
        scaleAnimation.setAnimationListener(new InviteLayoutHideAnimationListener(XTColleagueFragment.this));
        scaleAnimation.setDuration(250);

        // Moves the banner right by 20% of the parent's width, slowing down toward the end.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0
        );
        translateAnimation.setInterpolator(mActivity, android.R.anim.decelerate_interpolator);
        translateAnimation.setDuration(1000);

        // Moves the banner up by one full parent height; its listener is called when this 1000 ms
        // move ends.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1
        );
        translateAnimation2.setAnimationListener(new InviteLayoutShowAnimationListener(this));
        translateAnimation2.setInterpolator(mActivity, android.R.anim.accelerate_decelerate_interpolator);
        translateAnimation2.setDuration(1000);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimation);
        set.addAnimation(translateAnimation2);
        oneKeyInviteView.startAnimation(set);
    }

    /**
     * 外部好友申请数：0 时隐藏，超过 99 显示 "99+"。
     */
    final void updateApplyCount(int count) {
        // Safe to call before initViews has found the badge; the call then does nothing.
        if (applyCountView == null) {
            return;
        }
        // Zero and negative counts both hide the badge. Example: 5 shows "5", 150 shows "99+".
        if (count > 0) {
            applyCountView.setText(count > 99 ? "99+" : String.valueOf(count));
            applyCountView.setVisibility(View.VISIBLE);
        } else {
            applyCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a new ColleagueContactsTask each time it is called while isLoading is false. Profile
     * and chat results reach it through onActivityResult.
     */
    final void loadContacts() {
        if(!isLoading.get()) {
            TaskRunner.sendForResult(null, new ColleagueContactsTask(XTColleagueFragment.this));
        }
    }

    /**
     * With sortType "A", counts people in contactsForCount whose id differs from the current
     * user's. Example: 5 entries including yourself give 4. With any other sortType, the size of
     * existingSessionList is returned.
     */
    final int countOtherContacts() {
        int count = 0;
        if("A".equals(sortType)) {
            for (Person person : contactsForCount) {
                if (!CurrentUser.get().id.equals(person.id)) {
                    count++;
                }
            }
        } else {
            count += existingSessionList.size();
        }
        return count;
    }

    /*************************************************************************************
     * 跳转到搜索活动页面
     */
    private void openContactSearch() {
        // The flags limit the search screen to contacts only. Its result comes back under
        // REQUEST_CODE_DEFAULT.
        Intent it = new Intent();
        it.setClass(mActivity, SearchCommonActivity.class);
        it.putExtra("BUNDLE_SEARCH_ALL", false);
        it.putExtra("BUNDLE_SEARCH_CONTACT", true);
        startActivityForResult(it, REQUEST_CODE_DEFAULT);
    }


    /**
     * Rebuilds the join-request rows from scratch each time, so repeated responses never stack
     * duplicate rows. The isAdded check skips the work when a callback arrives after the fragment
     * has been detached. An empty list still makes the layout visible, with no rows. Null entries
     * are skipped.
     */
    void showNewMembers(ArrayList<NetworkContact> newMemberList2) {
        if (isAdded()) {
            newerJoinLayout.setVisibility(View.VISIBLE);
            newerJoinLayout.removeAllViews();
            for (NetworkContact newUser : newMemberList2) {
                if (null != newUser) {
                    View item = LayoutInflater.from(mActivity).inflate(R.layout.act_colleague_list_header_join, null);
                    // Each row is tagged with the applicant's user id, so it can be found by that
                    // id later.
                    item.setTag(newUser.userid);
                    ImageView newUserPhoto = (ImageView) item.findViewById(R.id.colleague_join_icon);
                    TextView newUserName = (TextView) item.findViewById(R.id.colleague_join_text);
                    Button cancelBtn = (Button) item.findViewById(R.id.colleague_join_cal_btn);
                    Button confirmBtn = (Button) item.findViewById(R.id.colleague_join_confirm_btn);

                    // Each button's listener is given its own contact, so each row acts only on
                    // its own applicant.
                    confirmBtn.setOnClickListener(new ColleagueAgreeClickListener(XTColleagueFragment.this, newUser));
                    cancelBtn.setOnClickListener(new ColleagueCancelClickListener(XTColleagueFragment.this, newUser));

                    // Asks for a 180-pixel version of the photo and falls back to the default
                    // person image.
                    ImageLoaderUtils.displayRoundedImage(ImageLoaderUtils.appendSpecParam(newUser.photourl, 180),
                            newUserPhoto, R.drawable.common_img_people, false, 10);

                    newUserName.setText(newUser.name + "请求加入");

                    // 添加一条分割线
                    View view = new View(mActivity);
                    view.setBackgroundColor(mActivity.getResources().getColor(R.color.common_bg_frame_line));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_bg_frame_line));
                    view.setLayoutParams(layoutParams);

                    newerJoinLayout.addView(item);
                    newerJoinLayout.addView(view);
                }

            }
            // Clears the flag that requestJoin set, now that the rows match the latest response.
            isJoinPending = false;
        }

    }

    /*************************************************************************************
     * 设置全公司范围内的搜索人联系人提示信息
     */
    private void setSearchCountHint(String allContactCount) {
        // The count is put into the hint as given, without formatting.
        searchView.setHint("搜索全公司联系人  (" + allContactCount + "人)");
    }

    /**
     * Called from onViewCreated before initData, which needs contactListView.
     */
    protected void initViews(View container) {

        contactListView = (ListView) container.findViewById(R.id.colleague_list);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = (LinearLayout) inflater.inflate(R.layout.act_colleague_list_header, null);
        // Passing false as isSelectable makes header clicks produce no item clicks. This keeps
        // list positions offset by the header count, which onItemClick subtracts.
        contactListView.addHeaderView(headerView, null, false);

        footerView = new TextView(mActivity);
        footerView.setTextColor(getResources().getColor(R.color.common_textcolor_fourthary));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL);
        footerView.setPadding(0,80,0,80);
        footerView.setTextSize(18);
        // The footer is also added as not selectable, so clicks on it never reach onItemClick.
        contactListView.addFooterView(footerView, null, false);

        // header Views;
        searchView = (TextView) headerView.findViewById(R.id.txtSearchedit);
        applyCountView = (TextView) headerView.findViewById(R.id.tv_apply_count);

        unreadCountTextView = (TextView) headerView.findViewById(R.id.tv_show_unreadcount_text);
        unreadCountView = (TextView) headerView.findViewById(R.id.tv_show_unreadcount);

        newerJoinLayout = (LinearLayout) headerView.findViewById(R.id.colleague_joinnewer_header_layout);

        joinCompanyLayout = (LinearLayout) headerView.findViewById(R.id.colleague_joincompany_header_layout);
        companyHorizontalList = (HorizontalListView) joinCompanyLayout.findViewById(R.id.find_company_horizontal);
        companyCountView = (TextView) joinCompanyLayout.findViewById(R.id.tv_count);

        companyAdapter = new NewJoinUserAdapter(mActivity, new ArrayList<Person>());
        companyHorizontalList.setAdapter(companyAdapter);

        navOrgMenuView = headerView.findViewById(R.id.navOrgMenu);
        manageNavOrgButton = (Button) headerView.findViewById(R.id.tv_manage_navorg);
        // The org-management button is shown only to admins.
        if (CurrentUser.get().isAdmin()) {
            manageNavOrgButton.setVisibility(View.VISIBLE);
        } else {
            manageNavOrgButton.setVisibility(View.GONE);
        }

        outsideFriendsLayout = headerView.findViewById(R.id.ll_outside_friends);
        commonAdView = headerView.findViewById(R.id.common_ad);
        initOneKeyInvite();

        myGroupView = headerView.findViewById(R.id.my_group_layout);
        myGroupView = headerView.findViewById(R.id.my_group_layout);
        publicAccountView = headerView.findViewById(R.id.public_account_layout);
        // For this company type, the public account entry and the divider below it are hidden
        // together.
        if (CurrentUser.isKingdeeCompany()) {
            publicAccountView.setVisibility(View.GONE);
            headerView.findViewById(R.id.item_public_down_line).setVisibility(View.GONE);
        } else {
            publicAccountView.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.item_public_down_line).setVisibility(View.VISIBLE);
        }

        alphabetButton = (ImageView) container.findViewById(R.id.alphabetButton);
    }

    /**
     * Creates the three lists before the adapter, because the adapter receives contactList itself.
     * Then it starts the contact, new-member and join-apply loads, each running in the background.
     */
    public void initData() {
        // The value read from AppConfig decides between the "A" and "B" section rules used in
        // initSections and countOtherContacts.
        sortType = AppConfig.getInstance().getGatewayUrl();
        // 存放最近联系人
        existingSessionList = new ArrayList<Person>();
        contactsForCount = new ArrayList<Person>();
        contactList = new ArrayList<Person>();
        contactAdapter = new ColleagueSelectAdapter(mActivity, contactList, null, true, false);
        contactListView.setAdapter(contactAdapter);
        loadContacts();
        loadNewMembers();
        loadJoinApplies();
    }

    /** Applications to join the admin's team, shown as rows to agree to or ignore. */
    private void loadJoinApplies() {
        JoinCompanyApplyRequest request = new JoinCompanyApplyRequest();
        request.setUserid(CurrentUser.get().getUserId());
        request.setToken(HttpRemoter.openToken);
        // A failed response is ignored, so the join rows keep what they last showed. A successful
        // one replaces newMemberList and rebuilds the rows.
        RequestHelper.executeInBackground(request, new PersonListResponse(), new TaskCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    newMemberList = ((PersonListResponse) response).getPersons();
                    showNewMembers(newMemberList);
                }
            }
        });
    }

    public void openNavOrg() {
        Intent it = new Intent();
        it.setClass(mActivity, NavOrgActivity.class);
        startActivityForResult(it, REQUEST_CODE_DEFAULT);
    }


    /**
     * Only the first ad for the "contact" module is bound. The invite banner is then recomputed
     * because its visibility depends on the ad view's.
     */
    @Override
    public void refreshCommonAds(List<AdModule> adModuleList) {
        super.refreshCommonAds(adModuleList);
        List<AdItem> adItems = AdModule.getCommonAdsByModule(adModuleList, "contact");
        if (null != adItems && !adItems.isEmpty()) {
            AdItem adItem = adItems.get(0);
            if (null != adItem && null != commonAdView) {
                AdBanner.getInstance(commonAdView).bindAdWithSource(0,adItem,"contact");
            }
        }
        updateInviteVisibility();
    }

    public void openMultiSession() {
        // The value 2 is passed through as the show type for the group list screen.
        ActivityNavigator.openNewMsgWithShowType(mActivity, 2);
    }

    /**
     * optype is sent unchanged as the decision for this applicant. The response goes to
     * ColleagueRemoveTask together with the contact it concerns.
     */
    public void requestJoin(final NetworkContact cUser, final String optype) {
        isJoinPending = true;
        final ProcessJoinApplyRequest request = new ProcessJoinApplyRequest();
        request.setUserid(cUser.userid);
        request.setNetworkid(cUser.networkid);
        request.setOptype(optype);
        request.setToken(HttpRemoter.openToken);
        RequestHelper.executeInBackground(request, new EmptyOpenAccessResponse(),
                new ColleagueRemoveTask(XTColleagueFragment.this, cUser));
    }

    public void openChat(Person user) {
        Intent it = new Intent();
        it.putExtra("userId", user.id);
        it.putExtra("header", user);
        it.putExtra("title", user.name);
        it.putExtra("hasOpened", user.hasOpened());
        it.putExtra("defaultPhone", user.defaultPhone);
        // The cast needs user.menu's runtime type to be Serializable; otherwise it throws
        // ClassCastException.
        it.putExtra("menu", (Serializable) user.menu);
        it.setClass(mActivity, ChatActivity.class);
        startActivityForResult(it, REQUEST_CODE_DEFAULT);
    }


    /**
     * Runs every time the contacts tab is chosen. New members load only on the first time, while
     * join applications are fetched again each time.
     */
    @Override
    public void onTabSelected(Activity activity) {
        EventReporter.reportEvent(activity, "bottombar_contact");
        EventReporter.reportKpiSource(activity, "通讯录");
        // Installs a double-click handler built from ColleagueScrollToTopListener.
        new DoubleClickListener().setListener(new ColleagueScrollToTopListener(XTColleagueFragment.this));
        loadNewMembers();
        loadJoinApplies();
    }

    /**
     * "!" returns -2 without searching. Any other section returns the index in contactList of the
     * first person whose section matches, or -1 when none does. The index does not count the
     * list's header views.
     */
    public int findSectionPosition(String section) {
        if ("!".equals(section)) {// 置顶
            return -2;
        } else {
            for (int i = 0; i < contactList.size(); i++) {
                if (contactList.get(i).stort.toString().equals(section)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Bit 1 (value 2) of hasOpened holds the current state, and the request asks for the opposite.
     * Example: hasOpened 3 gives (3 >> 1) & 1 = 1, so flag 0 is sent; hasOpened 1 gives 0, so flag
     * 1 is sent.
     */
    public void toggleOpenStatus(Person user) {
        FavoriteRequest request = new FavoriteRequest();
        request.setUserId(user.id);
        boolean isOpened = (((user.hasOpened >> 1) & 1) == 1);
        if (isOpened) { // 取消星标当前为开启
            request.setFlag(0);
        } else {
            request.setFlag(1);
        }
        // The callback task gets the old state, so it can tell which way the change went.
        RequestHelper.executeInBackground(request, new EmptyUnreadResponse(),
                new ColleagueFavoriteTask(XTColleagueFragment.this, user, isOpened));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for these two cases: the profile screen answering with
        // REQUEST_CODE_PROFILE, or a default request finishing with RESULT_OK. Other results, such
        // as a cancel, leave the list as it is.
        if ((requestCode == REQUEST_CODE_PROFILE && resultCode == REQUEST_CODE_PROFILE)
                || (requestCode == REQUEST_CODE_DEFAULT && resultCode == Activity.RESULT_OK)) {
            loadContacts();
        }
    }

    @Override
    public void onClick(View editText) {
        if (editText == searchView) {
            this.openContactSearch();
            EventReporter.reportEvent(mActivity, "contact_search");
            EventReporter.reportEvent(mActivity, "contact_total");
        } else if (editText == navOrgMenuView) {
            // The org screen is not opened without a connection; a short message is shown instead.
            if (!NetworkStateReceiver.isNetworkConnected()) { // 无网络
                ToastUtils.showShort(mActivity, "网络连接不可用，请稍候重试");
                return;
            }

            this.openNavOrg();
            EventReporter.reportOrgOpen(mActivity, "contact_org_open_source_contact");
            EventReporter.reportEvent(mActivity, "contact_org");
            EventReporter.reportEvent(mActivity, "contact_total");
        } else if (editText == myGroupView) {
            this.openMultiSession();
            EventReporter.reportEvent(mActivity, "contact_muiltsession_open");
            EventReporter.reportEvent(mActivity, "contact_muiltsession");
            EventReporter.reportEvent(mActivity, "contact_total");
        } else if (editText == publicAccountView) {
            this.openPublicAccounts();

            EventReporter.reportEvent(mActivity, "contact_pubacc_open");
            EventReporter.reportEvent(mActivity, "contact_public");
            EventReporter.reportEvent(mActivity, "contact_total");
        } else if (editText == joinCompanyLayout) { // 新加入联系人
            // The new-members row is hidden before its screen opens.
            joinCompanyLayout.setVisibility(View.GONE);
            EventReporter.reportEvent(mActivity, "sayhello_open");
            ActivityNavigator.startActivity2(mActivity, ColleagueNewMembersActivity.class);
        } else if (editText == companyHorizontalList) {
            joinCompanyLayout.setVisibility(View.GONE);
            ActivityNavigator.startActivity2(mActivity, ColleagueNewMembersActivity.class);
        } else if (editText == outsideFriendsLayout) {
            Intent intent = new Intent();
            intent.putExtra("isEditModle", false);
            intent.setClass(mActivity, OutSideFriendsActivity.class);
            startActivity(intent);
        } else if (editText == manageNavOrgButton) {
            Intent intent = new Intent();
            intent.setClass(mActivity, NavOrgManagementActivity.class);
            startActivity(intent);
            EventReporter.reportEvent(mActivity, "contact_mng_open");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The receiver is registered on the host activity, not on the fragment's view, so it lives
        // until onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dornemex.xt.recent_contacts");
        intentFilter.addAction("dfine_extcontact_apply_no_change");

        mActivity.registerReceiver(contactsReceiver, intentFilter);
        return inflater.inflate(R.layout.act_fag_colleague, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any invite-recommend task still waiting, so it does not run after the fragment
        // is gone.
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(pendingRequestId, true);
        // unregisterReceiver throws when the receiver is not registered. That exception is caught
        // and only logged, so onDestroy always finishes.
        try {
            this.mActivity.unregisterReceiver(contactsReceiver);
        } catch (Exception e) {
            Logger.logDebug("XTColleagueFragment", e.getMessage());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // Only hiding changes the visibility flag here; showing the fragment refreshes the ads
            // from the host activity instead.
            isFragmentVisible = false;
        }

        if(!hidden && mActivity instanceof HomeMainFragmentActivity) {
            refreshCommonAds(((HomeMainFragmentActivity) mActivity).getAdList());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view == headerView) {
            return;
        }
        // Subtracting the header count turns the list position into an index in contactList.
        // Example: with one header, position 1 is contactList.get(0).
        int headerViewCount = this.contactListView.getHeaderViewsCount();
        Person user = contactList.get(position - headerViewCount);
        if (user == null || user.id == null) {
            return;
        }
        // Tapping yourself opens profile settings. Ids with the XT-, EXT_ or XT_ prefixes open a
        // chat directly. Anyone else opens user info under REQUEST_CODE_PROFILE, so a matching
        // result reloads the contacts.
        if (CurrentUser.get().id.equals(user.id)) {
            ActivityNavigator.openProfileSettings(mActivity, "personal_label_colleague");
        }
        // 开放平台上对外接口打开对话框
        else if (user.id.startsWith("XT-")
                || user.id.startsWith("EXT_")
                || user.id.startsWith("XT_")) {
            ActivityNavigator.openChatWithUser(mActivity, user.id);
        } else {
            ActivityNavigator.openUserInfoFromFragment(XTColleagueFragment.this, contactList.get(position - headerViewCount),
                    REQUEST_CODE_PROFILE);
        }
        if(existingSessionList != null && !existingSessionList.isEmpty()) {
            EventReporter.reportEvent(mActivity, "contact_existing_session_open");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetSearchHint();
        if(mActivity instanceof HomeMainFragmentActivity) {
            refreshCommonAds(((HomeMainFragmentActivity)mActivity).getAdList());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
        this.initData();
    }


    public void openGroupChat(ChatGroup group) {
        Intent it = new Intent();
        it.setClass(mActivity, ChatActivity.class);
        it.putExtra("groupId", group.groupId);
        it.putExtra("header", group);
        it.putExtra("title", group.groupName);
        // The userId extra is added only when the group has exactly one participant.
        if (group.paticipant.size() == 1) {
            it.putExtra("userId", group.paticipant.get(0).id);
        }
        startActivity(it);
    }


}
