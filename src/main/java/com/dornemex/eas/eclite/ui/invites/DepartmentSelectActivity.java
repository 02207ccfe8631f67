/*
 * Lets the user pick departments from the company's organization tree, one level at a time, in
 * single or multiple choice mode. onCreate reads the mode, the blacklist and the whitelist from
 * the intent, seeds the path with the root id "", binds the views, builds the adapter and then
 * requests the organization for the current user's eid. Results and level loads are handled by
 * callback classes that are given this activity. pathStack keeps the current level at index 0, and
 * the back key pops it before finishing. Chosen departments collect in selectedDepartments, which
 * drives the confirm button's enabled state and the check icons.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.DepartmentModelDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.OrgByEidRequest;
import com.dornemex.eas.eclite.openaccess.OrgListResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 部门选择界面
 */
public class DepartmentSelectActivity extends SwipeBackActivity {

    /**
     * Intent extra keys under which a chosen department's name, id and name lists can be passed
     * back to the caller.
     */
    public static final String EXTRA_DEPARTMENT_NAME = "department_name";
    public static final String EXTRA_DEPARTMENT_ID = "department_id";
    public static final String EXTRA_DEPARTMENT_NAMES = "department_names";
    public static final String EXTRA_DEPARTMENT_NAMES_LIST = "department_names_list";

    private ListView departmentListView;
    DepartmentAdapter adapter;

    Activity activity = this;
    /** 是否是多选 */
    boolean multipleChoice = false;
    /** 已经选择的部门 */
    ArrayList<OrgNode> selectedDepartments = null;
    String selectedPrefix = "已选：";

    /** 黑名单部门ID */
    private ArrayList<String> blacklistIds = null;
    TextView selectNameView;
    String departmentNameValue;
    String departmentIdValue;
    String departmentNamesValue;
    private ImageView selectIcon;
    TextView determineButton;
    public static final int MAX_SELECTION_COUNT = 16;
    /** 加载的部门列表 */
    List<OrgNode> departments;
    /** 白名单部门ID */
    ArrayList<String> whitelistIds = null;
    /**
     * Ids of the levels the user has entered, with the current level's id at index 0 and the root
     * "" at the end; navigateBack removes from the front and reloads the new head.
     */
    List<String> pathStack = null;
    private boolean flagUnused = false;
    /** 存储对应部门路径*/
    List<String> navigationStack;
    boolean pendingSelect = false;
    int fromSource;
    /** 是否需要刷新数据 */
    boolean needsRefresh = false;
    DepartmentModelDao departmentDao;

    /**
     * The handler gets this activity so that messages can update the list on the main thread.
     */
    Handler handler = new DepartmentSelectHandler(this);

    /**
     * Climbs one level, or closes the screen at the root. For example, with pathStack ["B", "A",
     * ""], "B" is removed, level "A" is loaded and the last entry of navigationStack is dropped.
     * With only [""] left, size is 1 and the activity finishes.
     */
    final void navigateBack() {
        if (pathStack.size() <= 1) {
            finish();
        } else {
            if (pathStack.size() > 1) {
                pathStack.remove(0);
            }
            if (pathStack.isEmpty()) {
                finish();
            } else {
                // The new head is the parent of the level just left, so its children are fetched
                // again instead of being restored from a cache.
                loadSubDepartments(pathStack.get(0));
                if (navigationStack != null && !navigationStack.isEmpty()) {
                    int size = navigationStack.size();
                    navigationStack.remove(size - 1);
                }
            }
        }
    }

    /**
     * Joins the names of the selected departments with "、" and, as a side effect, enables the
     * confirm button only when at least one department is selected. Entries with empty names are
     * skipped without adding a separator, so ["销售", "", "研发"] gives "销售、研发". An empty or null
     * selection returns "".
     */
    final String buildSelectedNames() {
        String names = "";

        // 加载显示已经选择部门信息
        if ((selectedDepartments == null) || selectedDepartments.isEmpty()) {
            determineButton.setEnabled(false);
        } else {
            determineButton.setEnabled(true);
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (OrgNode department : selectedDepartments) {
                if (!TextUtils.isEmpty(department.name)) {
                    // first only turns false after a name has been written, so leading empty names
                    // never produce a leading separator.
                    if (!first) {
                        builder.append("、");
                    }
                    builder.append(department.name);
                    // 设置非第一个为true
                    first = false;
                }
            }
            names = builder.toString();
        }

        return names;
    }

    /**
     * 添加或移除
     * 
     * @param department
     */
    void toggleSelection(OrgNode department) {
        // Membership is decided by contains and remove, that is by OrgNode.equals, so a second
        // click on an equal node deselects it. A null list, before onCreate has run, is ignored.
        if (selectedDepartments != null) {
            if (selectedDepartments.contains(department)) {
                selectedDepartments.remove(department);
            } else {
                selectedDepartments.add(department);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 异步处理给定的部门列表
     */
    final void loadDepartments(final List<OrgNode> departments) {
        // The list is not processed here: TaskRunner runs DepartmentRefreshCallback with it, and
        // that callback does the work and the UI update.
        TaskRunner.sendForResult(null, new DepartmentRefreshCallback(this, departments));
    }

    /**
     * 过滤掉黑名单
     */
    final List<OrgNode> filterBlacklist(final List<OrgNode> departments) {
        // A null or empty input is returned as is, null included. With no blacklist the caller's
        // own list instance is returned. Otherwise a new list is returned, so the input is never
        // modified.
        if ((departments == null) || departments.isEmpty()) {
            return departments;
        }
        if ((blacklistIds == null) || blacklistIds.isEmpty()) {
            return departments;
        }

        List<OrgNode> millisDatas = new ArrayList<OrgNode>();
        for (OrgNode depart : departments) {
            if (!this.blacklistIds.contains(depart.getId())) {
                millisDatas.add(depart);
            }
        }
        return millisDatas;
    }

    /**
     * 从departments搜索到白名单中的部门, 存到selectedDepartments
     */
    final void collectWhitelisted(final List<OrgNode> departments) {
        // Moves departments whose id is on the whitelist into selectedDepartments, which must
        // already exist. Each matched id is removed from whitelistIds, so it can preselect at most
        // one department.
        if ((departments == null) || departments.isEmpty()) {
            return;
        }
        if ((whitelistIds == null) || whitelistIds.isEmpty()) {
            return;
        }

        String uid = "";
        for (OrgNode depart : departments) {
            for (String whitelistId : whitelistIds) {
                uid = whitelistId;
                if (uid.equals(depart.getId())) {
                    selectedDepartments.add(depart);
                    // The break right after the removal is required: continuing the for-each over
                    // whitelistIds after removing from it would throw
                    // ConcurrentModificationException.
                    whitelistIds.remove(uid);
                    break;
                }
            }
        }
    }

    /**
     * Loads the children of parentId ("" for the root) through DepartmentSearchCallback run by
     * TaskRunner.
     */
    final void loadSubDepartments(final String parentId) {
        TaskRunner.sendForResult(null, new DepartmentSearchCallback(this, parentId));
    }

    /**
     * Depends on bindViews having set departmentListView and determineButton. The button starts
     * disabled until buildSelectedNames sees a selection.
     */
    public void initAdapter() {
        departments = new ArrayList<OrgNode>();
        adapter = new DepartmentAdapter(activity);
        departmentListView.setAdapter(adapter);
        determineButton.setOnClickListener(new DepartmentConfirmListener(this));
        determineButton.setEnabled(false);

    }

    public void bindViews() {
        departmentListView = (ListView) findViewById(R.id.department_list_view);
        determineButton = (TextView) findViewById(R.id.department_determine_btn);
        // 已选信息
        selectIcon = (ImageView) findViewById(R.id.department_select_icon);
        selectNameView = (TextView) findViewById(R.id.department_select_name);
        // A department name passed in by the caller is only displayed after the "已选：" prefix; it
        // does not add anything to selectedDepartments.
        String alreadySelectdDepartment = getIntent().getStringExtra("extra_department");
        if (!TextUtils.isEmpty(alreadySelectdDepartment)) {
            selectNameView.setText(selectedPrefix + alreadySelectdDepartment);
        }
        selectIcon.setVisibility(View.GONE);
    }

    /**
     * 按当前用户的企业eid加载组织架构
     */
    public void loadOrganization() {
        // Requests the organization list for the logged in user's open_eid; DepartmentListCallback
        // receives the parsed OrgListResponse.
        OrgByEidRequest createDeRequest = new OrgByEidRequest();
        createDeRequest.eid = CurrentUser.get().open_eid;
        RequestHelper.execute4(this, createDeRequest, new OrgListResponse(), new DepartmentListCallback(
                this));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only an OK result for request 101 reloads the organization. Results that are not OK go
        // to super, while OK results with any other request code are dropped.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                loadOrganization();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department_select_layout);

        initTitleBar(this);

        // 打开来源
        fromSource = getIntent().getIntExtra("extra_from", -1);

        // The lists and stacks are created before bindViews, initAdapter and loadOrganization,
        // because the adapter and the callbacks read them.
        multipleChoice = this.getIntent().getBooleanExtra("is_multiple_choice", false);
        selectedDepartments = new ArrayList<OrgNode>();
        // Either extra may be absent and thus null; filterBlacklist and collectWhitelisted treat
        // null as "no list".
        blacklistIds = this.getIntent().getStringArrayListExtra("extra_blacklist_lightapp");
        whitelistIds = this.getIntent().getStringArrayListExtra("extra_whitelist_lightapp");

        // 路径
        pathStack = new LinkedList<String>();
        navigationStack = new ArrayList<String>();
        // The root sentinel "" keeps pathStack at size 1 at the top level, which is what makes
        // navigateBack finish there.
        pathStack.add("");

        // 查询
        departmentDao = new DepartmentModelDao("");

        bindViews();

        initAdapter();

        loadOrganization();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键回到上一级部门
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed so that it climbs the tree; the activity closes only
            // from the root.
            navigateBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            // The flag is cleared before reloading, so each time it is set causes exactly one
            // reload on the next resume.
            needsRefresh = false;
            loadOrganization();
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle("组织架构");
        // The top left button gets its own listener instead of the default title bar behaviour.
        titleBar.setTopLeftClickListener(new DepartmentActionClickListener(this));
    }

    /**
     * 部门列表适配器
     */
    public class DepartmentAdapter extends BaseAdapter {
        /**
         * Renders one row per OrgNode at the current level. It reads the outer activity's
         * multipleChoice and selectedDepartments to draw the check state, and it creates fresh
         * click listeners on every bind.
         */
        final DepartmentSelectActivity activity = DepartmentSelectActivity.this;
        private List<OrgNode> items;

        /**
         * The first call adopts the caller's list instance itself; later calls clear and refill
         * that same instance, so a previous caller's list is also changed. The single choice
         * position is reset because old indexes no longer match.
         */
        public void setItems(List<OrgNode> items) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items = items;
            }

            // 清空部分选择
            selectedPosition = -1;
        }

        private Context mContext;
        /** 选中位置 */
        int selectedPosition = -1;

        public DepartmentAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can be set up before any data arrives.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int index) {
            return items != null ? items.get(index) : null;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup viewGroup) {
            // 当前位置的部门
            final OrgNode depart = items.get(index);
            ViewHolder holder = null;
            // Standard view holder reuse: the child views are looked up only when a row is
            // inflated and come from the tag on recycled rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.department_select_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.common_member_item_tv_name);
                holder.checkIcon = (ImageView) convertView
                        .findViewById(R.id.common_member_item_iv_check);
                holder.arrowIcon = (ImageView) convertView
                        .findViewById(R.id.common_member_item_iv_righticon);

                // 用来保存处理选中项目要用到的位置
                convertView.setTag(R.id.common_member_it, index);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 填充数据
            final String id = depart.id;
            final String parentId = depart.parentId;
            final String name = depart.name;

            final boolean isLeaf = depart.isLeaf;
            if (!StrUtils.isEmptyOrNullString(name)) {
                holder.nameView.setText(name.trim());
            } else {
                holder.nameView.setText("");
            }

            // The arrow is shown only for non-leaf departments, meaning the row can be opened into
            // a sub-level.
            holder.arrowIcon.setVisibility(isLeaf ? View.GONE : View.VISIBLE);

            // 标识, 以供后面知晓当前项
            convertView.setTag(R.id.common_member_it, index);
            // 处理选择项
            final int myPosition = Integer.parseInt(String.valueOf(convertView
                    .getTag(R.id.common_member_it)));
            // In multiple choice mode the check follows membership in selectedDepartments. In
            // single choice mode it follows selectedPosition, which is -1 when nothing is chosen,
            // so every row shows unchecked. myPosition always equals index, since it is read back
            // from the tag set just above.
            if (multipleChoice) {
                if (selectedDepartments != null) {// 判断是否在集合中，在集合中显示选中图片不在显示未选中图片
                    if (selectedDepartments.contains(depart)) {
                        holder.checkIcon.setImageResource(R.drawable.common_select_check);
                    } else {
                        holder.checkIcon.setImageResource(R.drawable.common_select_uncheck);
                    }
                }
            } else {
                if (selectedPosition != -1) {
                    if (selectedPosition == myPosition) {// 显示选中图片
                        holder.checkIcon.setImageResource(R.drawable.common_select_check);
                    } else {// 显示未选中图片
                        holder.checkIcon.setImageResource(R.drawable.common_select_uncheck);
                    }
                } else {
                    holder.checkIcon.setImageResource(R.drawable.common_select_uncheck);
                }
            }
            // 响应选择图标点击
            holder.checkIcon.setOnClickListener(new DepartmentItemClickListener(this, depart,
                    parentId, id, name, index));
            // 设置整体点击事件
            convertView.setOnClickListener(new DepartmentItemCheckListener(this, isLeaf, id,
                    name, depart, parentId, index));
            // The listeners are rebuilt with this row's node and index on every call, so a
            // recycled view never acts on the department it showed before.
            return convertView;
        }

        /***
         * 每个Layout对应的viewHolder对象
         * <p/>
         * 初始化工作交由 {DepartmentAdapter.getView} 方法完成
         */
        public class ViewHolder {
            /** 部门名称 */
            TextView nameView;
            /** 是否选择部门 */
            ImageView checkIcon;
            /** 箭头指示item点击后会出现二级菜单。 */
            ImageView arrowIcon;
        }

    }
}
