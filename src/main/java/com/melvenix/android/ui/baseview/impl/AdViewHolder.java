/*
 * Looks up the banner's picture, close button and inner item once, from a row view inflated with
 * the ad layout.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.ui.baseview.ViewHolder;
import com.sysadex.enterprise.R;

/**
 * 产品宣传
 */
public class AdViewHolder extends ViewHolder {
    public ImageView adPicture;
    public ImageView closeButton;
    /**
     * The inner item is separate from the root view; bindAd and the close listener hide or show
     * both of them.
     */
    public View itemView;

    public AdViewHolder(View convertView) {
        super(convertView);
        adPicture = (ImageView) convertView.findViewById(R.id.common_ad_pic);
        closeButton = (ImageView) convertView.findViewById(R.id.common_ad_close);
        itemView = convertView.findViewById(R.id.common_ad_item);
    }
}
