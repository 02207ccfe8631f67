/*
 * Shows a grid of Person members for a call, with the current user always in the list, the
 * organizer marked, and optional placeholder cells for adding and deleting members. Placeholders
 * are ordinary Person entries told apart by the reserved ids "+add" and "-del". Delete mode, set
 * by setDelete, puts a delete button on each member cell except the current user's and the
 * placeholders; the button is tagged with the member's id.
 */
package com.melvenix.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;

import java.util.LinkedList;
import java.util.List;

public class MemberGridAdapter extends BaseAdapter {

    /**
     * When the current user is missing, it is appended to the given list itself, so the caller's
     * list is changed and held, not copied.
     */
    public MemberGridAdapter(List<Person> members, String call_organizer) {
        this.members = members;
        if (!containsMe(members)) {
            this.members.add(getMe());
        }
        this.deleteMode = false;

        mCallOrganizer = call_organizer;
    }

    private static final String ADD_PLACEHOLDER_ID = "+add";
    private static final String DELETE_PLACEHOLDER_ID = "-del";
    List<Person> members;
    boolean deleteMode = false;

    private String mCallOrganizer;

    private class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        BadgeView badgeView;
        Button deleteButton;

        public ViewHolder(View itemView) {
            this.avatarView = (ImageView) itemView
                    .findViewById(R.id.person_grid_item_avatar);
            this.nameView = (TextView) itemView
                    .findViewById(R.id.person_grid_item_name);
            this.deleteButton = (Button) itemView
                    .findViewById(R.id.person_grid_item_del);
            this.badgeView = new BadgeView(avatarView.getContext(), avatarView);
        }
    }

    /**
     * Matches by id against CurrentUser and skips null entries and entries with a null id; an
     * empty list gives false.
     */
    private boolean containsMe(List<Person> persons) {
        boolean result = false;
        for (Person p : persons) {
            if (p != null && p.id != null && p.id.equals(CurrentUser.get().id)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Builds a Person from the current user's id, name, photo and logo, with hasOpened set to 1.
     */
    private Person getMe() {
        final CurrentUser user = CurrentUser.get();
        Person me = new Person();
        me.id = user.id;
        me.name = user.name;
        me.photoId = user.photoId;
        me.photoUrl = user.photoUrl;
        me.hasOpened = 1;
        me.logoBitmap = user.logoBitmap;
        return me;
    }

    /**
     * Appends the add cell and then the delete cell, and each append refreshes the grid. Calling
     * this twice adds a second pair, because existing placeholders are not checked.
     */
    public void addPlaceholders() {

        // add
        Person add = new Person();
        add.name = "";
        add.id = ADD_PLACEHOLDER_ID;
        addMember(add);
        // delete
        Person delete = new Person();
        delete.name = "";
        delete.id = DELETE_PLACEHOLDER_ID;
        addMember(delete);
    }

    public void addAddPlaceholder() {
        // add
        final Person add = new Person();
        add.name = "";
        add.id = ADD_PLACEHOLDER_ID;
        addMember(add);
    }

    public void setMembers(List<Person> members) {
        // Copies the incoming list first, so passing the adapter's own list still works after
        // clear empties it.
        List<Person> incoming = new LinkedList<Person>(members);
        this.members.clear();
        // Here the current user goes first when missing, while the constructor appends it at the
        // end.
        if (!containsMe(incoming)) {
            this.members.add(getMe());
        }
        this.members.addAll(incoming);
        this.notifyDataSetChanged();
    }

    public void addMember(Person member) {
        if (members == null) {
            members = new LinkedList<Person>();
        }
        members.add(member);
        this.notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fag_person_grid_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Clears any badge left from a recycled cell before updateBadge sets the badge for this
        // person.
        CommonItemHolder.hideBadge(viewHolder.badgeView);

        Person person = members.get(position);
        if (person != null) {
            // The organizer gets its own color and a left drawable; everyone else gets the primary
            // color with drawables cleared, which resets a recycled organizer cell.
            if (person.id.equals(mCallOrganizer)) {
                viewHolder.nameView.setTextColor(convertView.getResources().getColor(R.color.voicemeeting_organizer));
                viewHolder.nameView.setText(person.name);
                AppUtils.setLeftDrawable(viewHolder.nameView, R.drawable.app_pic_initiator_tip);
            } else {
                viewHolder.nameView.setTextColor(convertView.getResources().getColor(R.color.primary_fc1));
                viewHolder.nameView.setText(person.name);
                AppUtils.clearDrawables(viewHolder.nameView);
            }
            viewHolder.avatarView.setTag(person.id);
            CommonItemHolder.updateBadge(viewHolder.badgeView, person);

            // 添加头像删除按钮
            if (isDelete() && !CurrentUser.get().id.equals(person.id)
                    && !ADD_PLACEHOLDER_ID.equals(person.id) && !DELETE_PLACEHOLDER_ID.equals(person.id)) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setTag(person.id);
            } else {
                viewHolder.deleteButton.setTag(null);
                viewHolder.deleteButton.setVisibility(View.GONE);
            }

            // Placeholders show fixed icons; members load their photo URL through appendSpecParam
            // with 180.
            if (ADD_PLACEHOLDER_ID.equals(person.id)) {
                viewHolder.avatarView.setImageResource(R.drawable.common_tip_item_add);
            } else if (DELETE_PLACEHOLDER_ID.equals(person.id)) {
                viewHolder.avatarView.setImageResource(R.drawable.message_tip_delete);
            } else {
                String url = ImageLoaderUtils
                        .appendSpecParam(person.photoUrl, 180);
                ImageLoaderUtils.displayPersonImage(url, viewHolder.avatarView);
            }
        }

        return convertView;
    }

    public boolean isDelete() {
        return deleteMode;
    }

    /**
     * Does not refresh the grid, so the change shows when rows are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setDelete(boolean delete) {
        this.deleteMode = delete;
    }
}
