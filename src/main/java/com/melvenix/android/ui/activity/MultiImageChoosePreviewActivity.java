package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.FileUtils2;
import com.sysadex.enterprise.R;
import ru.truba.touchgallery.a.ImageGalleryItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through images before they are sent. The selection lives in the static
 * MultiImageChooseActivity.selectedImages; RESULT_OK from the done button tells the chooser to send.
 * Extras: "datas" (the gallery items) or "extra_all_images" (all items of the chooser), "position",
 * "max", "bottombarhide" and "titlebarhide".
 */
public class MultiImageChoosePreviewActivity extends SwipeBackActivity {

	ArrayList imageList;
	int max = 9;
	PreviewPagerAdapter galleryAdapter;
	ViewPager viewPager;
	CheckBox bottomCheck;
	CheckBox originalCheck;
	TextView imageSizeText;
	private View bottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_multi_image_preview);
		if (getIntent().getBooleanExtra("extra_all_images", false)) {
			imageList = MultiImageChooseActivity.galleryItems;
		} else {
			imageList = (ArrayList) getIntent().getSerializableExtra("datas");
		}
		if (imageList == null) {
			imageList = new ArrayList();
		}
		if (MultiImageChooseActivity.selectedImages == null) {
			MultiImageChooseActivity.selectedImages = new ArrayList<ImageMessage>();
		}
		max = getIntent().getIntExtra(MultiImageChooseActivity.EXTRA_MAX, 9);
		int position = getIntent().getIntExtra("position", 0);
		if (position < 0 || position >= imageList.size()) {
			position = 0;
		}
		initTitleBar(this);
		if (getIntent().getBooleanExtra(MultiImageChooseActivity.EXTRA_TITLE_BAR_HIDE, false)) {
			titleBar.setVisibility(View.GONE);
		}

		viewPager = (ViewPager) findViewById(R.id.preview_pager);
		bottomBar = findViewById(R.id.preview_bottom_bar);
		bottomCheck = (CheckBox) findViewById(R.id.preview_select_check);
		originalCheck = (CheckBox) findViewById(R.id.preview_original_check);
		imageSizeText = (TextView) findViewById(R.id.preview_image_size);
		if (getIntent().getBooleanExtra(MultiImageChooseActivity.EXTRA_BOTTOM_BAR_HIDE, false)) {
			bottomBar.setVisibility(View.GONE);
		}

		galleryAdapter = new PreviewPagerAdapter();
		viewPager.setAdapter(galleryAdapter);
		PreviewPageChangeListener pageListener = new PreviewPageChangeListener(this, imageList);
		viewPager.setOnPageChangeListener(pageListener);
		bottomCheck.setOnClickListener(new PreviewCheckClickListener(this, imageList));
		originalCheck.setChecked(MultiImageChooseActivity.resultOriginal);
		originalCheck.setOnCheckedChangeListener(new PreviewCheckedChangeListener(this, imageList));
		viewPager.setCurrentItem(position);
		galleryAdapter.currentPosition = position;
		if (!imageList.isEmpty()) {
			pageListener.onPageSelected(position);
		}
		updateSizeText();
		updateSendButton();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("预览");
		titleBar.setRightBtnStatus(View.VISIBLE);
		titleBar.setRightBtnText("完成");
		titleBar.setTopRightClickListener(new PreviewDoneClickListener(this));
	}

	/**
	 * With the original size chosen, shows the total size of the selected files.
	 */
	final void updateSizeText() {
		ArrayList<ImageMessage> selected = MultiImageChooseActivity.selectedImages;
		if (!MultiImageChooseActivity.resultOriginal || selected == null || selected.isEmpty()) {
			imageSizeText.setVisibility(View.GONE);
			return;
		}
		long total = 0;
		for (int i = 0; i < imageList.size(); i++) {
			ImageGalleryItem item = (ImageGalleryItem) imageList.get(i);
			if (item != null && item.mUrl != null && selected.contains(new ImageMessage(item.mUrl))) {
				total += new File(item.mUrl.replaceFirst("^file://", "")).length();
			}
		}
		imageSizeText.setText("(" + FileUtils2.formatSize(total) + ")");
		imageSizeText.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the selection count against the limit, e.g. "完成(2/9)".
	 */
	final void updateSendButton() {
		int count = MultiImageChooseActivity.selectedImages == null ? 0
				: MultiImageChooseActivity.selectedImages.size();
		titleBar.setRightBtnText(count == 0 ? "完成" : "完成(" + count + "/" + max + ")");
	}

	/**
	 * One image per page; the page last made primary is the current one.
	 */
	class PreviewPagerAdapter extends PagerAdapter {
		int currentPosition;

		int getCurrentPosition() {
			return currentPosition;
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(MultiImageChoosePreviewActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnLongClickListener(new PreviewLongClickListener(MultiImageChoosePreviewActivity.this));
			String url = ((ImageGalleryItem) imageList.get(position)).mUrl;
			if (url != null && url.startsWith("/")) {
				url = "file://" + url;
			}
			ImageLoaderUtils.displayImage(url, imageView, R.drawable.dm_img_forpic_normal);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			currentPosition = position;
		}
	}
}
