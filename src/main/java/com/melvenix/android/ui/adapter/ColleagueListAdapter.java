/*
 * Shows a list of Person rows with an avatar, a name, a job line, a manager tag, a badge and an
 * optional letter header. Three constructor flags turn on the job line, the letter headers and the
 * right-hand icon. setOverrideTitles can replace the job line for each person id. getView reuses
 * rows through ColleagueViewHolder, which wraps the shared member views in CommonMemberViewHolder,
 * and bindView sets visibility explicitly on each bind so recycled rows do not carry old state.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;

import java.util.HashMap;
import java.util.List;

public class ColleagueListAdapter extends BaseAdapter {

	private final int pageSize = 10;

	private Context mContext;
	private List<Person> persons;
	private HashMap<String, String> overrideTitles;
	private boolean showJobTitle = false;
	private boolean showIndex = false;
	private boolean showExtra = false;

	public ColleagueListAdapter(Context c, List<Person> dst, boolean showJobTitle, boolean needSortIndex, boolean showRightIcon) {
		this.mContext = c;
		this.persons = dst;
		this.showJobTitle = showJobTitle;
		this.showIndex = needSortIndex;
		this.showExtra = showRightIcon;
	}

	public void setOverrideTitles(HashMap<String, String> overrideTitles) {
		this.overrideTitles = overrideTitles;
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
		ColleagueViewHolder cvh = null;
		Person p = persons.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.colleague_list_item, null);
			cvh = new ColleagueViewHolder(convertView);
			convertView.setTag(cvh);
		} else {
			cvh = (ColleagueViewHolder) convertView.getTag();
		}
		bindView(cvh, p, position);
		return convertView;
	}

	private void bindView(ColleagueViewHolder cvh, Person p, int pos) {
		String name = p.name;
		String job = p.jobTitle;
		// An override title wins only when it is non-empty; if the person's id maps to "" or is
		// missing, the person's own jobTitle is used.
		if (overrideTitles != null) {
			job = overrideTitles.get(p.id);
			if (TextUtils.isEmpty(job)) {
				job = p.jobTitle;
			}
		}
		ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.appendSpecParam(p.photoUrl, 180), cvh.box.avatarView);
		if (showJobTitle) {
			// The job view is shown here but hidden again below when the resolved job text is
			// empty or the literal "null".
			cvh.box.departmentView.setVisibility(View.VISIBLE);
		} else {
			cvh.box.departmentView.setVisibility(View.GONE);
		}
		if (p.manager == 1) {
			cvh.box.managerTag.setVisibility(View.VISIBLE);
		} else {
			cvh.box.managerTag.setVisibility(View.GONE);
		}
		if (showIndex) {
			cvh.title.setVisibility(View.VISIBLE);
			cvh.title.setText(p.stort);
			cvh.titleLayout.setVisibility(View.VISIBLE);
			// The first row always shows its header; later rows show it only when isFirstAlphabet
			// marks the start of a new letter group, so each group gets one header.
			if (pos == 0) {
				cvh.titleLayout.setVisibility(View.VISIBLE);
			} else {
				cvh.titleLayout.setVisibility(p.isFirstAlphabet ? View.VISIBLE : View.GONE);
			}
		}
		if (showExtra) {
			cvh.box.rightIconView.setVisibility(View.VISIBLE);
		} else {
			cvh.box.rightIconView.setVisibility(View.GONE);
		}
		// A name that is empty or the string "null" shows as blank; any other name is trimmed.
		if (StringUtils.isNotEmpty(name) && "null".equals(name) == false) {
			cvh.box.nameView.setText(name.trim());
		} else {
			cvh.box.nameView.setText("");
		}
		if (StringUtils.isNotEmpty(job) && "null".equals(job) == false) {
			cvh.box.departmentView.setText(job.trim());
		} else {
			cvh.box.departmentView.setText("");
			cvh.box.departmentView.setVisibility(View.GONE);
		}
		// The badge is refreshed on every bind, so recycled rows show the current person's badge.
		CommonItemHolder.updateBadge(cvh.box.badgeView, p);
	}

	private class ColleagueViewHolder {

		LinearLayout titleLayout;
		TextView title;
		CommonMemberViewHolder box;

		public ColleagueViewHolder(View v) {

			titleLayout = (LinearLayout) v.findViewById(R.id.titleLayout);
			title = (TextView) v.findViewById(com.melvenix.lib.R.id.title);
			box = new CommonMemberViewHolder(v);
		}

	}

}
