/*
 * Shows a list of InvitableContact rows, each with a name, a number, an add button and an optional
 * section title, and starts the add or invite request when that button is tapped. The flags
 * directAdd, inviteMode and selectMode decide both how the button looks in getView and which
 * action ContactAddClickListener calls. Requests finish in AddContactCallback, InviteCodeCallback,
 * InviteCreateCallback and InviteRequestCallback. These read this adapter's package-private fields
 * and report to inviteListener or addListener.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.app.api.CreateUnverifiedUserRequest2;
import com.dornemex.app.api.ExtIdResponse;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请好友Adapter.
 */
public class InviteContactAdapter extends BaseAdapter {
    /**
     * addOrInvite 添加或者邀请 回调.
     */
    public static interface InviteListener {
        /**
         * Called by sendInvite just before the invite request goes out.
         */
        public void onAddStart(InvitableContact contact);

        /**
         * tempId is null except from InviteCodeCallback, which passes the trimmed extId.
         */
        public void onInviteSuccess(InvitableContact contact, String tempId);

        /**
         * Called by AddContactCallback on a failed reply and by InviteRequestCallback on failure.
         */
        public void onAddFailed(InvitableContact contact);
    }

    /**
     * 添加联系人成功回调函数.
     */
    public static interface ContactActionListener {
        /**
         * Called by InviteCreateCallback with a non-empty extId after the user is created.
         */
        public void onContactCreated(InvitableContact contact, String extId);

        /**
         * Called with a null extId. addContactDirectly calls it before its request; in select mode
         * it is called instead of any request when the contact is already in persons.
         */
        public void onContactAdding(InvitableContact contact, String extId);
    }

    /**
     * Package-private so the callback classes can notify it.
     */
    InviteListener inviteListener = null;
    public ContactActionListener addListener;

    private LayoutInflater mInflater;
    /**
     * People the owner already has. isInContacts matches their defaultPhone against a contact's
     * fixed number, and when this is null no contact counts as present.
     */
    public List<Person> persons;
    /**
     * Created only by setInviteMode(false); while it is null, getView skips the friend lookup.
     */
    private PersonDao cacheDao;
    Activity activity;
    String groupId;
    private List<InvitableContact> contactList;
    private String ownerId = null;
    /**
     * Defaults to true, so rows show invite-mode buttons until setInviteMode(false) is called.
     */
    boolean inviteMode = true;
    private boolean selectMode = false;
    private String keyword = null;
    boolean showHitCount = false;
    private boolean showTitle = true;
    boolean directAdd = false;

    public InviteContactAdapter(Activity context, List<InvitableContact> contacts) {
        super();
        activity = context;
        contactList = contacts;
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // ownerId is read once here and passed to each invite request from sendInvite.
        ownerId = UserPrefs.getInstance().getInviteApprove();
    }

    /**
     * Does nothing when there is no network or the contact has no invited mobiles. con is cast to
     * Activity.
     */
    final void sendInvite(Context con, InvitableContact contact) {
        if (DeviceInfo.isNetworkAvailable() && InvitableContact.getInvitedMobilesArray(contact) != null) {
            // onAddStart fires only when the request is actually sent.
            if (inviteListener != null) {
                inviteListener.onAddStart(contact);
            }
            // The outcome arrives in InviteRequestCallback, which reports the send and notifies
            // inviteListener.
            ContactManager.getInstance().requestAuthWithCallback((Activity) con, ownerId,
                    "2",
                    contact.getNumberFixed(),
                    contact.getName(), new InviteRequestCallback(
                    InviteContactAdapter.this, contact));
        }
    }

    /**
     * In select mode, a contact already in persons is reported to addListener at once. Any other
     * contact is created as an unverified user, and InviteCreateCallback handles the reply.
     * Outside select mode a request is sent only when the contact still needs adding: it maps the
     * fixed number to the name under groupcode, and AddContactCallback handles the reply.
     */
    final void addOrInvite(InvitableContact contact, String groupcode) {
        if (selectMode) {
            if (isInContacts(contact)) {
                if (addListener != null) {
                    addListener.onContactAdding(contact, null);
                }
            } else {
                CreateUnverifiedUserRequest2 request = new CreateUnverifiedUserRequest2();
                request.phone = contact.getNumberFixed();
                request.name = contact.getName();
                RequestHelper.execute4(activity, request, new ExtIdResponse(), new InviteCreateCallback(
                        this, contact));
            }
        } else {
            if (contact.isNeedAddExtF()) {
                Map<String, String> extfs = new HashMap<String, String>();
                extfs.put(contact.getNumberFixed(), contact.getName());
                ContactManager.submitRequest(activity, extfs, null, groupcode,
                        new AddContactCallback(this, contact));
            }
        }
    }

    /**
     * A linear scan over persons that runs anew on each call; getView calls it three times for
     * each select-mode row.
     */
    private boolean isInContacts(InvitableContact contact) {
        if (persons != null) {
            for (Person p : persons) {
                if (p.defaultPhone.equals(contact.getNumberFixed())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 直接添加.
     */
    final void addContactDirectly(InvitableContact contact) {
        if (addListener != null) {
            addListener.onContactAdding(contact, null);
        }
        CreateUnverifiedUserRequest2 request = new CreateUnverifiedUserRequest2();
        request.phone = contact.getNumberFixed();
        request.name = contact.getName();
        request.regSourceType = "mc_mobile_add";
        RequestHelper.execute4(activity, request, new ExtIdResponse(), new InviteCodeCallback(
                this, contact));
    }

    public boolean isDirectAdd() {
        return directAdd;
    }

    public void setInviteListener(InviteListener listener) {
        inviteListener = listener;
    }

    public void setShowHitCount(boolean showHitCount) {
        this.showHitCount = showHitCount;
    }

    public void setDirectAdd(boolean directAdd) {
        this.directAdd = directAdd;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Turning invite mode off creates the PersonDao that getView uses to mark existing friends.
     * Turning it back on keeps the old dao.
     */
    public void setInviteMode(boolean inviteMode) {
        this.inviteMode = inviteMode;
        if (!inviteMode) {
            cacheDao = new PersonDao(activity);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return contactList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InviteViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.act_invite_local_contact_item, null);
            holder = new InviteViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }

        final InvitableContact contact = contactList.get(position);

        // This runs only outside invite mode and only once cacheDao exists. A contact whose number
        // the dao reports as a friend gets inviteStauts set to 2 on the shared object, so the
        // change persists after this bind.
        if (contact != null && !inviteMode && !TextUtils.isEmpty(contact.getNumberFixed()) && cacheDao != null
                && cacheDao.isExtFriendByPhone(true, contact.getNumberFixed())) {
            contact.inviteStauts = 2;
        }

        // The name always goes through highlightKeyword. The number does only when keyword is
        // non-empty and hit counts are off.
        AppUtils.highlightKeyword(holder.nameText, contact.getName(), keyword);
        if (showHitCount == false) {
            if (StringUtils2.isNotEmpty(keyword)) {
                AppUtils.highlightKeyword(holder.mobileText, contact.getNumberFixed(), keyword);
            } else {
                holder.mobileText.setText(contact.getNumberFixed());
            }
        } else {
            // With showHitCount, the number line is replaced by a formatted tip holding
            // contact.hitcount.
            holder.mobileText.setText(activity.getString(R.string.invite_contact_match_hitcount_tips, contact.hitcount));
        }

        // Button state depends on the mode. Invite mode uses isNotNeedInvite, where true means
        // done; select mode uses isInContacts; plain add mode uses isNeedAddExtF, where true means
        // still to add.
        if (inviteMode) {
            holder.addButton.setText(contact.isNotNeedInvite() ? "已添加" : "添加");
            holder.addButton.setEnabled(!contact.isNotNeedInvite());
            holder.addButton
                    .setTextColor(contact.isNotNeedInvite() ? activity
                            .getResources().getColor(
                                    R.color.secondary_fc2) : activity
                            .getResources().getColor(R.color.guide_fc5));
            holder.addButton
                    .setBackgroundResource(contact.isNotNeedInvite() ? R.drawable.transparent_background
                            : R.drawable.bg_invite_btn_add);
        } else { // add mode
            if (selectMode) {
                holder.addButton.setText(isInContacts(contact) ? "已添加" : "添加");
                holder.addButton
                        .setTextColor(isInContacts(contact) ? activity
                                .getResources().getColor(
                                        R.color.secondary_fc2) : activity
                                .getResources().getColor(R.color.guide_fc5));
                holder.addButton
                        .setBackgroundResource(isInContacts(contact) ? R.drawable.transparent_background
                                : R.drawable.bg_invite_btn_add);
            } else {
                holder.addButton.setText(contact.isNeedAddExtF() ? "添加" : "已添加");
                holder.addButton.setEnabled(contact.isNeedAddExtF());
                holder.addButton
                        .setTextColor(!contact.isNeedAddExtF() ? activity
                                .getResources().getColor(
                                        R.color.secondary_fc2) : activity
                                .getResources().getColor(R.color.guide_fc5));
                holder.addButton
                        .setBackgroundResource(contact.isNeedAddExtF() ? R.drawable.bg_invite_btn_add
                                : R.drawable.transparent_background);
            }
        }

        // The section logic expects contactList to be sorted by sort key: a title shows on the
        // first row of each run of equal keys, and the divider hides on the last row of a run. For
        // keys A, A, B: row 0 shows title A with a divider, row 1 has no title and no divider, and
        // row 2 shows title B with no divider.
        holder.dividerView.setVisibility(View.VISIBLE);
        // Defaults are set first so a recycled row's old title is cleared. The last-row branch
        // relies on this when its key matches the previous one.
        holder.titleLayout.setVisibility(View.GONE);
        // Neighbours at position plus or minus one are read only inside these range checks, so no
        // index goes out of bounds.
        if (contactList.size() > 1) {
            if (position == 0) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.title.setText(contact.getSort_key());
                if (!contact.getSort_key()
                        .equals(contactList.get(position + 1).getSort_key())) {
                    holder.dividerView.setVisibility(View.GONE);
                }

            } else if (position > 0 && position < contactList.size() - 1) {
                if (!contact.getSort_key()
                        .equals(contactList.get(position - 1).getSort_key())) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.title.setText(contact.getSort_key());
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }

                if (!contact.getSort_key()
                        .equals(contactList.get(position + 1).getSort_key())) {
                    holder.dividerView.setVisibility(View.GONE);
                } else {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            } else if (position == contactList.size() - 1) {
                if (!contact.getSort_key()
                        .equals(contactList.get(position - 1).getSort_key())) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.title.setText(contact.getSort_key());
                }
                holder.dividerView.setVisibility(View.GONE);
            }
        } else if (contactList.size() == 1) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.title.setText(contact.getSort_key());
            holder.dividerView.setVisibility(View.GONE);
        }

        // A new listener on each bind ties the button to this row's contact.
        holder.addButton.setOnClickListener(new ContactAddClickListener(this, contact));

        // This is applied last, so it overrides every title choice above.
        if (!showTitle) {
            holder.titleLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setKeyword(String text) {
        keyword = text;
    }

    /**
     * groupId is read only when a click goes through addOrInvite.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private class InviteViewHolder {
        public ImageView avatar;
        public TextView nameText;
        public TextView mobileText;
        public TextView addButton;
        public TextView title;
        public LinearLayout titleLayout;
        public ImageView dividerView;

        public InviteViewHolder(View convertView) {
            avatar = (ImageView) convertView.findViewById(R.id.invite_local_contact_avatar);
            nameText = (TextView) convertView.findViewById(R.id.invite_local_contact_name);
            mobileText = (TextView) convertView.findViewById(R.id.invite_local_contact_mobile);
            addButton = (TextView) convertView.findViewById(R.id.invite_local_contact_add);
            title = (TextView) convertView.findViewById(com.melvenix.lib.R.id.title);
            titleLayout = (LinearLayout) convertView.findViewById(R.id.titleLayout);
            dividerView = (ImageView) convertView.findViewById(R.id.iv_listview_divider);
        }
    }
}
