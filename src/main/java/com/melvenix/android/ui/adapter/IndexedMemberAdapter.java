/*
 * List adapter for Person rows with an A to Z plus '#' fast-scroll index. getView reuses a row's
 * MemberViewHolder, and bindMember fills name, job title, avatar, badge and a selection icon taken
 * from the selected list. getSections and getPositionForSection share sectionLetters, so section
 * index i means the i-th character of that string, and jumps land sensibly only when members are
 * in sortLetter order. setMembers and setDataList only swap the list reference;
 * setMembersAndSelected also refills selected in place.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;

import java.util.List;

/**
 * 索引Adapter
 */
public class IndexedMemberAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Section order for both getSections and getPositionForSection; '#' comes last, at index 26.
     */
    private String sectionLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private Context mContext;
    private List<Person> members;
    private List<Person> selected;

    public IndexedMemberAdapter(Context context, List<Person> members, List<Person> selected) {
        this.mContext = context;
        this.members = members;
        this.selected = selected;
    }

    /**
     * The literal string "null" counts as an empty name or title. The check icon is set from
     * selected first and then replaced by the disabled icon when isShowInSelectViewBottm is false,
     * so the disabled state wins.
     */
    private void bindMember(MemberViewHolder holder, Person member) {
        holder.commonHolder.rightIconView.setVisibility(View.GONE);

        String name = member.name;
        String department = member.jobTitle;
        String profileImageUrl = member.photoUrl;
        // Passes 180 to appendSpecParam before loading the person avatar.
        profileImageUrl = ImageLoaderUtils.appendSpecParam(profileImageUrl, 180);
        ImageLoaderUtils.displayPersonImage(profileImageUrl, holder.commonHolder.avatarView);
        if (StringUtils.isNotEmpty(name) && !"null".equals(name)) {
            holder.commonHolder.nameView.setText(name);
        } else {
            holder.commonHolder.nameView.setText("");
        }

        if (StringUtils.isNotEmpty(department) && !"null".equals(department)) {
            holder.commonHolder.departmentView.setText(department);
            holder.commonHolder.departmentView.setVisibility(View.VISIBLE);
        } else {
            holder.commonHolder.departmentView.setText("");
            holder.commonHolder.departmentView.setVisibility(View.GONE);
        }

        // contains compares with Person equality, so a row is checked only if an equal member is
        // in selected.
        if (selected != null && selected.contains(member)) {
            holder.commonHolder.leftIconView.setImageResource(R.drawable.common_select_check);
        } else {
            holder.commonHolder.leftIconView.setImageResource(R.drawable.common_select_uncheck);
        }

        if (!member.isShowInSelectViewBottm)
            holder.commonHolder.leftIconView.setImageResource(R.drawable.common_btn_check_disable);

        holder.commonHolder.leftIconView.setVisibility(View.VISIBLE);

        CommonItemHolder.updateBadge(holder.commonHolder.badgeView, member);
    }

    /**
     * Plain char code comparison: 'C' (67) against 'B' (66) gives true.
     */
    public static boolean isAtOrAfter(char c1, char c2) {
        return c1 >= c2;
    }

    public void setMembers(List<Person> members) {
        this.members = members;
    }

    /**
     * The members reference is replaced, but selected is cleared and refilled in place, so it must
     * be non-null here and any other holder of that list sees the new contents.
     */
    public void setMembersAndSelected(List<Person> persons, List<Person> selecteds) {
        this.members = persons;
        selected.clear();
        selected.addAll(selecteds);
    }

    @Override
    public int getCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return members != null ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans from the requested section back toward 'A'. For a letter section it returns the first
     * member whose sortLetter starts at or after that letter; for '#' it needs an exact '#'.
     * Example: sort letters A, C, D and section 1 ('B') return 1, the 'C' row. Since '#' is below
     * 'A' by char code, '#' rows never match a letter section. Returns -1 when no section at or
     * below the requested one matches.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                Person m = members.get(j);
                char firstChar = m.sortLetter.charAt(0);

                if (sectionLetters.charAt(i) == '#') {
                    if (firstChar == sectionLetters.charAt(i)) {
                        return j;
                    }
                } else {
                    if (isAtOrAfter(firstChar, sectionLetters.charAt(i))) {
                        return j;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Builds one single-character string per sectionLetters char, 27 in all, so each index lines
     * up with getPositionForSection.
     */
    @Override
    public Object[] getSections() {
        String[] sections = new String[sectionLetters.length()];
        for (int i = 0; i < sectionLetters.length(); i++)
            sections[i] = String.valueOf(sectionLetters.charAt(i));
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;

        // A new row inflates common_member_item and stores its holder as the tag; a recycled row
        // reads the holder back, and bindMember then rewrites every field it shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_member_item, null);
            holder = new MemberViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        Person member = members.get(position);
        bindMember(holder, member);
        return convertView;
    }

    public class MemberViewHolder {
        private CommonMemberViewHolder commonHolder;

        public MemberViewHolder(View view) {
            commonHolder = new CommonMemberViewHolder(view);
        }
    }

    public void setDataList(List<Person> members) {
        setMembers(members);
    }
}
