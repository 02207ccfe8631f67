/*
 * Binds a cursor of company (network) rows into list items, showing each company's logo and name.
 * Rows are grouped under section headers, one for pending applications (status "APPLYED") and one
 * for joined companies. For each row, bindView compares the row's status with the previous row's,
 * read through getItem, and shows a header only on the first row and where the status changes. The
 * current network id is read once from user preferences and cached, so that only the matching
 * joined company gets the highlight color and right arrow. The adapter starts with no cursor, so
 * the list is empty until one is set.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.dao.MyCompanyDao;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;

public class CompanyListAdapter extends CursorAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Filled on the first bind and kept for the adapter's lifetime after that.
	 */
	private String cachedNetworkId = null;
	
	
	private String getCachedNetworkId(){
		if(this.cachedNetworkId == null){
			this.cachedNetworkId = com.melvenix.android.config2.UserPrefs.getNetworkId();			
		}
		return this.cachedNetworkId;
	}
	
	private class CompanyViewHolder {
		public ImageView logoView;
		public TextView resultText;
		public ImageView rightArrow;
		public LinearLayout itemContainer;
		
		public CompanyViewHolder(View v) {
			logoView = (ImageView) v.findViewById(R.id.my_company_item_iv_logo);
			resultText = (TextView) v.findViewById(R.id.my_company_item_tv_result);
			rightArrow = (ImageView) v.findViewById(R.id.my_company_item_iv_right);
			itemContainer = (LinearLayout)v.findViewById(R.id.my_company_item);
		}
	}
	
	public CompanyListAdapter(Context context) {
		// A null cursor with autoRequery off means no rows until a cursor is supplied through the
		// CursorAdapter methods.
		super(context, null, false);
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view whose id is not my_company_item is dropped, so the superclass inflates a
		// fresh one through newView instead of binding into a different layout.
		if(convertView != null){
			if(convertView.getId() != R.id.my_company_item){
				convertView = null;
			}
		}
		return super.getView(position, convertView, parent);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final CompanyViewHolder holder = (CompanyViewHolder)view.getTag();
		// CursorAdapter has already moved mCursor to this row, so it matches the cursor parameter
		// here.
		final Network2 network = MyCompanyDao.fromCursor(mCursor);
		
		// 显示图片		
		ImageLoaderUtils.displayImageResource(network.networkPhotoUrl, holder.logoView, R.drawable.common_img_company_logo);

		// 显示公司名称
		holder.resultText.setText(network.networkName);
		// A pending application always uses the normal color with no arrow, whatever its network
		// id.
		if("APPLYED".equals(network.unstatus)){
			holder.resultText.setTextColor(holder.resultText.getResources().getColor(R.color.primary_fc1));
			holder.rightArrow.setVisibility(View.GONE);
		}else{
			// Only a joined company whose id equals the current network id is highlighted; a null
			// networkId never matches.
			String activeNetworkId = getCachedNetworkId();
			if(network.networkId != null && network.networkId.equals(activeNetworkId)){
				holder.resultText.setTextColor(holder.resultText.getResources().getColor(R.color.guide_fc5));
				holder.rightArrow.setVisibility(View.VISIBLE);
			}else{
				holder.resultText.setTextColor(holder.resultText.getResources().getColor(R.color.primary_fc1));	
				holder.rightArrow.setVisibility(View.GONE);
			}
		}
		
		// The position must be read before getItem below, because that call moves the shared
		// cursor to the previous row and leaves it there.
		int currCusorPos = cursor.getPosition();
		//绘制第一个显示的header标题
		if(currCusorPos == 0){
			if("APPLYED".equals(network.unstatus)){
				applyHeader(holder, false, R.string.my_company_tips_validating);
			}else{
				applyHeader(holder, false, R.string.my_company_tips_joined);
			}
			return;
		}
		
		// Example: statuses APPLYED, APPLYED, then another status give a "validating" header on
		// row 0, a hidden header on row 1 and a "joined" header on row 2. A null previous row or
		// previous status also forces a header.
		Network2 preNetwork = (Network2)getItem(currCusorPos - 1);
		//Header的标题是否需要改变
		if(preNetwork == null || preNetwork.unstatus == null || !preNetwork.unstatus.equals(network.unstatus)){
			if("APPLYED".equals(network.unstatus)){
				applyHeader(holder, false, R.string.my_company_tips_validating);
			}else{
				applyHeader(holder, false, R.string.my_company_tips_joined);
			}				
		}else{
			if("APPLYED".equals(network.unstatus)){
				applyHeader(holder, true, R.string.my_company_tips_validating);
			}else{
				applyHeader(holder, true, R.string.my_company_tips_joined);
			}
		}
	}

	/**
	 * Reuses a header when it is the container's first child. Otherwise it inflates one and
	 * inserts it at index 0, where it stays in the recycled view, so later binds only toggle its
	 * visibility. When hiding and no header exists yet, nothing happens.
	 */
	private void applyHeader(CompanyViewHolder holder, boolean hide, int strId){
		if(hide == true){			
			View headerView = holder.itemContainer.getChildAt(0);
			if(headerView.getId() == R.id.my_company_item_header){
				headerView.setVisibility(View.GONE);
			}
		}else{
			View headerView = holder.itemContainer.getChildAt(0);
			if(headerView.getId() == R.id.my_company_item_header){
				TextView headerTips = (TextView)headerView.findViewById(R.id.my_company_item_header_tips);
				headerTips.setText(strId);
				headerView.setVisibility(View.VISIBLE);
			}else{
				headerView = mInflater.inflate(R.layout.act_my_company_item_header, null);
				TextView headerTips = (TextView)headerView.findViewById(R.id.my_company_item_header_tips);
				headerTips.setText(strId);
				holder.itemContainer.addView(headerView, 0);
				// The attached listener's onClick is empty; setting it still makes the header
				// clickable.
				headerView.setOnClickListener(new HeaderClickListener(this));
			}				
		}
	}
	
	@Override
	public Object getItem(int position) {
		// Moves mCursor to the given row and does not restore it; each call builds a new Network2.
		mCursor.moveToPosition(position);
		return MyCompanyDao.fromCursor(mCursor);
	}
	
	@Override
	public View newView(Context context, Cursor cursor,
			ViewGroup parent) {
		// The holder is stored as the view's tag so bindView reaches the row's child views without
		// repeated lookups.
		View view = mInflater.inflate(R.layout.act_my_company_item, null);
		CompanyViewHolder holder = new CompanyViewHolder(view);
		view.setTag(holder);

		return view;
	}

}
