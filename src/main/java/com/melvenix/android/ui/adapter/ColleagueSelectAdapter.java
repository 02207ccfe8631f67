/*
 * Shows Person rows for a pick list, with optional letter headers, dividers, check icons and
 * badges. Headers use the person's stort value: "*", "a" and "b" map to fixed labels, and any
 * other value is shown as it is. With checkboxes on, the icon shows whether the person is in the
 * selected list given to the constructor. A person whose identity_postion is "5" is drawn as a
 * plain hint row instead of a contact row. setPersons refills the adapter's own list in place.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;

import java.util.List;

public class ColleagueSelectAdapter extends BaseAdapter {


	private Context mContext;
	private List<Person> persons;
	private boolean showIndex = false;
	private List<Person> selectedPersons;
	private boolean showCheckbox = false;
	private boolean showDivider = false;
	private boolean showBadge = true;

	public ColleagueSelectAdapter(Context c, List<Person> dst, List<Person> sel, boolean needSortIndex,
			boolean needCheckbox) {
		this.mContext = c;
		this.persons = dst;
		this.selectedPersons = sel;
		this.showIndex = needSortIndex;
		this.showCheckbox = needCheckbox;
	}

	public boolean isShowDivider() {
		return showDivider;
	}

	public boolean isShowBadge() {
		return showBadge;
	}

	/**
	 * The constructor's list is emptied and refilled, so it must be mutable; passing that same
	 * list here would clear it before copying and leave it empty.
	 */
	public void setPersons(List<Person> persons) {
		this.persons.clear();
		this.persons.addAll(persons);
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}

	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
	}

	public void setShowIndex(boolean showIndex) {
		this.showIndex = showIndex;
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
		ColleagueSelectViewHolder cvh = null;
		Person p = persons.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.colleague_list_item_new, null);
			cvh = new ColleagueSelectViewHolder(convertView);
			convertView.setTag(cvh);
		} else {
			cvh = (ColleagueSelectViewHolder) convertView.getTag();
		}
		bindView(cvh, p, position);
		convertView.setEnabled(false);
		return convertView;
	}

	private void bindView(ColleagueSelectViewHolder cvh, Person p, int pos) {
		// These resets come first because rows are recycled; a row last used as a hint row, a
		// favourites header or a manager row would otherwise keep that state.
		cvh.commonLayout.setVisibility(View.VISIBLE);
		cvh.noRecentLayout.setVisibility(View.GONE);
		cvh.manageText.setVisibility(View.GONE);
		cvh.favIcon.setVisibility(View.GONE);
		String name = p.name;
		ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.appendSpecParam(p.photoUrl, 180), cvh.portraitView);
		if (showIndex) {
			cvh.title.setVisibility(View.VISIBLE);
			cvh.title.setText(p.stort);
			// The "*" header also shows the favourites icon, which was hidden at the start of this
			// bind.
			if ("*".equals(p.stort)) {
				cvh.title.setText("收藏联系人");
				cvh.favIcon.setVisibility(View.VISIBLE);
			} else if ("a".equals(p.stort)) {
				cvh.title.setText("常用联系人");
			} else if ("b".equals(p.stort)) {
				cvh.title.setText("#");
			}
			cvh.titleLayout.setVisibility(View.VISIBLE);
			// As in the other lists, the first row always has a header and later rows have one
			// only when isFirstAlphabet starts a new group.
			if (pos == 0) {
				cvh.titleLayout.setVisibility(View.VISIBLE);
			} else {
				cvh.titleLayout.setVisibility(p.isFirstAlphabet ? View.VISIBLE : View.GONE);
			}
		}

		if (showDivider) {
			// Dividers appear only between rows of the same group. For rows A1, A2, B1 (B1
			// starting a group), A1 gets a divider, A2 does not because B1 follows, and B1 does
			// not because it is last.
			if (pos == persons.size() - 1) {
				cvh.dividerView.setVisibility(View.GONE);
			} else if (persons.get(pos + 1).isFirstAlphabet) {
				cvh.dividerView.setVisibility(View.GONE);
			} else {
				cvh.dividerView.setVisibility(View.VISIBLE);
			}
		}
		if (showCheckbox) {
			cvh.selectIcon.setVisibility(View.VISIBLE);
			// Selection is checked with List.contains, so it depends on how Person defines
			// equality.
			if (selectedPersons != null && selectedPersons.contains(p)) {
				cvh.selectIcon.setImageResource(R.drawable.common_select_check);
			} else {
				cvh.selectIcon.setImageResource(R.drawable.common_select_uncheck);
			}
			// A person with isShowInSelectViewBottm false gets the disabled image, whatever their
			// checked state.
			if (!p.isShowInSelectViewBottm) {
				cvh.selectIcon.setImageResource(R.drawable.common_btn_check_disable);
			}
		} else {
			// The manager label can appear only when checkboxes are off; otherwise it stays hidden
			// from the reset above.
			if (p.manager == 1) {
				cvh.manageText.setVisibility(View.VISIBLE);
			}
			cvh.selectIcon.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(name) && "null".equals(name) == false) {
			cvh.nameView.setText(name.trim());
		} else {
			cvh.nameView.setText("");
		}
		// Badges are on by default; setShowBadge(false) skips the update.
		if (showBadge) {
			CommonItemHolder.updateBadge(cvh.badgeView, p);
		}
		// This overrides everything above: the contact layout is hidden and the person's name
		// becomes the hint text.
		if ("5".equals(p.identity_postion)) {
			cvh.commonLayout.setVisibility(View.GONE);
			cvh.noRecentLayout.setVisibility(View.VISIBLE);
			cvh.noDataHint.setText(p.name);
			cvh.noDataHint.setClickable(true);
		}
	}

	private class ColleagueSelectViewHolder {

		private LinearLayout titleLayout;
		private TextView title;
		private ImageView favIcon;
		private ImageView selectIcon;

		private ImageView portraitView;
		private BadgeView badgeView;

		private View commonLayout;
		private TextView noDataHint;
		private View noRecentLayout;

		private TextView manageText;

		private TextView nameView;

		private ImageView dividerView;

		public ColleagueSelectViewHolder(View v) {

			titleLayout = (LinearLayout) v.findViewById(R.id.titleLayout);
			title = (TextView) v.findViewById(com.melvenix.lib.R.id.title);
			favIcon = (ImageView) v.findViewById(R.id.fav_icon);
			selectIcon = (ImageView) v.findViewById(R.id.left_icon);

			portraitView = (ImageView) v.findViewById(R.id.colleague_portrait_icon);
			// The badge view is created around the portrait rather than found in the layout.
			badgeView = new BadgeView(portraitView.getContext(), portraitView);

			commonLayout = v.findViewById(R.id.common_colleague_rl);
			noDataHint = (TextView) v.findViewById(R.id.common_no_data_hint);
			noRecentLayout = v.findViewById(R.id.no_recent_contact_data_layout);

			manageText = (TextView) v.findViewById(R.id.colleague_manage);
			nameView = (TextView) v.findViewById(R.id.colleague_name);
			dividerView = (ImageView) v.findViewById(R.id.iv_listview_divider);

		}

	}
}
