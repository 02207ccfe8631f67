/*
 * Backs a list of AppInfo rows, each with an icon, a name and one button whose label and style
 * depend on whether the app's id is in installedAppIds. getView attaches a fresh
 * AppItemClickListener to the row and an AppAddClickListener to the button. Those listeners read
 * the package-private context, installedAppIds, appDao and fromSearch fields directly. Adding an
 * app calls deleteApp, which saves the record on a background task; that task then calls
 * syncAppDeletion, which sends an AddAppToUserRequest.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.AsyncTaskUtils;
import com.sysadex.enterprise.R;
import com.dornemex.app.api.AddAppToUserRequest;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private List<AppInfo> apps;

	Context mContext;
	List<String> installedAppIds;

	PortalAppDao appDao;

	boolean fromSearch;

	public AppListAdapter(Context c, List<AppInfo> apps, List<String> installedAppIds, PortalAppDao appDao, boolean fromSearch) {
		this.mContext = c;
		this.apps = apps;
		this.installedAppIds = installedAppIds;
		this.appDao = appDao;
		this.fromSearch = fromSearch;
	}

	/**
	 * No refresh is triggered here; the list redraws only after notifyDataSetChanged.
	 */
	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
	}

	public void setInstalledAppIds(List<String> installedAppIds) {
		this.installedAppIds = installedAppIds;
	}

	@Override
	public int getCount() {
		return apps != null ? apps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return apps != null ? apps.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfo app = apps.get(position);
		// The id is turned into a string because installedAppIds holds strings; an app id of 42 is
		// matched as "42".
		String appId = String.valueOf(app.getAppId());
		AppViewHolder holder = null;
		// Rows are inflated once and reused, and the holder kept in the view tag saves the
		// findViewById lookups on recycled views.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.act_application_list_item, parent, false);
			holder = new AppViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.addButton = (Button) convertView.findViewById(R.id.list_add_app_btn);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		bindView(holder, app);
		// Listeners are rebuilt on every bind so that a recycled view acts on the app it now
		// shows, not the one it showed before.
		convertView.setOnClickListener(new AppItemClickListener(this, app));
		// Both branches set text, colour and background, so a recycled button never keeps the
		// other state's look.
		if (installedAppIds != null && installedAppIds.contains(appId)) {
			holder.addButton.setText("打开");
			holder.addButton.setTextColor(mContext.getResources().getColor(R.color.secondary_fc2));
			holder.addButton.setBackgroundResource(R.drawable.selector_btn_white);
		} else {
			holder.addButton.setText("添加");
			holder.addButton.setBackgroundResource(R.drawable.bg_invite_btn_add);
			holder.addButton.setTextColor(mContext.getResources().getColor(R.color.guide_fc5));
		}
		holder.addButton.setOnClickListener(new AppAddClickListener(this, app, appId));
		return convertView;
	}

	private void bindView(AppViewHolder holder, AppInfo app) {
		String title = app.getAppName();
		ImageLoaderUtils.displayImageResource(app.getAppLogo(), holder.iconView, R.drawable.app_img_app_normal);
		holder.nameView.setText(title);
	}

	private class AppViewHolder {

		private TextView nameView;

		private ImageView iconView;

		private Button addButton;

	}

	final void deleteApp(AppInfo info) {
		// The save runs off the UI thread; DeleteAppTask calls syncAppDeletion back on the UI
		// thread when it finishes.
		AsyncTaskUtils.executeTask(new DeleteAppTask(this, info), new Void[0]);

	}

	final void syncAppDeletion(AppInfo info) {
		// The request carries only the app id, and its result goes to AppSyncCallback.
		AddAppToUserRequest request = new AddAppToUserRequest();
		request.setAppIds(info.getAppId());
		RequestHelper.executeInBackground(request, new EmptyOpenAccessResponse(), new AppSyncCallback(this));
	}

}
