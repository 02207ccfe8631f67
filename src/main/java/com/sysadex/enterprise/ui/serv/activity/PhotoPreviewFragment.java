/*
 * Shows the image files in the argument list under EXTRA_DEFAULT_RESULT as swipeable pages, one
 * file per page. onViewCreated reads the list and installs PhotoPagerAdapter, which builds each
 * page on demand by loading its file with Glide into a new PhotoView.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreviewFragment extends BaseFragment {

    private ArrayList<String> photoPaths = new ArrayList<>();

    private ViewPager viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Exceptions thrown while finding the pager, reading the arguments or attaching the
        // adapter are printed and swallowed, so the screen then shows no pages.
        try {
            viewPager = (ViewPager) view.findViewById(R.id.photo_preview);
            photoPaths = getArguments().getStringArrayList(MultiImageSelectorFragment.EXTRA_DEFAULT_RESULT);

            PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(photoPaths);
            viewPager.setAdapter(photoPagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多图切换
     */
    class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Holds the same list object that was passed in; getCount reads its size.
         */
        private ArrayList<String> photoPaths;

        private PhotoPagerAdapter(ArrayList<String> photoPaths) {
            this.photoPaths = photoPaths;
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, so an identity comparison is enough.
            return view == object;
        }

        /**
         * Each page is a new PhotoView that fills the container, and Glide loads the file at that
         * position into it.
         */
        public View createPage(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            try {
                File photoFile = new File(photoPaths.get(position));
                com.bumptech.glide.Glide.with(container.getContext()).load(photoFile).into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages leaving the pager's window are removed, so only pages near the current one
            // stay attached.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned view is the key object that ViewPager later passes to isViewFromObject
            // and destroyItem.
            return createPage(container, position);
        }
    }
}
