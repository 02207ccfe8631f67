/*
 * Lists newly joined members with an avatar, a name, a job line and a greet button styled by the
 * person's greeted flag. getView reuses rows through NewMemberViewHolder and binds a new
 * NewMemberGreetListener to the button on every bind. That listener sets greeted to 1 and calls
 * notifyDataSetChanged, which redraws the button in its greeted style. The listener casts the
 * package-private activity field to ColleagueNewMembersActivity, so this adapter has to be built
 * with that activity.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;

import java.util.List;

public class NewMemberAdapter extends BaseAdapter {

	Activity activity;
	private List<Person> persons;
	private final int pageSize = 10;

	public NewMemberAdapter(Activity activity, List<Person> dst) {
		this.activity = activity;
		this.persons = dst;
	}

	/**
	 * Replaces the list reference without a refresh; the list redraws only after
	 * notifyDataSetChanged.
	 */
	public void setPersons(List<Person> persons) {
		this.persons = persons;
	}

	@Override
	public int getCount() {
		return persons != null ? persons.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return persons != null ? persons.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewMemberViewHolder cvh = null;
		Person p = persons.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.common_member_newjoin_item, null);
			cvh = new NewMemberViewHolder(convertView);
			convertView.setTag(cvh);
		} else {
			cvh = (NewMemberViewHolder) convertView.getTag();
		}
		bindView(cvh, p, position);
		return convertView;
	}

	private void bindView(NewMemberViewHolder cvh, Person p, int position) {
		String name = p.name;
		String job = p.jobTitle;

		ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.appendSpecParam(p.photoUrl, 180), cvh.avatarView);

		// An empty name or the literal "null" shows as blank; any other name is trimmed.
		if (StringUtils.isNotEmpty(name) && "null".equals(name) == false) {
			cvh.title.setText(name.trim());
		} else {
			cvh.title.setText("");
		}

		// A greeted value of 1 gives the white style, and any other value, including 0, gives the
		// default style; both branches set background and colour so recycled buttons never keep
		// the old look.
		if (p.greeted == 1) {
			cvh.confirmButton.setBackgroundResource(R.drawable.bg_invite_btn_add_white);
			cvh.confirmButton.setTextColor(activity.getResources().getColor(R.color.secondary_fc2));
		} else {
			cvh.confirmButton.setBackgroundResource(R.drawable.bg_invite_btn_add);
			cvh.confirmButton.setTextColor(activity.getResources().getColor(R.color.guide_fc5));
		}
		// Both branches set visibility, so a recycled row never keeps a job line from an earlier
		// person.
		if (StringUtils.isNotEmpty(job) && "null".equals(job) == false) {
			cvh.departmentView.setText(job.trim());
			cvh.departmentView.setVisibility(View.VISIBLE);
		} else {
			cvh.departmentView.setText("");
			cvh.departmentView.setVisibility(View.GONE);
		}
		// A new listener on every bind makes a recycled button greet the person it now shows.
		cvh.confirmButton.setOnClickListener(new NewMemberGreetListener(this, p));
	}

	private class NewMemberViewHolder {

		ImageView avatarView;

		TextView title;
		
		Button confirmButton;

		TextView departmentView;

		public NewMemberViewHolder(View v) {
			avatarView = (ImageView) v.findViewById(R.id.common_member_item_iv_avatar);
			title = (TextView) v.findViewById(R.id.common_member_item_tv_name);
			confirmButton = (Button) v.findViewById(R.id.colleague_join_confirm_btn);
			departmentView = (TextView) v.findViewById(R.id.common_member_item_tv_department);
		}

	}
}
