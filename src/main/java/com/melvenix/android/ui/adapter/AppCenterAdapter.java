/*
 * Lists apps from a cursor, each row showing a logo, a name, an optional note and an action button
 * whose label and style follow the app's request status. bindView builds an AppInfo per row,
 * styles the button and attaches an AppItemClickListener2 that reads this adapter's context, DAO
 * and search mode when tapped. setSearchMode must be called before taps so the listener reports
 * the right source of an add. getItem moves the shared cursor to build an AppInfo.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.dao.AppCenterDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.AppInfo;

public class AppCenterAdapter extends CursorAdapter {

	private LayoutInflater mInflater;

	/**
	 * The activity the apps open from; CursorAdapter's own context field is out of reach of the
	 * click handlers of this package.
	 */
	final Context mContext;

	/**
	 * Package-visible so AppItemClickListener2 and AppOpenCallback can pass it to
	 * ContactManager.saveAppAsync.
	 */
	AppCenterDao appDao;
	/**
	 * Read by the click listener to choose between the search and list event names.
	 */
	boolean searchMode;

	public AppCenterAdapter(Activity activity, AppCenterDao appDao) {
		super(activity, null, false);
		mContext = activity;

		mInflater = LayoutInflater.from(activity);
		this.appDao = appDao;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		AppCenterViewHolder holder = (AppCenterViewHolder) view.getTag();
		if (holder == null) {
			holder = new AppCenterViewHolder(view);
			view.setTag(holder);
		}

		AppInfo appInfo = AppInfo.fromCursorIndex(cursor);
		ImageLoaderUtils.displayImageResource(appInfo.getAppLogo(), holder.logoView, R.drawable.app_img_app_normal);
		holder.nameView.setText(appInfo.getAppName());

		if (StringUtils2.isEmpty(appInfo.getAppNote())) {
			holder.detailView.setVisibility(View.GONE);
		} else {
			holder.detailView.setVisibility(View.VISIBLE);
			holder.detailView.setText(appInfo.getAppNote());
		}

		// Status 0 or 3 gets the add label on the add-button background, and 1 or 2 the open label
		// on the white selector; any other value leaves whatever style the recycled view last had.
		switch (appInfo.reqStatus) {
			case 0:
			case 3:
				holder.actionButton.setText("添加");
				holder.actionButton.setTextColor(mContext.getResources().getColor(R.color.guide_fc5));
				holder.actionButton.setBackgroundResource(R.drawable.bg_invite_btn_add);
				break;
			case 1:
			case 2:
				holder.actionButton.setText("打开");
				holder.actionButton.setTextColor(mContext.getResources().getColor(R.color.secondary_fc2));
				holder.actionButton.setBackgroundResource(R.drawable.selector_btn_white);
				break;
		}

		// A new listener on every bind captures this row's AppInfo, so a recycled button always
		// acts on the app it currently shows.
		holder.actionButton.setOnClickListener(new AppItemClickListener2(this, appInfo));
	}

	public void setSearchMode(boolean mode) {
		this.searchMode = mode;
	}

	@Override
	public Object getItem(int position) {
		// A negative position returns null; otherwise the cursor shared with bindView is moved.
		if (position < 0) {
			return null;
		}
		mCursor.moveToPosition(position);
		return AppInfo.fromCursorIndex(mCursor);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views with another id are not reused; passing null makes CursorAdapter inflate a new row
		// through newView.
		if (convertView == null || convertView.getId() == R.id.app_center_list_item) {
			return super.getView(position, convertView, parent);
		} else {
			// bad convert view, cannot recycle, so we have to create a new one
			return super.getView(position, null, parent);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.fag_app_center_list_item, null);
	}

	private class AppCenterViewHolder {
		public ImageView logoView;
		public TextView nameView;
		public TextView detailView;
		/**
		 * Typed as a TextView although it acts as the button; its text, color, background and
		 * click listener are all set on every bind.
		 */
		public TextView actionButton;

		public AppCenterViewHolder(View view) {
			logoView = (ImageView) view.findViewById(R.id.app_center_list_item_logo);
			nameView = (TextView) view.findViewById(R.id.app_center_list_item_tv_name);
			detailView = (TextView) view.findViewById(R.id.app_center_list_item_tv_detail);
			actionButton = (TextView) view.findViewById(R.id.app_center_list_item_tv_add);
		}
	}

}
