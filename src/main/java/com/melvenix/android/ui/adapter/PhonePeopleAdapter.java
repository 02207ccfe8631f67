/*
 * Adapter for phone contacts to invite, where a null entry in the list stands for a tips row and
 * every other entry is a contact row. Contact rows show a check icon for contacts not yet invited,
 * or a coloured status text for invited ones. The two row kinds are told apart by the view tag:
 * tips rows carry a null tag and contact rows a PhonePeopleViewHolder, and getView uses this to
 * decide whether a recycled view can be reused.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;

import java.util.List;

public class PhonePeopleAdapter extends BaseAdapter {
	private SectionIndexer sectionIndexer = null;
	public String type = "";
	private Context context;
	private List<InvitableContact> people;
	private LayoutInflater mInflater;

	public PhonePeopleAdapter(Context context, List<InvitableContact> people) {
		this.context = context;
		this.people = people;
		mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setPeople(List<InvitableContact> people) {
		this.people = people;
	}

	@Override
	public int getCount() {
		return people == null ? 0 : people.size();
	}

	@Override
	public Object getItem(int position) {

		return people.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		InvitableContact contact = people.get(position);
		// A null entry always inflates a fresh tips layout and ignores convertView; its tag is set
		// to null so a later contact bind will not reuse it as a contact row.
		if (contact == null) {
			convertView = mInflater.inflate(
					R.layout.phonepeople_list_item_invite_tips, null);
			convertView.setTag(null);
		} else {
			PhonePeopleViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.phonepeople_list_item,
						null);
				holder = new PhonePeopleViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.is_checked);
				holder.invitedTipsText = (TextView) convertView
						.findViewById(R.id.tv_invited_tips);

				convertView.setTag(holder);
			} else {
				holder = (PhonePeopleViewHolder) convertView.getTag();

				// A recycled view without a holder was a tips row, so the contact layout is
				// inflated instead of binding into the wrong layout.
				if (holder == null) {
					convertView = mInflater.inflate(
							R.layout.phonepeople_list_item, null);
					holder = new PhonePeopleViewHolder();
					holder.nameView = (TextView) convertView
							.findViewById(R.id.name);
					holder.checkIcon = (ImageView) convertView
							.findViewById(R.id.is_checked);
					holder.invitedTipsText = (TextView) convertView
							.findViewById(R.id.tv_invited_tips);

					convertView.setTag(holder);
				}
			}

			// Contacts not yet invited show their name and a check icon whose background follows
			// isChecked.
			if (!contact.isInvited) {
				holder.nameView.setText(people.get(position).getName());
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.invitedTipsText.setVisibility(View.GONE);
				if (people.get(position).isChecked()) {
					holder.checkIcon
							.setBackgroundResource(R.drawable.common_select_check);
				} else {
					holder.checkIcon
							.setBackgroundResource(R.drawable.common_select_uncheck);
				}

			} else {
				// Invited contacts fall back to the phone number when the name is empty.
				if (StringUtils2.isEmpty(contact.getName())) {
					holder.nameView.setText(contact.getNumber());
				} else {
					holder.nameView.setText(contact.getName());
				}

				holder.checkIcon.setVisibility(View.GONE);
				holder.invitedTipsText.setVisibility(View.VISIBLE);

				String activedStatus = contact.activedStatus;
				// Status starts as the unactivated text in the secondary colour; "ACTIVED" and
				// "HAS_JOINED" switch to their own texts in blue, and any other value, null
				// included, keeps the default.
				int stringId = R.string.team_invited_unactived;
				int stringColorId = context.getResources().getColor(
						R.color.common_textcolor_secondary);
				if ("ACTIVED".equals(activedStatus)) {
					stringId = R.string.team_invited_actived;
					stringColorId = context.getResources().getColor(
							R.color.common_textcolor_blue);
				} else if ("HAS_JOINED".equals(activedStatus)) {
					stringId = R.string.team_invited_hasjoin;
					stringColorId = context.getResources().getColor(
							R.color.common_textcolor_blue);
				}
				holder.invitedTipsText.setText(stringId);
				holder.invitedTipsText.setTextColor(stringColorId);
			}

		}

		return convertView;
	}

	public class PhonePeopleViewHolder {
		public TextView nameView;
		public ImageView checkIcon;
		public TextView invitedTipsText;
		public String id;
	}

}
