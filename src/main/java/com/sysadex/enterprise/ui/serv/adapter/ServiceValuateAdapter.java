/*
 * Shows evaluation entries held in an in-memory list that grows through addValuation and empties
 * through clear. Each change calls notifyDataSetChanged so the list redraws. getView fills each
 * row with the entry's user name, rating, content, creation date and service property name.
 */
package com.sysadex.enterprise.ui.serv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.model.order.EvaluationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class ServiceValuateAdapter extends BaseAdapter {

	private Context context;
	private List<EvaluationItem> data;

	public ServiceValuateAdapter(Context context) {
		this.context = context;
		// Starting with an empty list keeps getCount at 0 until entries are added.
		data = new ArrayList<EvaluationItem>();
	}

	/**
	 * 添加一条评价
	 */
	public void addValuation(EvaluationItem item) {
		data.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 集合清空
	 */
	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	public Context getContext() {
		return this.context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return getValuation(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (null == view) {
			// Only a missing convertView is inflated. Child views are looked up again on every
			// call because no holder is stored.
			view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_service_valuate, null);
		}

		TextView tvNickName = (TextView) view.findViewById(R.id.tvNickName);
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rtbRating);
		TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
		TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
		TextView tvProps = (TextView) view.findViewById(R.id.tvProps);

		EvaluationItem item = getValuation(position);
		tvNickName.setText(item.getUserName());
		// The total is halved to fit the rating bar; for example, 7 becomes 3.5 stars.
		ratingBar.setRating(item.getTotalCent() / 2.0f);
		tvContent.setText(item.getContent());
		tvDate.setText(item.getCreated());
		tvProps.setText(item.getServicePropsName());

		return view;
	}

	/**
	 *根据位置获取Item
	 */
	public EvaluationItem getValuation(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from the list.
		return data.get(position);
	}

}
