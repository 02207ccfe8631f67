/*
 * Renders a list of organization nodes, each either a person or a department, into shared
 * CommonItemHolder rows. In edit mode (mode 2) a row shows only the node name. In normal mode a
 * person row takes its name, photo, badge, and admin and part-time marks from the person cache. A
 * department row shows its name, with divider lines chosen from the previous row and the org tree
 * result. A show-more text, driven by expandedPosition, showMoreButton and the collapsed flag,
 * gets a ViewMoreListener. The setters only store values, so the list redraws after
 * notifyDataSetChanged.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.openaccess.OrganizationTreeResponse;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.Person;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {

    Context mContext;
    List<OrgNode> members;

    private LayoutInflater mInflater;

    /**
     * Only the value 2 is checked; any other value renders normal mode.
     */
    private int mode = 1;// 1-普通模式，2-编辑模式
    private boolean showFooterOnly = false;
    /**
     * At 0, department divider lines depend on the previous row; any other value shows both lines.
     */
    private int listMode = 0;
    private boolean showAll = true;
    private boolean checked = false;

    private String searchText = "";
    /**
     * The initial 0 falls inside the 0–3 range that hides the show-more text on every row.
     */
    private int expandedPosition = 0; // 已经展开的位置
    List<OrgNode> selectedMembers = new ArrayList<>();
    private List<OrgNode> memberSource = new ArrayList<>();
    /**
     * Read only for the row at position 3.
     */
    public boolean showMoreButton = true;// 显示更多按钮

    /**
     * Starts as an empty response; a null set later is tolerated by the divider check, which then
     * shows both lines.
     */
    private OrganizationTreeResponse orgResult = new OrganizationTreeResponse();

    /**
     * Picks which of the two show-more labels is shown.
     */
    boolean collapsed = true;
    private boolean multiSelect = false;

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public OrganizationTreeResponse getOrgResult() {
        return orgResult;
    }

    public List<OrgNode> getMemberSource() {
        return memberSource;
    }

    public List<OrgNode> getSelectedMembers() {
        return selectedMembers;
    }

    public int getExpandedPosition() {
        return expandedPosition;
    }

    /**
     * The list is stored, not copied, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public MemberListAdapter(Context context, List<OrgNode> members) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        this.members = members;
    }

    public void setOrgResult(OrganizationTreeResponse orgResult) {
        this.orgResult = orgResult;
    }

    public void setMemberSource(List<OrgNode> memberSource) {
        this.memberSource = memberSource;
    }

    public void setSelectedMembers(List<OrgNode> selectedMembers) {
        this.selectedMembers = selectedMembers;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowFooterOnly(boolean showFooterOnly) {
        this.showFooterOnly = showFooterOnly;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they are not stable when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows may be recycled, so each branch below resets every visibility and text it depends
        // on.
        convertView = CommonItemHolder.obtainView(mContext, convertView);
        CommonItemHolder holder = CommonItemHolder.getHolder(convertView);

        OrgNode o = members.get(position);
        // The normal layout is the default; the edit branch flips both views.
        holder.orgNormalView.setVisibility(View.VISIBLE);
        holder.orgEditView.setVisibility(View.GONE);

        if (mode == 2) { // 编辑
            holder.orgNormalView.setVisibility(View.GONE);
            holder.orgEditView.setVisibility(View.VISIBLE);

            holder.editNameText.setText(o.name);
        } else { // 普通
            // Every normal row first shows the right icon and hides the time; a person missing
            // from the cache hides the icon again below.
            holder.showRightIcon();
            holder.timeText.setVisibility(View.GONE);
            holder.itemContentView.setVisibility(View.VISIBLE);
            holder.setContentBackground(R.drawable.selector_listview_item);

            int itemHeightPx;
            if (o.isPerson()) {
                holder.setPhotoVisible(true);
                holder.setLoading(true);
                // Person rows use the member-info height and fs2 font; department rows use the
                // common item height and fs4 font.
                itemHeightPx
                        = (int) mContext.getResources().getDimension(R.dimen.common_member_info_item_height);
                holder.nameText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimensionPixelSize(R.dimen.common_font_fs2)
                );

                // On a cache miss the row is blanked: no name, empty badge, no marks, no right
                // icon, and a null photo url.
                Person p = Cache.getPersonDetail(o.personId);
                holder.setShowMoreHeader(true, true);
                String imgUrl = null;
                if (p != null) {
                    holder.showRightIcon();
                    CommonItemHolder.updateBadge(holder.badgeView, p);
                    holder.nameText.setText(p.name);
                    imgUrl = ImageLoaderUtils.getUserPhotoUrl(p);
                    holder.setAdminMask(p.manager == 1);
                    holder.setParttimeMask(o.isParttimeJob());
                    // An empty job hides both the department text and the content view, leaving a
                    // name-only row.
                    if (TextUtils.isEmpty(o.job)) {
                        // 如果没有职位信息
                        holder.departmentText.setVisibility(View.GONE);
                        holder.itemContentView.setVisibility(View.GONE);

                    } else {
                        holder.departmentText.setVisibility(View.VISIBLE);
                        holder.itemContentView.setVisibility(View.VISIBLE);
                        holder.departmentText.setText(o.job);
                    }
                } else {
                    holder.hideRightIcon();
                    CommonItemHolder.setBadgeEmpty(holder.badgeView, true);
                    holder.departmentText.setVisibility(View.GONE);
                    holder.itemContentView.setVisibility(View.GONE);
                    holder.nameText.setText("");
                    holder.setAdminMask(false);
                    holder.setParttimeMask(false);
                }
                // Runs for hits and misses alike; imgUrl stays null when the person is not cached.
                ImageLoaderUtils.displayPersonImage(imgUrl, holder.avatarImage);
            } else {
                itemHeightPx
                        = (int) mContext.getResources().getDimension(R.dimen.common_item_height);
                holder.nameText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimensionPixelSize(R.dimen.common_font_fs4)
                );

                if (listMode == 0) {
                    // Covers the first row; a node with no parent id gets both lines only in
                    // footer-only mode.
                    if (position <= 0) {
                        if (showFooterOnly && StringUtils2.isEmpty(o.getParentId())) {
                            holder.setShowMoreHeader(true, true);
                        } else {
                            // 第一项的情况, 不加线
                            holder.setShowMoreHeader(false, false);
                        }
                    } else {
                        // Example: for rows person then department, the department gets only the
                        // lower line. For department then department, it gets one line when
                        // orgResult's member list is empty, and two lines when that list is
                        // non-empty or null, or orgResult itself is null.
                        OrgNode prevOrg = members.get(position - 1);
                        if (prevOrg != null && prevOrg.isPerson()) {
                            holder.setShowMoreHeader(false, true);
                        } else {
                            if (orgResult != null && orgResult.members != null && orgResult.members.size() == 0) {
                                holder.setShowMoreHeader(true, false);    // 加一条线
                            } else {
                                // 加两条线
                                holder.setShowMoreHeader(true, true);
                            }
                        }
                    }
                } else {
                    // 不隐藏上面的线
                    holder.setShowMoreHeader(true, true);
                }

                holder.setPhotoVisible(false);
                holder.departmentText.setVisibility(View.GONE);
                holder.itemContentView.setVisibility(View.GONE);
                holder.nameText.setText(o.name);
                holder.setAdminMask(false);
                holder.setParttimeMask(false);
            }
            // Applied after both branches so a recycled row never keeps the other kind's height.
            holder.setInfoHeight(itemHeightPx);

            // Handled only when the holder has a show-more text view.
            if (holder.showMoreText != null) { // 是否显示展开
                if (collapsed) {
                    holder.showMoreText.setText("查看更多...");
                } else {
                    holder.showMoreText.setText("收起");
                }

                // Example: expandedPosition 2 hides the text everywhere. expandedPosition 9 with
                // showMoreButton true shows it on rows 3 and 9, and only on row 9 when
                // showMoreButton is false. A negative value shows it on row 3 if showMoreButton is
                // set.
                if (expandedPosition >= 0 && expandedPosition < 4) {
                    // 少于4个，不显示
                    holder.showMoreText.setVisibility(View.GONE);
                } else if (position == 3 && showMoreButton) {
                    holder.showMoreText.setVisibility(View.VISIBLE);
                } else if (position == expandedPosition) {
                    // 展开后，最后一位正常显示
                    holder.showMoreText.setVisibility(View.VISIBLE);
                } else {
                    holder.showMoreText.setVisibility(View.GONE);
                }
                // A new listener bound to this holder is attached on every bind.
                holder.showMoreText.setOnClickListener(new ViewMoreListener(this, holder));
            }
        }

        return convertView;
    }

    public void setExpandedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Same as setOrgResult.
     */
    public void setOrgTree(OrganizationTreeResponse orgTree) {
        setOrgResult(orgTree);
    }
}
