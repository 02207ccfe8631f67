/*
 * Shows an organization tree for browsing, for editing one department's name and managers, and for
 * picking people. loadOrgData sends a GetOrgTreeRequest in MODE_DEPT or a ClientOrgPersonsRequest
 * in MODE_ORG and passes the parsed OrganizationTreeResponse to OrgLoadCallback. showOrgDetail
 * draws a response into the breadcrumb strip, the list header (the managers' avatar row or
 * checkable person rows), the member/sub-org list and the footers. The selectedPersons list is
 * shared with SelectedPersonAdapter and changed in place, and the overridden finish() returns it
 * under "intent_selected_from". The static fields orgMemberList and selectedPersonsResult pass
 * node and person lists to the activities this screen starts, and onDestroy empties them.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.dailog.OrgManageDialog;
import com.melvenix.android.dailog.PopupMenu;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.CommonItemHolder;
import com.melvenix.android.ui.adapter.DepartmentTreeAdapter;
import com.melvenix.android.ui.adapter.MemberListAdapter;
import com.melvenix.android.ui.adapter.SelectedPersonAdapter;
import com.melvenix.android.ui.fragment.XTNavOrgLastFragmentActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.openaccess.ChangeOrgNameRequest;
import com.dornemex.eas.eclite.openaccess.ClientOrgPersonsRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.GetOrgTreeRequest;
import com.dornemex.eas.eclite.openaccess.OrganizationTreeResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.MiscUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class NavOrgActivity extends SwipeBackActivity {
    /**
     * Handled in onActivityResult only by redrawing orgAdapter; nothing else is reloaded.
     */
    private static final int REQUEST_REFRESH = 11;
    /**
     * Used when openSubOrg or openUnallotOrgList starts XTNavOrgLastFragmentActivity; an OK result
     * from there closes this screen as well.
     */
    public static final int REQUEST_ORG_LIST = 1;
    /**
     * On an OK result the current org is reloaded from cache in MODE_ORG.
     */
    public static final int REQUEST_EDIT_ORG = 12;
    /**
     * On an OK result with data, the returned managers replace quickPersons and the manager text.
     */
    public static final int REQUEST_DEPT_MANAGER = 14;
    /**
     * On an OK result with data, the current org is reloaded in MODE_ORG.
     */
    public static final int REQUEST_ADD_SUB_DEPT = 15;

    /**
     * Static hand-off to XTNavOrgLastFragmentActivity, which gets only a name and a flag as
     * extras. onDestroy calls clear() on this list, so the list object itself is emptied, not just
     * this reference.
     */
    public static ArrayList<OrgNode> orgMemberList;

    /**
     * Static hand-off of the candidate people to CollectionContactActivity; set just before that
     * activity starts and emptied and nulled in onDestroy.
     */
    public static List<Person> selectedPersonsResult = null;

    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isActive = false;

    private RelativeLayout bottomLayout;
    private HorizontalListView selectedListView;
    private SelectedPersonAdapter selectedAdapter;
    private TextView confirmButton;

    /**
     * The same instance is given to SelectedPersonAdapter in onCreate, so every change here is
     * made in place (clear, add, remove) and then followed by notifyDataSetChanged.
     */
    List<Person> selectedPersons;

    private TreeMap<String, List<Person>> personGroups;

    LinearLayout headerLayout;                      // 高层级时，上方的一横列
    private HorizontalScrollView quickScrollView;   // 低层级时，上方的横列
    private LinearLayout quickPersonLayout;         // 低层级时，上方经办人
    private LinearLayout quickDividingLine;
    private View quickTopContainer;

    /**
     * Only set in single-choice mode: showMembers stores the row of the person who is currently
     * selected.
     */
    View checkedItemView;
    private View editFooterView;
    LinearLayout editFooterLayout;
    View footerEmptyView;

    LinearLayout deptEditLayout;
    LinearLayout deleteDeptLayout;
    private View dividingLine;
    TextView addSubDeptButton;
    TextView addPeopleButton;
    LinearLayout managerLayout;
    TextView managerText;
    EditText deptNameEdit;
    private View managerLabelView;
    private View peopleLabelView;

    /**
     * MODE_ORG browses sub-orgs and members; MODE_DEPT loads through GetOrgTreeRequest, hides the
     * breadcrumbs and sub-orgs, and lets saveOrgEdit submit the name and managers.
     */
    public static final int MODE_ORG = 1;
    public static final int MODE_DEPT = 2;


    Activity activity;
    /**
     * Read from the intent, default true. When false, the back key in MODE_ORG skips handleBack
     * and falls to the default behaviour.
     */
    private boolean isFromNormalOrg = true;

    PopupMenu tipsPopup;

    HorizontalListView departmentListView;
    DepartmentTreeAdapter departmentAdapter;
    private View dividerView;

    private ListView contactListView;

    Activity contextActivity = this;
    ListView listView = null;
    View emptyMemberView;
    private List<OrgNode> cachedMembers;
    private View unallotFooter;

    MemberListAdapter orgAdapter = null;
    /**
     * Backing list of orgAdapter; showOrgDetail clears and refills it in place instead of making a
     * new adapter.
     */
    private List<OrgNode> displayedMembers = new ArrayList<OrgNode>();
    /**
     * Used for the delayed first load and the delayed breadcrumb scroll.
     */
    private Handler mHandler = new NavOrgHandler(this);
    boolean fromPersonSelect = false;
    boolean multipleChoice = true;
    /**
     * Breadcrumb stack, created in onCreate and shared with DepartmentTreeAdapter. handleBack pops
     * its last entry when no orgId was given.
     */
    List<OrganizationTreeResponse> navStack = null;
    String chatSessionId;
    private LinearLayout footerLayout;

    boolean isOrgItemClickable = true;
    // 业务对象，包括dept和department
    OrganizationTreeResponse currentOrg = null;
    private String currentUserId;
    boolean initialized = false;
    /**
     * Set once a shown org or a parent being loaded has a blank parent id; after that, handleBack
     * finishes instead of walking further up.
     */
    private boolean isRootReached = false;

    /**
     * Empty unless the intent carries a non-blank "orgId". A non-empty value switches handleBack
     * to walking parent ids, and loadOrgData falls back to it when passed null.
     */
    private String orgId = "";
    boolean confirmToShare = false;
    String fromWhere = "";
    /**
     * Together with hasMemberList, decides whether starting a sub-list or adopting a returned
     * selection also closes this screen.
     */
    boolean finishOnSelect = true;
    private View placeholderView;
    /**
     * Starts true and is set false the first time showMembers gets a non-empty list. After that,
     * openSubOrg and openUnallotOrgList keep this screen open.
     */
    private boolean hasMemberList = true;
    private boolean fromAddPeople;

    int navMode = MODE_ORG;

    private OrgManageDialog dialogHolder = null;

    boolean fromChatting = false;
    private String chatGroupId = "";
    List<Person> chatExistingMembers = new ArrayList<Person>();
    private View.OnClickListener personClickListener = new ContactTagClickListener(this);
    boolean editMode = false;

    /**
     * People shown in the quick avatar row. In MODE_DEPT these are the managers that saveOrgEdit
     * sends as comma-joined ids; in MODE_ORG showMembers empties the list before drawing.
     */
    List<Person> quickPersons = new ArrayList<Person>();
    /**
     * One-shot flag: the next handleBack reloads the parent in MODE_ORG and then clears it.
     */
    boolean reloadAsDept = false;
    /**
     * From the intent. When true, the unallotted picker keeps the current user and the launch
     * intent gets an extra flag.
     */
    private boolean showMyselfUnallot = false;
    /**
     * Trimmed department name as first shown; saveOrgEdit compares against it to report a rename
     * event.
     */
    private String originalOrgName = "";
    View.OnClickListener confirmClickListener = new ShareClickListener(this);

    /**
     * 完成确认选择的联系人，并返回
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        // The selection is sent as a Serializable extra, so the receiving side gets it as a
        // List<Person> under the same key.
        intent.putExtra("intent_selected_from", (Serializable) selectedPersons);
        // don't foget this, intent of setresult will be obtained by the activity
        // which launches this.. and will be used.
        intent.putExtra("intent_is_confirm_to_end", true);
        // This result includes the confirm flag. The overridden finish() would replace it with a
        // result that has no flag, so this path ends with super.finish().
        setResult(RESULT_OK, intent);
        if (fromAddPeople) {
            EventReporter.reportEventLabel(this, "contact_mem_add_tap", "组织架构");	//人员添加
        }
        // Goes straight to the base finish so the result set above is not overwritten by
        // setResultWithSelection.
        super.finish();
    }

    /**
     * 更新下方确定按钮的内容
     */
    final void refreshConfirmButton() {
        // The strip is redrawn first so it matches selectedPersons before the label changes.
        selectedAdapter.notifyDataSetChanged();
        // The label shows the count, for example three selected gives "开始(3)" with the button
        // enabled. An empty selection shows plain "开始" and disables it.
        if (selectedPersons.size() > 0) {
            if ("bottom_right".equals("bottom_right")) {
                confirmButton.setText("开始(" + selectedPersons.size() + ")");
                confirmButton.setEnabled(true);
            } else if ("bottom_right".equals("top_right")) {
                titleBar.setRightBtnText("开始(" + selectedPersons.size() + ")");
                titleBar.setRightBtnEnable(true);
            }
            // Redraws the bottom bar after the label change; this is not done when the selection
            // becomes empty.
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

    private void showAddPeopleTips() {
        // Shown at most once: the setting is turned off before the popup is built, so later calls
        // skip it even if the popup never appeared.
        if (AppSettings.isAddPeopleTips() && editMode) {
            AppSettings.setAddPeopleTips(false);
            initTipsPopup(R.layout.dialog_dept_add_people_tips, R.id.layout_dept_add_people_tip);
            // The close icon inside the tips layout gets its own dismiss handler; the popup's own
            // dismissal goes to PopupDismissListener.
            View dissmiss = tipsPopup.getContentView().findViewById(R.id.im_tips_dissmiss);
            dissmiss.setOnClickListener(new DismissDialogClickListener(this));
            tipsPopup.setOnDismissListener(new PopupDismissListener(this));
            if (!tipsPopup.isShowing()) {
                // The popup is full size and transparent, anchored on the title bar's root view,
                // and is not shown a second time while it is already open.
                tipsPopup.showAtLocation(titleBar.getRootView(), Gravity.LEFT, 0, 0);
            }
        }
    }

    final void confirmDeleteDept() {
        // An org with an empty id has nothing to delete on the server, so the screen just closes.
        // Otherwise a two-button dialog asks first, and only its delete button runs
        // DeleteDeptDialogListener.
        if (TextUtils.isEmpty(currentOrg.getId())) {
            finish();
        } else {
            DialogUtils.showGroupButtonDialog(this,
                    "确认删除部门",
                    "部门被删除后，部门人员将出现在“未分配部门的人员”界面中",
                    "取消", null,
                    "删除", new DeleteDeptDialogListener(this), true,
                    false);
        }
    }

    /**
     * 将部门选择的人员信息写入到返回数据中
     */
    private void setResultWithSelection() {
        // Unlike finishWithResult, this result has no confirm flag, so the caller gets the
        // selection back without being told to end.
        Intent intent = new Intent();
        intent.putExtra("intent_selected_from", (Serializable) selectedPersons);
        setResult(RESULT_OK, intent);
    }

    void loadOrgData(String orgId, boolean loadFromCache, int navMode) {
        // The adapter's more-button flag is set again on every load.
        orgAdapter.showMoreButton = true;
        // A null id falls back to the intent's orgId. For example, with intent orgId "A",
        // loadOrgData(null, …) requests "A"; with no intent orgId it requests "".
        if (orgId == null) {
            if (!"".equals(this.orgId)) {
                orgId = this.orgId;
            } else {
                orgId = "";
            }
        }

        AppKeyRequest send;
        // The request type follows the mode argument, not the field navMode. Both types carry the
        // same orgId, and OrgLoadCallback is given the mode and the cache flag to handle the
        // response.
        if (navMode == MODE_DEPT) {
            send = new GetOrgTreeRequest();
            ((GetOrgTreeRequest) send).orgId = orgId;
        } else {
            send = new ClientOrgPersonsRequest();
            ((ClientOrgPersonsRequest) send).orgId = orgId;
        }
        RequestHelper.execute(this, send, new OrganizationTreeResponse(), new OrgLoadCallback(this, navMode, loadFromCache));
    }

    private void trackSessionAddUser() {
        EventReporter.reportKpiSource(this, "发起会话选人");//群组chat发起
        // The label follows fromWhere; any other value, null included, reports only the KPI
        // source.
        if ("department".equals(fromWhere)) {
            EventReporter.reportEventLabel(this, "session_adduser", "我的部门");
        } else if ("organization".equals(fromWhere)) {
            EventReporter.reportEventLabel(this, "session_adduser", "组织架构");
        } else if ("existing_multisession".equals(fromWhere)) {
            EventReporter.reportEventLabel(this, "session_adduser", "已有会话");
        }
    }

    /**
     * 处理当前返回操作,直接返回上一个组织
     */
    final void handleBack() {
        // There are two back strategies. If a start org id was given and an org is shown, back
        // walks up by parent id. Otherwise it pops the breadcrumb stack.
        if (currentOrg != null && !"".equals(orgId)) {
            // 到顶了，直接返回
            if (isRootReached) {
                finish();
            } else {
                // Only the id of this placeholder is used below; it carries the parent id of the
                // shown org.
                OrganizationTreeResponse org = new OrganizationTreeResponse();
                org.setId(currentOrg.getParentId());
                org.setName("ParentOrg");
                // 如果父组织节点id为空，则设置为已经到顶的标志
                if (currentOrg.getParentId() == null || "".equals(currentOrg.getParentId())) {
                    isRootReached = true;
                }
                // A pending reloadAsDept forces MODE_ORG for this one load and is then reset.
                if (reloadAsDept) {
                    loadOrgData(org.getId(), true, MODE_ORG);
                    reloadAsDept = false;
                } else {
                    loadOrgData(org.getId(), true, navMode);
                }
            }
        } else {
            // Example: a stack of [root, sales] becomes [root], and the parent of the current org
            // is reloaded. A stack that becomes empty closes the screen.
            if (!navStack.isEmpty())
                navStack.remove(navStack.size() - 1);
            if (navStack.isEmpty()) {
                finish();
            } else {
                departmentAdapter.notifyDataSetChanged();
                // The breadcrumb adapter is notified before the scroll is scheduled, so the scroll
                // runs on the shortened strip.
                refreshListDelayed();
                if (currentOrg != null) {
                    if (reloadAsDept) {
                        loadOrgData(currentOrg.getParentId(), true, MODE_ORG);
                    } else {
                        loadOrgData(currentOrg.getParentId(), true, navMode);
                    }
                }
            }
        }
    }

    final void refreshListDelayed() {
        // ScrollToEndRunnable runs 100 ms later on the main handler, not inside the current call.
        mHandler.postDelayed(new ScrollToEndRunnable(this), 100);
    }

    /**
     * 部门模式下提交部门名称和主管，组织模式下切换到部门设置
     */
    final void saveOrgEdit() {
        String srcOrgId = null;
        if (currentOrg != null) {
            srcOrgId = currentOrg.getId();
        }
        // MODE_DEPT submits the current state. For example, managers p1 and p2 are sent as
        // "p1,p2". The name is sent untrimmed, but the rename event compares trimmed text, so a
        // change in whitespace only is not reported.
        if (navMode == MODE_DEPT) {
            ChangeOrgNameRequest send = new ChangeOrgNameRequest();
            send.adminPersonId = joinIds(quickPersons);
            send.orgId = currentOrg.getId();
            send.orgName = deptNameEdit.getText().toString();
            RequestHelper.execute(this, send, new EmptyOpenAccessResponse(), new SetDepartmentCallback(this));
            if (!originalOrgName.equals(deptNameEdit.getText().toString().trim())) {
                EventReporter.reportEvent(this, "contact_org_name_mod");
            }
        } else if (navMode == MODE_ORG) {
            // MODE_ORG sends nothing to change; it reloads the same org from cache in MODE_DEPT,
            // which turns this screen into the department settings view. A null srcOrgId falls
            // back inside loadOrgData.
            loadOrgData(srcOrgId, true, MODE_DEPT);
            EventReporter.reportEvent(this, "contact_dpt_settings");
        }
    }

    private void initTipsPopup(int contentViewId, int clickId) {
        // A full-size popup that takes no focus, with a transparent background so only the tips
        // layout shows.
        tipsPopup = new PopupMenu(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                R.style.adminlocation_popupwindow_anim, contentViewId, clickId);
        tipsPopup.setFocusable(false);
        tipsPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    }

    /**
     * 设置显示组织数据
     */
    void showOrgDetail(OrganizationTreeResponse org) {
        // The footer container is emptied on every render; otherwise repeated loads of a root org
        // would stack more unallotted rows.
        unallotFooter.setVisibility(View.GONE);
        footerLayout.removeAllViews();
        departmentListView.setVisibility(View.VISIBLE);
        // Breadcrumb taps do nothing in MODE_DEPT.
        if (navMode == MODE_DEPT) {
            departmentAdapter.setClickEnabled(false);
        } else {
            departmentAdapter.setClickEnabled(true);
        }
        deptNameEdit.setText(org.getName());
        // Stored after setText, so it is the trimmed text the EditText actually holds.
        originalOrgName = deptNameEdit.getText().toString().trim();
        // 是否是根节点
        if (org != null && StrUtils.isEmptyOrNullString(org.getParentId())) {
            titleBar.setRightBtnStatus(View.GONE);
            addPeopleButton.setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
        } else {
            showAddPeopleTips();
            if (editMode && CurrentUser.get().isAdmin()) {
                titleBar.setRightBtnStatus(View.VISIBLE);
                addPeopleButton.setVisibility(View.VISIBLE);
            } else {
                titleBar.setRightBtnStatus(View.INVISIBLE);
                addPeopleButton.setVisibility(View.GONE);
            }
            dividingLine.setVisibility(View.VISIBLE);
        }
        // MODE_DEPT hides the breadcrumb strip that was made visible at the start of this method.
        if (navMode == MODE_DEPT) {
            departmentListView.setVisibility(View.GONE);
        } else {
            managerLabelView.setVisibility(View.VISIBLE);
        }
        // 根节点没有未分配的人员
        if (org != null && StrUtils.isBlankString(org.getParentId())) {
            isRootReached = true;
            if (org.unallottedPersons.size() > 0) {
                unallotFooter.setVisibility(View.VISIBLE);
                View footer = LayoutInflater.from(this).inflate(R.layout.xt_nav_org_list_footer, null);
                TextView setOfUnallotDepartment = (TextView) (footer.findViewById(R.id.org_name));
                setOfUnallotDepartment
                        .setText(getString(R.string.org_unallot_department)
                                + "(" + org.unallottedPersons.size() + ")");
                if (!editMode) {
                    footerLayout.addView(footer);
                }

                unallotFooter.setOnClickListener(new NavOrgOperateClickListener(this, org));
            }
            departmentListView.setVisibility(View.GONE);
        }
        // The manager label follows whether the org has leaders.
        if (org.leaders.size() > 0) {
            managerLabelView.setVisibility(View.VISIBLE);
        } else {
            managerLabelView.setVisibility(View.GONE);
        }
        // In person select, every person of the org becomes a checkable row. Otherwise, the
        // leaders fill the avatar row and the adapter's expanded position is set to the member
        // count.
        if (fromPersonSelect) {
            showMembers(org.allPersons);
        } else {
            orgAdapter.setExpandedPosition(org.members.size());
            showMembers(org.leaders);    // 显示部门主管
        }
        // The quick container is shown when members exist; it is never hidden here, because
        // showMembers already set it.
        if (org != null && org.members.size() > 0) {
            quickTopContainer.setVisibility(View.VISIBLE);
            peopleLabelView.setVisibility(View.VISIBLE);
        } else {
            peopleLabelView.setVisibility(View.GONE);
        }
        // In person select, both labels are hidden whatever was set above.
        if (fromPersonSelect) {
            peopleLabelView.setVisibility(View.GONE);
            managerLabelView.setVisibility(View.GONE);
        }
        // Rebuilt from scratch: at most the first three members, then the sub-orgs. For example, 5
        // members and 2 sub-orgs give 3 + 2 = 5 rows.
        displayedMembers.clear();
        // 显示组织中成员（部门中的人员）
        if (!fromPersonSelect && org.members != null) {
            orgAdapter.setSelectedMembers(org.members);
            // Only three members are copied, for example indexes 0 to 2 of 5; the adapter also
            // receives the full member list through setSelectedMembers.
            if (org.members.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    displayedMembers.add(org.members.get(i));
                }
            } else {
                displayedMembers.addAll(org.members);
            }
        }
        if (org.subOrgs != null) {
            // 部门模式下不加入子组织
            if (navMode != MODE_DEPT) {
                orgAdapter.setMemberSource(org.subOrgs);
                displayedMembers.addAll(org.subOrgs);
            }
            // With no sub-orgs, the list becomes every member instead. For example, 5 members and
            // 0 sub-orgs give all 5 rows, not 3.
            if (org.subOrgs.size() == 0) {

                displayedMembers.clear();
                displayedMembers.addAll(org.members);
            }
        }
        orgAdapter.setOrgResult(org);
        emptyMemberView.setVisibility(View.GONE);
        // 当子组织为空并且成员也为空,并且为org模式显示空白成员占位符
        if (org.subOrgs.isEmpty() && org.allPersons.isEmpty() && org.unallottedPersons.isEmpty() && navMode == MODE_ORG) {
            emptyMemberView.setVisibility(View.VISIBLE);
        } else if (org.subOrgs.isEmpty() && navMode == MODE_DEPT) {
            footerEmptyView.setVisibility(View.VISIBLE);
        }

        // The adapter is told whether the quick header is visible so it can lay out its rows to
        // match.
        orgAdapter.setListMode(quickTopContainer.getVisibility());
        orgAdapter.notifyDataSetChanged();
        // The scroll position is restored from the response's startIndex, with totalCount passed
        // as the top offset.
        listView.setSelectionFromTop(org.startIndex, org.totalCount);

        // An org with no name gets the root title string.
        getTitleBar().setTopTitle((org.getName() != null ? org.getName() : getString(R.string.org_root_title)));
        setTitleForParent(org.getParentId());
    }

    /**
     * 显示组织人员信息
     *
     * @param members 需要显示的成员列表
     */
    private void showMembers(List<OrgNode> members) {
        // There are two header layouts. Person select draws checkable rows into headerLayout;
        // otherwise the avatar strip goes into quickPersonLayout and the manager text is updated.
        if (fromPersonSelect) {
            headerLayout.removeAllViews();

            quickTopContainer.setVisibility(View.GONE);
            // Any non-empty list, even one whose entries are all skipped below, sets hasMemberList
            // to false.
            if (members != null && members.size() != 0) {
                hasMemberList = false;
                headerLayout.setVisibility(View.VISIBLE);
                quickTopContainer.setVisibility(View.VISIBLE);
                for (OrgNode nd : members) {
                    if (nd != null) {
                        Person person = Cache.getPersonDetail(nd.personId);
                        // People missing from the cache and the current user get no row.
                        if (person != null && !CurrentUser.get().id.equals(nd.personId)) {
                            View personView = LayoutInflater.from(this).inflate(R.layout.common_member_item, null);
                            personView.setTag(person);

                            ImageView avatarImageView = (ImageView) personView.findViewById(R.id.common_member_item_iv_avatar);// 头像
                            BadgeView badgeView = new BadgeView(avatarImageView.getContext(), avatarImageView);
                            TextView name = (TextView) personView.findViewById(R.id.common_member_item_tv_name);
                            TextView text = (TextView) personView.findViewById(R.id.common_member_item_tv_department);
                            ImageView note = (ImageView) personView.findViewById(R.id.common_member_item_iv_righticon);
                            ImageView check = (ImageView) personView.findViewById(R.id.common_member_item_iv_lefticon);
                            note.setVisibility(View.GONE);
                            check.setVisibility(View.VISIBLE);
                            CommonItemHolder.setPersonBadge(badgeView, person);
                            // Single-choice mode remembers the checked row so another tap can
                            // change it.
                            if (selectedPersons.contains(person)) {
                                check.setImageResource(R.drawable.common_select_check);
                                if (!multipleChoice) {
                                    checkedItemView = personView;
                                }
                            } else {
                                check.setImageResource(R.drawable.common_select_uncheck);
                            }
                            // People already in the chat get the disabled icon, which overrides
                            // the checked or unchecked icon set above.
                            if (fromChatting && chatExistingMembers != null && chatExistingMembers.size() > 0 && chatExistingMembers.contains(person)) {
                                check.setImageResource(R.drawable.common_btn_check_disable); // 显示成灰色选项
                            }
                            ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.appendSpecParam(person.photoUrl, 180), avatarImageView);
                            // A literal "null" string is shown as empty, the same as a missing
                            // value.
                            if (StringUtils.isNotEmpty(person.name) && !"null".equals(person.name)) {
                                name.setText(person.name);
                            } else {
                                name.setText("");
                            }
                            if (StringUtils.isNotEmpty(person.department) && !"null".equals(person.department)) {
                                text.setText(person.department);
                            } else {
                                text.setText("");
                            }

                            // The listener gets the person, its check icon and its row, so it can
                            // toggle the selection and redraw this row.
                            personView.setOnClickListener(new PersonCheckClickListener(this, person, check, personView));
                            View dividingView = new View(this);
                            dividingView.setBackgroundColor(getResources().getColor(R.color.common_bg_frame_line));
                            // Each row is followed by a divider that fills the width and whose
                            // height comes from the frame-line dimension.
                            dividingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_bg_frame_line)));
                            headerLayout.addView(personView);
                            headerLayout.addView(dividingView);
                        }
                    }
                }
                headerLayout.setVisibility(View.VISIBLE);
                quickScrollView.setVisibility(View.GONE);
                quickDividingLine.setVisibility(View.GONE);
            } else {
                quickTopContainer.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                quickScrollView.setVisibility(View.GONE);
            }
        } else {
            // The divider is collapsed to zero height and margin here, and opened to 0.5 dp high
            // with a 5 dp top margin only when there are people to show.
            LinearLayout.LayoutParams dividerLayout = (LinearLayout.LayoutParams) quickDividingLine.getLayoutParams();
            dividerLayout.topMargin = 0;
            dividerLayout.height = 0;

            quickPersonLayout.removeAllViews();
            managerText.setText("未设置");
            quickTopContainer.setVisibility(View.GONE);
            // MODE_ORG drops the managers. MODE_DEPT shows the current names until the loop below
            // rebuilds them.
            if (navMode == MODE_ORG) {   // 在组织模式下,是不显示经办人部分的
                quickPersons.clear();
            } else {
                String mangersText = joinNames(quickPersons);
                if (!StrUtils.isBlankString(mangersText)) {
                    managerText.setText(mangersText);
                }
            }
            if (members != null && members.size() != 0) {
                hasMemberList = false;
                dividerLayout.height = MiscUtils.dpToPx(this, 0.5f);
                dividerLayout.topMargin = MiscUtils.dpToPx(this, 5f);
                quickTopContainer.setVisibility(View.VISIBLE);
                quickPersonLayout.removeAllViews();
                // quickPersons is rebuilt from the people found in the cache, in list order;
                // uncached entries are left out.
                quickPersons.clear();
                if (members == null || members.isEmpty()) {
                    headerLayout.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.GONE);
                    quickScrollView.setVisibility(View.GONE);
                }
                for (OrgNode nd : members) {
                    if (nd != null) {
                        Person person = Cache.getPersonDetail(nd.personId);
                        if (person != null) {
                            quickPersons.add(person);
                            View personView = LayoutInflater.from(this).inflate(R.layout.xt_nav_org_quick_person_item, null);
                            personView.setTag(person);
                            ImageView avatarImageView = (ImageView) personView.findViewById(R.id.photo);// 头像
                            TextView personName = (TextView) personView.findViewById(R.id.person_name);
                            // A blank photo URL is passed as "" rather than with the size
                            // parameter added.
                            String personAvatarUrl = "";
                            if (!StrUtils.isBlankString(person.photoUrl)) {
                                personAvatarUrl = ImageLoaderUtils.appendSpecParam(person.photoUrl, 180);
                            }
                            personName.setText(person.name);
                            ImageLoaderUtils.displayPersonImage(personAvatarUrl, avatarImageView);
                            // 保存当前显示的人员信息
                            avatarImageView.setTag(person);
                            avatarImageView.setOnClickListener(personClickListener);
                            quickPersonLayout.addView(personView);
                        }
                    }
                }
                // Without any resolved name, the text falls back to "未设置"; otherwise it shows the
                // joined names.
                String mangersText = joinNames(quickPersons);
                if (StrUtils.isBlankString(mangersText)) {
                    managerText.setText("未设置");
                } else {
                    managerText.setText(mangersText);
                }
                headerLayout.setVisibility(View.GONE);
                quickScrollView.setVisibility(View.VISIBLE);
            } else {
                quickTopContainer.setVisibility(View.GONE);
                quickScrollView.setVisibility(View.GONE);
            }
        }
    }

    private void setSelectedPersons(List<Person> persons) {
        // The contents are replaced in place; a null or empty list leaves the selection empty. The
        // current org's rows are then redrawn with the new check marks.
        selectedPersons.clear();
        if (persons != null && persons.size() > 0) {
            selectedPersons.addAll(persons);
        }
        if (currentOrg != null) {
            showMembers(currentOrg.allPersons);
        }
    }

    /**
     * 获取经办人名字
     */
    private String joinNames(List<Person> persons) {
        if (persons == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < persons.size(); i++) {
                sb.append(persons.get(i).name);
                if (i != persons.size() - 1) {
                    sb.append("、");
                }
            }
            return sb.toString();
        }
    }

    /**
     * 获取经办人id
     */
    private String joinIds(List<Person> persons) {
        if (persons == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < persons.size(); i++) {
                sb.append(persons.get(i).id);
                if (i != persons.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
    }

    /**
     * 跳转到选人界面
     *
     * @param org 上一级界面的组织信息
     */
    final void openPersonSelect(OrganizationTreeResponse org) {
        // Candidates are the org's persons found in the cache, minus the current user and anyone
        // blacklisted by PersonContactsSelectActivity.
        List<OrgNode> persons = org.allPersons;
        List<Person> selectedPersonList = new ArrayList<Person>();
        for (OrgNode node : persons) {
            if (node != null) {
                Person person = Cache.getPersonDetail(node.personId);
                if (person != null && !CurrentUser.get().id.equals(node.personId) && !PersonContactsSelectActivity.isBlacklisted(person)) {
                    selectedPersonList.add(person);
                }
            }
        }
        // At the root, with no candidates, the colleague org screen opens instead, with an admin
        // flag of isAdmin == 1, and this activity asks to be finished.
        if (selectedPersonList.isEmpty() && StrUtils.isBlankString(org.getParentId())) {
            ActivityNavigator.openColleagueOrg(this, CurrentUser.get().isAdmin == 1);
            AppUtils.requestFinishActivity(this);
        } else {
            // The candidates go through the static field, while the current selection goes as an
            // extra. The answer comes back under request code 291.
            selectedPersonsResult = selectedPersonList;
            Intent intent = new Intent();
            intent.setClass(this, CollectionContactActivity.class);
            intent.putExtra("is_multiple_choice", multipleChoice);
            intent.putExtra("intent_selected_person", (Serializable) selectedPersons);
            intent.putExtra("intent_is_confirm_to_share", confirmToShare);
            intent.putExtra("intent_is_from_what", getResources().getString(R.string.person_select_choose_item));
            intent.putExtra("intent_org_name", org.getName());
            intent.putExtra("fromwhere", fromWhere);
            if (fromChatting) {
                intent.putExtra("intent_extra_from_chatting", true);
                intent.putExtra("extra_intent_groupid_from_chat", chatGroupId);
            }
            startActivityForResult(intent, 291);// 跳转到选人界面
        }
    }

    final void openUnallotPersonSelect(OrganizationTreeResponse org) {
        // Does nothing when there are no unallotted people.
        if (org == null || org.unallottedPersons == null || org.unallottedPersons.isEmpty()) {
            return;
        }
        List<OrgNode> persons = org.unallottedPersons;
        List<Person> selectedPersonList = new ArrayList<Person>();
        for (OrgNode node : persons) {
            if (node != null) {
                Person person = Cache.getPersonDetail(node.personId);
                // With showMyselfUnallot, the current user stays in the list; blacklisted and
                // uncached people are dropped either way.
                if (showMyselfUnallot) {
                    if (person != null && !PersonContactsSelectActivity.isBlacklisted(person)) {
                        selectedPersonList.add(person);
                    }
                } else {
                    if (person != null && !CurrentUser.get().id.equals(node.personId) && !PersonContactsSelectActivity.isBlacklisted(person)) {
                        selectedPersonList.add(person);
                    }
                }
            }
        }
        selectedPersonsResult = selectedPersonList;
        Intent intent = new Intent();
        intent.setClass(this, CollectionContactActivity.class);
        intent.putExtra("is_multiple_choice", multipleChoice);
        intent.putExtra("intent_selected_person", (Serializable) selectedPersons);
        intent.putExtra("intent_is_confirm_to_share", confirmToShare);
        intent.putExtra("intent_is_from_what", getResources().getString(R.string.person_select_choose_item));
        intent.putExtra("intent_org_name", org.getName());
        intent.putExtra("fromwhere", fromWhere);
        if (showMyselfUnallot) {
            intent.putExtra("IS_FROM_UnallotPersonSelect", true);
        }
        if (fromChatting) {
            intent.putExtra("intent_extra_from_chatting", true);
            intent.putExtra("extra_intent_groupid_from_chat", chatGroupId);
        }
        startActivityForResult(intent, 291);// 跳转到选人界面
    }

    /**
     * 跳转到组织列表界面
     *
     * @param org 当前界面选择的组织信息
     */
    final void openUnallotOrgList(OrganizationTreeResponse org) {
        // Does nothing when there are no unallotted people, so no empty list screen opens.
        if (org == null || org.unallottedPersons == null || org.unallottedPersons.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, XTNavOrgLastFragmentActivity.class);
        intent.putExtra("orgName", getString(R.string.org_unallot_department));
        // The unallotted nodes reach the list screen only through this static field.
        orgMemberList = org.unallottedPersons;
        intent.putExtra("isOrgItemClick", isOrgItemClickable);
        startActivityForResult(intent, REQUEST_ORG_LIST);
        // 设置跳转动画
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // This screen closes behind the new one only while hasMemberList is still true.
        if (finishOnSelect && hasMemberList) {
            super.finish();
        }
    }

    /**
     * 跳转到组织列表界面
     *
     * @param org 当前界面选择的组织信息
     */
    private void openSubOrg(OrganizationTreeResponse org) {
        // 正常点击下属组织时，应该处理进入或者刷新
        // force open a new activity
        Intent intent = new Intent();
        intent.setClass(this, XTNavOrgLastFragmentActivity.class);
        intent.putExtra("orgName", org.getName());
        // Every person of the org, not only its members, goes to the list screen.
        orgMemberList = org.allPersons;
        intent.putExtra("isOrgItemClick", isOrgItemClickable);
        startActivityForResult(intent, REQUEST_ORG_LIST);
        // 设置跳转动画
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        if (finishOnSelect && hasMemberList) {
            super.finish();
        }
    }

    /**
     * 切换选择状态
     */
    void togglePersonSelection(Person person) {
        // 取消勾选
        if (selectedPersons.contains(person)) {
            // Tapping a selected person removes them.
            int index = selectedPersons.indexOf(person);
            selectedPersons.remove(index);
        } else {
            // Single choice first clears any earlier pick. A new pick goes to the front: [A] then
            // tapping B gives [B, A] in multiple choice, or [B] in single choice.
            if (!multipleChoice) {
                selectedPersons.clear();
            }
            selectedPersons.add(0, person);
            // 埋点
            trackSessionAddUser();
        }

        // Unlike refreshConfirmButton, an empty selection here shows "开始(0)".
        if (selectedPersons.size() > 0) {
            confirmButton.setText("开始(" + selectedPersons.size() + ")");
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setText("开始(0)");
            confirmButton.setEnabled(false);
        }
        // The current org's rows are redrawn so their check icons match the new selection.
        if (currentOrg != null) {
            showMembers(currentOrg.allPersons);
        }

        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * 设置标题栏返回按钮的文字
     */
    private void setTitleForParent(String parentName) {
        // The back button text comes from the intent's "BUNDLE_TITLEBAR_TITLE" when it is
        // non-empty, otherwise from the nav_back string.
        String title = getString(R.string.nav_back);
        if (null != getIntent()) {
            String temp = getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");
            if (!TextUtils.isEmpty(temp)) {
                title = temp;
            }
        }
        getTitleBar().setLeftBtnText(title);
    }

    @Override
    public void finish() {
        // Every close that goes through this override returns the current selection as an OK
        // result. Paths that need a different result call super.finish() instead.
        setResultWithSelection();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from a sub-list also closes this screen, through finish(), which replaces
        // the result with this screen's selection.
        if (requestCode == REQUEST_ORG_LIST) { // 下属组织结构
            if (RESULT_OK == resultCode) {
                finish();
            }
        } else if (requestCode == 291) {
            if (data != null) {
                List<Person> persons = (List<Person>) data.getSerializableExtra("intent_selected_from");
                boolean isConfirmToEnd = data.getBooleanExtra("intent_is_confirm_to_end", false);
                if (isConfirmToEnd) { // 确认返回
                    setResult(RESULT_OK, data);
                    super.finish();
                } else {
                    // Without the confirm flag, the returned list replaces the selection, and the
                    // screen may then close, returning that selection.
                    setSelectedPersons(persons);
                    refreshConfirmButton();
                    if (finishOnSelect && hasMemberList) {
                        finish();
                    }
                }
            }
        } else if (REQUEST_REFRESH == requestCode) {
            if (orgAdapter != null) {
                orgAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_EDIT_ORG) {
            if (RESULT_OK == resultCode && currentOrg != null) {
                loadOrgData(currentOrg.getId(), true, MODE_ORG);
            }
        } else if (requestCode == 101) {
            navStack.clear();
            departmentAdapter.notifyDataSetChanged();
            loadOrgData(null, false, navMode);
        } else if (requestCode == REQUEST_DEPT_MANAGER && resultCode == Activity.RESULT_OK && data != null) {
            // The returned managers replace the quick list and the manager text; they are sent to
            // the server only when saveOrgEdit runs.
            List<Person> managers = (List<Person>) data.getSerializableExtra("IS_FROM_DEPT_MANAGER_ADD");
            managerText.setText(joinNames(managers));
            quickPersons.clear();
            quickPersons.addAll(managers);
        } else if (requestCode == REQUEST_ADD_SUB_DEPT && resultCode == Activity.RESULT_OK && data != null && currentOrg != null) {
            loadOrgData(currentOrg.getId(), true, MODE_ORG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xt_nav_org_activity);
        // 判断是从哪里跳转过来进行人员选择
        fromPersonSelect = getIntent().getBooleanExtra("intent_is_from_person_select", false);
        editMode = getIntent().getBooleanExtra("NavorgEditModle", false);
        showMyselfUnallot = getIntent().getBooleanExtra("UnallotPersonShowMyself", false);
        fromAddPeople = getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_PEOPLE", false);
        initTitleBar(this);

        // The stack is created before DepartmentTreeAdapter gets it below, and that adapter keeps
        // this same list.
        navStack = new LinkedList<OrganizationTreeResponse>();
        isActive = true;
        activity = this;
        currentUserId = AppConfig.getInstance().getGatewayUrl();
        multipleChoice = getIntent().getBooleanExtra("is_multiple_choice", true); // 是否是多选
        confirmToShare = getIntent().getBooleanExtra("intent_is_confirm_to_share", false);
        isFromNormalOrg = getIntent().getBooleanExtra("isFromNormalOrg", true);
        fromWhere = getIntent().getStringExtra("fromwhere");
        selectedPersons = (List<Person>) getIntent().getSerializableExtra("intent_selected_person");
        fromChatting = getIntent().getBooleanExtra("intent_extra_from_chatting", false);
        if (fromChatting) {
            chatGroupId = getIntent().getStringExtra("intent_extra_groupid");
            // Existing chat members are used later in showMembers to show their rows as disabled.
            chatExistingMembers = Cache.getGroupParticipants(chatGroupId);
        }
        // 如果选择过的人员信息为空则新建一个空的列表
        if (selectedPersons == null) {
            selectedPersons = new ArrayList<Person>();
        }
        String specifiedOrg = getIntent().getStringExtra("orgId");
        // A blank intent orgId keeps the default "".
        if (!StrUtils.isBlankString(specifiedOrg)) {
            orgId = specifiedOrg;
        }
        // 界面上部的部门操作，目前有部门架构中相关在此界面中操作
        deptEditLayout = (LinearLayout) findViewById(R.id.ll_show_when_dept_edit);
        deleteDeptLayout = (LinearLayout) findViewById(R.id.ll_dept_delete);
        addPeopleButton = (TextView) findViewById(R.id.tv_add_people);
        addSubDeptButton = (TextView) findViewById(R.id.tv_add_sondept);
        dividingLine = findViewById(R.id.view_dividing_line);
        if (editMode) {
            deptEditLayout.setVisibility(View.VISIBLE);
        } else {
            deptEditLayout.setVisibility(View.GONE);
        }
        // 注意，此时还未进行横向ListView的数据处理
        departmentListView = (HorizontalListView) findViewById(R.id.listview_department);
        departmentListView.setVisibility(View.GONE);
        departmentAdapter = new DepartmentTreeAdapter(activity, navStack);
        departmentAdapter.setOnDepartmentClickListener(new BreadcrumbSelectListener(this));
        departmentListView.setAdapter(departmentAdapter);

        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setVisibility(View.VISIBLE);
        // The button starts disabled; refreshConfirmButton below enables it if people are
        // preselected.
        confirmButton.setEnabled(false);

        // 添加点击事件，直接以选择员工结束当前界面
        confirmButton.setOnClickListener(confirmClickListener);

        bottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
        // The selection bar is shown only in person-select mode.
        bottomLayout.setVisibility(fromPersonSelect ? View.VISIBLE : View.GONE); // 当从选人界面跳过来才显示

        selectedListView = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
        selectedListView.setAdapter(selectedAdapter);
        // For example, two preselected people show "开始(2)" with the button enabled.
        refreshConfirmButton();
        selectedListView.setOnItemClickListener(new OrgItemClickListener(this));

        emptyMemberView = findViewById(R.id.nav_org_empty_member);

        LayoutInflater inflater = LayoutInflater.from(this);

        // 注意，在部门成员展示部分,只有上部分不显示经办人
        View headerView = inflater.inflate(R.layout.xt_nav_org_quick_person, null);

        headerLayout = (LinearLayout) headerView.findViewById(R.id.person_select_header_layout);

        quickScrollView = (HorizontalScrollView) headerView.findViewById(R.id.horizontalScoll_view1);
        quickPersonLayout = (LinearLayout) headerView.findViewById(R.id.selected_person_layout1);
        quickDividingLine = (LinearLayout) headerView.findViewById(R.id.list_dividing_line);

        quickTopContainer = headerView.findViewById(R.id.list_top_container1);
        // 选人时主导和员工labelView均设置成不显示，供显示员工成员列表使用
        managerLabelView = headerView.findViewById(R.id.tv_show_dept_manager);
        peopleLabelView = headerView.findViewById(R.id.tv_show_dept_people);
        quickTopContainer.setVisibility(View.GONE);

        // The adapter wraps displayedMembers, which showOrgDetail refills in place.
        orgAdapter = new MemberListAdapter(this, displayedMembers);
        orgAdapter.setShowFooterOnly(fromPersonSelect);
        listView = (ListView) findViewById(R.id.org_list);

        // The header and footers are added before setAdapter, as older ListView versions require.
        listView.addHeaderView(headerView);//添加部门主管的listview item
        // 界面底部添加item，包括“添加成员”等
        View footer = inflater.inflate(R.layout.act_orgedit_list_item_foot, null);
        // 这是三行选项
        editFooterView = footer.findViewById(R.id.view_org_edit_footer);
        // 底部出现被隐藏掉的文本内容
        editFooterLayout = (LinearLayout) footer.findViewById(R.id.ll_edit_footer);
        // 下面第二行，部门主管
        managerLayout = (LinearLayout) footer.findViewById(R.id.ll_showandselect_dept_manager);
        managerText = (TextView) footer.findViewById(R.id.tv_dept_manager);
        deptNameEdit = (EditText) footer.findViewById(R.id.et_dept_value);
        footerEmptyView = footer.findViewById(R.id.footer_list_empty);

        // The edit footer parts stay hidden from here on; footerEmptyView is shown later only in
        // MODE_DEPT.
        editFooterView.setVisibility(View.GONE);

        editFooterLayout.setVisibility(View.GONE);
        footerEmptyView.setVisibility(View.GONE);

        // The department actions are wired once here; whether they are visible depends on editMode
        // and on the root check in showOrgDetail.
        deleteDeptLayout.setOnClickListener(new DeptDeleteClickListener(this));
        addSubDeptButton.setOnClickListener(new AddSubDeptClickListener(this));
        addPeopleButton.setOnClickListener(new AddDeptMembersClickListener(this));
        managerLayout.setOnClickListener(new AddDeptManagersClickListener(this));

        // Passing false makes the footers unselectable as list items.
        listView.addFooterView(footer, null, false);

        unallotFooter = inflater.inflate(R.layout.xt_nav_org_list_footer, null);
        footerLayout = (LinearLayout) unallotFooter.findViewById(R.id.ly_org_footer);

        unallotFooter.setVisibility(View.GONE);
        // 人员列表框底部文本内容
        listView.addFooterView(unallotFooter, null, false);

        listView.setAdapter(orgAdapter);
        listView.setOnItemClickListener(new NavOrgItemClickListener(this));

        // The first load runs 100 ms after onCreate through NavOrgRefreshRunnable, not inline.
        mHandler.postDelayed(new NavOrgRefreshRunnable(this), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both static lists are emptied as objects before being nulled, so any other holder of the
        // same list also sees it empty.
        isActive = false;
        if (selectedPersonsResult != null) {
            selectedPersonsResult.clear();
            selectedPersonsResult = null;
        }

        if (orgMemberList != null) {
            orgMemberList.clear();
            orgMemberList = null;
        }
    }

    /**
     * 当返回键按下时，添加处理动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // In MODE_DEPT, back returns to MODE_ORG for the same org instead of leaving;
            // currentOrg is expected to be loaded by then.
            if (navMode == MODE_DEPT) {
                loadOrgData(currentOrg.getId(), true, MODE_ORG);
                return true;
            } else if (isFromNormalOrg) {
                handleBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // The root title stays until showOrgDetail sets the org's name.
        getTitleBar().setTopTitle(R.string.org_root_title);

        // 设置下右键内容文本
        if (editMode) {
            getTitleBar().setRightBtnText("部门设置");
        } else {
            getTitleBar().setRightBtnText("");
        }

        // In person select, the right button is hidden and swipe-back is left as it was.
        // Otherwise, it is visible only for an admin in editMode and starts disabled; the back and
        // action click handlers are set, and swipe-back is turned off.
        if (fromPersonSelect) {
            getTitleBar().setRightBtnStatus(View.INVISIBLE);
        } else {
            // 管理员且处于编辑模式时显示右侧按钮
            if (!(CurrentUser.get().isAdmin() && editMode)) {
                getTitleBar().setRightBtnStatus(View.INVISIBLE);
            } else {
                getTitleBar().setRightBtnStatus(View.VISIBLE);
            }
            getTitleBar().setRightBtnEnable(false);
            getTitleBar().setTopLeftClickListener(new NavOrgBackClickListener(this));
            getTitleBar().setTopRightClickListener(new NavOrgActionClickListener(this));

            setSwipeBackEnable(false);
        }
    }

}
