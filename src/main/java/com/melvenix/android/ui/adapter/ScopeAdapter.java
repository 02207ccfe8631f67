/*
 * Lists Group entries with an icon, a name, a description, and a tick that shows whether the
 * group's id is in selectedIds. A list holding just one null entry is the empty case: the row then
 * shows the empty layout and hides the picture and detail parts. Both lists are public fields, so
 * callers can change them and then refresh the adapter.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.domain.Group;
import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;

import java.util.List;

/**
 * 类Group的适配器
 */
public class ScopeAdapter extends BaseAdapter {

	private Context context;
	public List<Group> groups; // 存储所有类接群组对象
	private LayoutInflater mInflater;
	public List<String> selectedIds;

	public ScopeAdapter(Context instance, List<Group> groupList,
			List<String> selectedIds) {
		super();
		this.context = instance;
		this.groups = groupList;
		this.selectedIds = selectedIds;
		mInflater = (LayoutInflater) instance
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.task_scope_item, null);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.layout_image);
			holder.title = (TextView) convertView
					.findViewById(com.melvenix.lib.R.id.title);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.status_content);
			holder.emptyLayout = (LinearLayout) convertView
					.findViewById(R.id.show_layout);
			holder.picLayout = (RelativeLayout) convertView
					.findViewById(R.id.layoutPic);
			holder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_detail);
			holder.selectedView = (ImageView) convertView
					.findViewById(R.id.iv_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With a one-element list whose entry is null, getCount is 1, and that single row shows
		// the empty layout instead of group data.
		if (groups.size() == 1 && groups.get(0) == null) {
			holder.emptyLayout.setVisibility(View.VISIBLE);
			holder.picLayout.setVisibility(View.GONE);
			holder.detailLayout.setVisibility(View.GONE);

		} else {
			// Visibility is set in both branches because a recycled row may come from the other
			// case.
			holder.emptyLayout.setVisibility(View.GONE);
			holder.picLayout.setVisibility(View.VISIBLE);
			holder.detailLayout.setVisibility(View.VISIBLE);

			// The holder keeps the group id, so code that holds the row view can read it from the
			// tag.
			holder.groupId = this.groups.get(position).getId();
			String desc = this.groups.get(position).getDescription();
			// A null or empty description shows the fixed placeholder text instead.
			if (desc == null || desc.length() == 0) {
				desc = "暂无公告";
			}
			holder.descriptionView.setText(desc);

			// A null selectedIds leaves every row unticked; ids are matched with List.contains,
			// which compares with equals.
			if (selectedIds != null
					&& selectedIds.contains(this.groups.get(position).getId())) {
				holder.selectedView
						.setImageResource(R.drawable.common_btn_tick_down);
			} else {
				holder.selectedView
						.setImageResource(R.drawable.common_btn_tick_normal);
			}

			// The title carries the group name as its tag as well as its text.
			holder.title.setTag(this.groups.get(position).getName());
			holder.title.setText(this.groups.get(position).getName());

			// The normal group picture is passed as the default image.
			ImageLoaderUtils.displayImage(groups.get(position)
					.getProfile_image_url(), holder.iconView,
					R.drawable.common_img_grouppic_normal);

		}

		return convertView;
	}

	/**
	 * Public and static, so other code can read groupId, title and selectedView from a row's tag.
	 */
	public static class ViewHolder {
		public String groupId;
		LinearLayout detailLayout;
		ViewGroup picLayout;
		public TextView title;
		public TextView subtitleView;
		ImageView iconView;
		public TextView descriptionView;
		public ImageView selectedView;
		LinearLayout extraLayout;
		LinearLayout emptyLayout;

	}

}
