/*
 * Looks up the company row's sub-views once: a shared common item with the avatar, name and text,
 * the horizontal avatar list, and the scrolling container, arrow and layout around it.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenix.android.ui.adapter.CommonItemHolder;
import com.melvenix.android.ui.baseview.ViewHolder;
import com.melvenix.android.ui.view.HorizontalListView;
import com.sysadex.enterprise.R;

public class CompanyViewHolder extends ViewHolder {

    public CommonItemHolder commonItem;
    public HorizontalListView usersList;
    public HorizontalScrollView scrollView;
    public ImageView rightArrow;
    public LinearLayout layout;

    public CompanyViewHolder(View convertView) {
        super(convertView);
        // The common_item_withavatar sub-layout is wrapped by CommonItemHolder, which supplies the
        // avatar, name, department and time text and the right icon used by CompanyPresenter.
        commonItem = CommonItemHolder.getHolder(convertView.findViewById(R.id.common_item_withavatar));
        commonItem.setLoading(true);
        usersList = (HorizontalListView) convertView.findViewById(R.id.find_company_horizontal);
        scrollView = (HorizontalScrollView) convertView.findViewById(R.id.find_company_hsv);
        // The arrow is shown by CompanyPresenter only when there are more than six users.
        rightArrow = (ImageView) convertView.findViewById(R.id.find_company_h_right);
        layout = (LinearLayout) convertView.findViewById(R.id.find_company_layout);
    }
}
