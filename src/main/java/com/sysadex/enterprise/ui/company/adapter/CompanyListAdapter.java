/*
 * Binds a list of CompanyInfo records to rows that show the name, a fixed icon, a region-prefixed
 * address and a default-company marker. Each bind attaches fresh delete, set-default and edit
 * listeners that reach back into this adapter's package-visible context and companies fields. That
 * list is therefore shared mutable state: the network callbacks change it and then call
 * notifyDataSetChanged. setCompanies swaps in a whole new list and redraws.
 */
package com.sysadex.enterprise.ui.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CompanyListAdapter extends BaseAdapter{
	/**
	 * Package-private so the listener and callback classes in this package can read the context
	 * and list directly.
	 */
	Context context;
	List<CompanyInfo> companies;
	public CompanyListAdapter(List<CompanyInfo> companies,Context context){
		this.companies=companies;
		this.context=context;
	}

	/**
	 * Keeps the given list reference itself, so later changes made through this adapter act on the
	 * caller's list.
	 */
	public void setCompanies(List<CompanyInfo> companies) {
		this.companies = companies;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list makes this throw NullPointerException, so callers pass an empty list rather
		// than null.
		return companies.size();
	}

	@Override
	public Object getItem(int i) {
		return companies.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id, so ids are not stable across removals.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if(convertView==null || convertView.getTag()== null){
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_list, null);
			holder=new ViewHolder(convertView);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Every row gets the same drawable, whatever the company.
		Picasso.with(convertView.getContext()).load(R.drawable.zwy_my_company).into(holder.iconImage);
		holder.nameText.setText(companies.get(position).getName());

		CompanyInfo companyInfo = companies.get(position);
		if (companyInfo != null) {
			String district = com.sysadex.enterprise.region.RegionData.getFullName(companyInfo.getDistrictId());
			String address = NumberUtils.formatText(companyInfo.getAddress());
			// The district full name and the formatted address are joined with no separator after
			// the label: district "A" and address "B" give "地址：AB".
			holder.addressText.setText("地址：" + district + address);
		}

		// Any positive isDefault value counts as the default company; 0 or a negative value shows
		// the "set as default" prompt.
		if (companies.get(position).isDefault()>0) {
			holder.defaultIcon.setImageResource(R.drawable.zwy_my_company_select);
			holder.defaultText.setText("默认企业");
		} else{
			holder.defaultIcon.setImageResource(R.drawable.zwy_my_company_unselect);
			holder.defaultText.setText("设为默认");
		}


		//删除
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));

		//设置默认
		holder.defaultLayout.setOnClickListener(new SetDefaultClickListener(this,position));

		//编辑
		holder.editButton.setOnClickListener(new EditClickListener(this,companyInfo));

		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	private class ViewHolder {

		private TextView nameText;
		private ImageView iconImage;
		private TextView addressText;
		private LinearLayout defaultLayout;
		private ImageView defaultIcon;
		private TextView defaultText;
		private TextView subtitleText;
		private TextView deleteButton;
		private TextView editButton;

		public ViewHolder(View root) {
			nameText = (TextView) root.findViewById(R.id.tv_item_companylist_name);
			iconImage = (ImageView)root.findViewById(R.id.iv_item_companylist_icon);
			addressText = (TextView) root.findViewById(R.id.tv_item_company_address);
			defaultLayout = (LinearLayout) root.findViewById(R.id.rlDefaultCompany);
			defaultIcon = (ImageView) root.findViewById(R.id.ivCheckCompany);
			defaultText = (TextView) root.findViewById(R.id.tvDefaultText);
			deleteButton     = (TextView)root.findViewById(R.id.delete);
			editButton=(TextView)root.findViewById(R.id.edit);
		}

	}


}
