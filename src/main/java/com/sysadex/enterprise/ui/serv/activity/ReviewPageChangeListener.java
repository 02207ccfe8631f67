package com.sysadex.enterprise.ui.serv.activity;

import android.support.v4.view.ViewPager;

import java.io.File;

class ReviewPageChangeListener implements ViewPager.OnPageChangeListener {

	final ReceiptsUploadReviewActivity activity;

	ReviewPageChangeListener(ReceiptsUploadReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		// The title shows a 1-based position; for example, page index 2 of 5 reads "3/5".
		activity.titleBar.setTopTitle((pos + 1) + "/" + activity.imagePaths.size());
		activity.nameView.setText(new File(activity.imagePaths.get(pos)).getName());
	}
}
