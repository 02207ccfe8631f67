package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.AppInfo;

import java.util.List;

/**
 * App grid with a badge on each icon, and a delete mode that hides the add-app entry and shows
 * delete buttons on deletable apps.
 */
public class AppGridAdapter extends org.askerov.dynamicgrid.BaseDynamicGridAdapter {
    /**
     * Compared against getAppId(), not the displayed name, to recognise the add-app entry.
     */
    public static final String ADD_APP_LABEL = "添加应用";
    private boolean deleteMode = false;

    private Context mContext;

    public AppGridAdapter(Context context, List<AppInfo> apps) {
        super(context, apps, 4);
        mContext = context;
    }

    public void replaceApps(List<AppInfo> newApps) {
        set(newApps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppInfo appItem = (AppInfo) getItem(position);

        AppGridHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.local_apps_grid_item, null);

            holder = new AppGridHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.ic_app_ico);
            holder.name = (TextView) convertView.findViewById(R.id.ic_app_name);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.local_del_btn);
            holder.iconLayout = (FrameLayout) convertView.findViewById(R.id.iv_app_layout);
            holder.iconContainer = convertView.findViewById(R.id.app_icon_layout);

            convertView.setTag(holder);
        } else {
            holder = (AppGridHolder) convertView.getTag();
        }
        // The BadgeView is created once per icon container and kept in its tag, so recycled cells
        // reuse it instead of attaching another.
        BadgeView badgeView = null;
        Object tag = holder.iconContainer.getTag();
        if (tag == null) {
            badgeView = new BadgeView(mContext, holder.iconContainer);
            badgeView.setBadgePosition(2);
            holder.iconContainer.setTag(badgeView);
        } else {
            badgeView = (BadgeView) tag;
        }

        if (appItem.isNewApp()) {
            badgeView.showDefaultDot();
        } else {
            badgeView.hide();
        }
        // Badge precedence: the unread share count as a number, then public shares as a dot,
        // otherwise hidden. Counts above 99 show "N": 120 gives "N", 7 gives "7".
        if (appItem.getShareUnreadCount() > 0) {
            // 应用内分享的数字

            if (appItem.getShareUnreadCount() > 99) {
                //超过99个未读
                badgeView.setText("N");
                badgeView.showLargeDot(3);
            } else if (appItem.getShareUnreadCount() > 0) {
                badgeView.setText(String.valueOf(appItem.getShareUnreadCount()));
                badgeView.showLargeDot(3);
            }
        } else if (appItem.getSharePublicStatuses() > 0) {
            // 应用外分享的小红点
            badgeView.showDefaultDot();
        } else {
            badgeView.hide();
        }


        holder.iconLayout.setTag(appItem);
        if (appItem == null) {
            return convertView;
        }
        // Resets the recycled cell: the name is shown and the delete button hidden until the
        // delete-mode check.
        holder.name.setVisibility(View.VISIBLE);
        holder.deleteButton.setVisibility(View.INVISIBLE);
        if (isDelete() && appItem.isDeleted()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new DeleteClickListener2(this));
        }


        // Visibility is set on every path because a recycled cell may still be hidden from an
        // earlier add-app binding.
        if (isDelete() && appItem.getDefaultDrawableId() != null) {
            // 删除等模式
            if (ADD_APP_LABEL.equals(appItem.getAppId())) {
                // 不显示添加应用的item
                convertView.setVisibility(View.GONE);
            } else {
                // 正常显示
                convertView.setVisibility(View.VISIBLE);
            }
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        // The default drawable id is stored as text and parsed as a resource id; a non-numeric
        // value throws NumberFormatException.
        if (appItem.getDefaultDrawableId() != null) {
            holder.icon
                    .setImageResource(Integer.parseInt(appItem.getDefaultDrawableId()));
        } else {

            ImageLoaderUtils.displayImageResource(appItem.getAppLogo(),
                    holder.icon, R.drawable.app_img_app_normal);
        }
        // The add-app entry reloads its logo over the icon set above. Its badge follows the
        // "app_function_add" preference instead of the share counts.
        if (!isDelete() && ADD_APP_LABEL.equals(appItem.getAppId())) {
            // 不处于删除等状态下,并且是“添加应用”按钮,更新它的icon
            ImageLoaderUtils.displayImage(appItem.getAppLogo(),
                    holder.icon, R.drawable.app_img_tianjia_normal);
            // 更新小红点
            if (AppSettings.isNewFlag("app_function_add")) {
                // 新的添加应用的功能按钮,显示小红点
                if (badgeView != null) {
                    badgeView.showDefaultDot();
                }
            } else {
                if (badgeView != null) {
                    badgeView.hide();
                }
            }
        }

        holder.name.setText(appItem.getAppName());
        return convertView;
    }


    public boolean isDelete() {
        return deleteMode;
    }

    public void setDelete(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    class AppGridHolder {
        ImageView icon;
        TextView name;
        ImageView deleteButton;
        FrameLayout iconLayout;
        View iconContainer;
    }
}
