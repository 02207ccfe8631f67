/*
 * Binds one advertisement record into a reusable banner row. A single shared presenter is fetched
 * with getInstance for each row view, which attaches that view and its holder before bindAd runs.
 * The banner is hidden when there is no ad, and left as it is when the same ad key is already
 * shown on this view or that key was closed earlier. Otherwise it shows the picture and the close
 * button, and wires the close and detail click listeners. bindAdWithSource replaces the detail
 * listener with one that also reports the click.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.config2.AdSettings;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.baseview.ItemView;
import com.dornemex.eas.eclite.model.AdItem;

/**
 * 产品宣传
 *
 */
public class AdBanner extends ItemView {

    /**
     * One presenter is shared by every caller; reset() drops it so the next getInstance builds a
     * fresh one.
     */
    private static AdBanner instance = null;
    /**
     * Key of the ad last bound to the attached view, used to skip binding the same ad twice.
     */
    private String lastAdKey = null;

    public static void reset() {
        instance = null;
    }

    public static AdBanner getInstance(View convertView) {
        if (instance == null) {
            instance = new AdBanner();
        }
        // This compares against the view attached before this call, so handing in a different row
        // forgets the last key and the next bindAd fills that row even for an identical ad.
        if (instance.view != convertView) {
            instance.lastAdKey = null;
        }
        instance.attachView(convertView);
        return instance;
    }

    public AdViewHolder createAdHolder(View convertView) {
        return new AdViewHolder(convertView);
    }

    public void bindAd(final int position, final AdItem ad) {
        if (ad == null) {
            view.setVisibility(View.GONE);
            ((AdViewHolder) holder).itemView.setVisibility(View.GONE);
        } else {
            // On both skip paths, visibility and listeners keep whatever was last set; a banner
            // closed by its close button therefore stays hidden.
            if (lastAdKey != null && lastAdKey.equals(ad.key)) {
                //已经显示过了
            } else if (AdSettings.isAdFlagSet(ad.key)) {
                //已经被关闭过了
            } else {
                lastAdKey = ad.key;
                view.setVisibility(View.VISIBLE);
                ((AdViewHolder) holder).itemView.setVisibility(View.VISIBLE);

                ((AdViewHolder) holder).closeButton.setVisibility(ad.canClose ? View.VISIBLE : View.GONE);
                ImageLoaderUtils.displayImage(ad.pictureUrl, ((AdViewHolder) holder).adPicture, 0);
                ((AdViewHolder) holder).closeButton.setOnClickListener(new AdCloseClickListener(this, ad));
                ((AdViewHolder) holder).itemView.setOnClickListener(new AdDetailClickListener(this, ad));
            }
        }
    }

    /**
     * The tracking listener is set after bindAd and overwrites the plain detail listener, even
     * when bindAd took a skip path.
     */
    public void bindAdWithSource(final int position, final AdItem ad, String source) {
        bindAd(position, ad);
        ((AdViewHolder) holder).itemView.setOnClickListener(new AdDetailTrackClickListener(this, ad, source));
    }

    @Override
    public void bind(int position, Object data) {
        bindAd(position, (AdItem) data);
    }

    @Override
    public Object createHolder(View view) {
        return createAdHolder(view);
    }
}
