/*
 * Feeds a menu list of networks, shows at most five rows, highlights the first row by its type,
 * and adds one footer that opens the full network list. The list comes from the constructor, from
 * setCommunities, or from selectCommunities, which picks a Network.CACHE entry by communityType.
 * Every getView call also calls addFooter, so setFooterContainer must run before the list first
 * draws rows.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.domain.Network;
import com.sysadex.enterprise.R;

import java.util.List;

/**
 * 主页左侧菜单组织列表
 */
public class CommunityAdapter extends BaseAdapter {
	Activity activity;
	private List<Network> communities = null;
	private RelativeLayout footerContainer;
	private int page = 1;
	/**
	 * 容器的高度
	 */
	private int height = 200;
	private int communityType = 0;
	/**
	 * Stays true until addFooter has inflated the footer once; after that, calls to addFooter do
	 * nothing.
	 */
	private boolean footerPending = true;

	public CommunityAdapter(Activity activity, List<Network> communectys,
			ListView view) {
		this.activity = activity;
		this.communities = communectys;
		// Replaces the default of 200 with the list view's layout height, so the view must already
		// have layout params.
		height = view.getLayoutParams().height;
	}

	public void setCommunities(List<Network> communities) {
		this.communities = communities;
	}


	public int getPage() {
		return page;
	}

	public void addFooter() {
		if (footerPending) {
			final RelativeLayout container = (RelativeLayout) LayoutInflater
					.from(activity).inflate(
							R.layout.fag_homemain_behind_community_item_bottom,
							null);
			footerContainer.addView(container);
			footerPending = false;
			// The click listener goes on the container, not on the inflated footer.
			footerContainer.setOnClickListener(new FooterClickListener(this));
		}
	}

	public int getCommunityType() {
		return this.communityType;
	}

	public void setFooterContainer(RelativeLayout linearLayout) {
		this.footerContainer = linearLayout;

	}

	/**
	 * Chooses the cache key from communityType: 1 gives "COMMUNITY", 2 gives "TEAM", and any other
	 * value, including the default 0, gives "COMPANY". The result replaces the adapter's list and
	 * is also returned.
	 */
	public List<Network> selectCommunities(List<Network> communities) {
		if (this.communityType == 1) {
			this.communities = Network.CACHE.get("COMMUNITY");
		} else if (this.communityType == 2) {
			this.communities = Network.CACHE.get("TEAM");
		} else {
			this.communities = Network.CACHE.get("COMPANY");
		}
		return this.communities;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setCommunityType(int type) {
		this.communityType = type;
	}

	@Override
	public int getCount() {
		// Caps the row count at five: eight networks give 5 rows, three give 3, and a null list
		// gives 0.
		int length = communities == null ? 0
				: ((communities.size() <= 5) ? communities.size() : 5);
		return length;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public Object getItem(int position) {
		return communities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.fag_homemain_behind_community_item, null);
		}
		if (communities != null && communities.size() > 0) {
			// Only the first row gets a pressed background: a null entry or type "COMPANY" gets
			// the company image, and "TEAM" and "COMMUNITY" get their own. Later rows have their
			// background cleared, which also removes a highlight left on a recycled view.
			if (position == 0) {
				if(communities.get(position)!=null && !communities.get(position).type.equals("COMPANY")){
					if(communities.get(position).type.equals("TEAM")){
						view.setBackgroundResource(R.drawable.menu_img_team_press);
					}else if(communities.get(position).type.equals("COMMUNITY")){
						view.setBackgroundResource(R.drawable.menu_img_community_press);
					}
				}else{
					view.setBackgroundResource(R.drawable.menu_img_company_press);
				}
			} else {
				view.setBackgroundDrawable(null);
			}

			TextView tvName = (TextView) view
					.findViewById(R.id.fag_homemain_behind_item_tv_community_name);
			TextView tvCount = (TextView) view
					.findViewById(R.id.fag_homemain_behind_item_iv_community_message_count);

			String networkName = communities.get(position).name;

			if (communities.get(position).isALLowInto.equals("0")) {
				networkName = networkName + "(审核中)";
			}

			tvName.setText(networkName);

			long count = communities.get(position).message_count.intValue();

			// Counts above 99 show "99+", 1 to 99 show the number, and zero or less hides the
			// badge; for example, 150 shows "99+" and 7 shows "7".
			if (count > 99) {
				tvCount.setText("99+");
				tvCount.setVisibility(View.VISIBLE);
			} else if (count > 0) {
				tvCount.setText(count + "");
				tvCount.setVisibility(View.VISIBLE);
			} else {
				tvCount.setVisibility(View.GONE);
			}
		}
		addFooter();
		return view;
	}

	public void setHeight(int height) {
		this.height = height;
	}

}
