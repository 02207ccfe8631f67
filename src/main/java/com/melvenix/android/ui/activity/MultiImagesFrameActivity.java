package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.PicUrl;
import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

/**
 * Full-screen viewer for a row of pictures, paged left and right. Opened with file ids through
 * start() (extras "title", "file_ids", "gif_flags", "enable_flags", "click_positon"), or with a
 * post's pictures (extras "pictures" and "click_positon").
 */
public class MultiImagesFrameActivity extends Activity {

	private final ArrayList<String> urls = new ArrayList<String>();
	private ViewPager viewPager;
	private TextView indexText;

	/**
	 * Shows the images of these file ids from position index. An enable flag of 0 leaves the page
	 * blank; the gif flags (1 for a gif) travel along with the ids.
	 */
	public static void start(Context context, String title, String[] fileIds, ArrayList<Integer> gifFlags,
			ArrayList<Integer> enableFlags, int index) {
		Intent intent = new Intent(context, MultiImagesFrameActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("file_ids", fileIds);
		intent.putExtra("gif_flags", gifFlags);
		intent.putExtra("enable_flags", enableFlags);
		intent.putExtra("click_positon", index);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_multi_images_frame);
		readImages(getIntent());
		viewPager = (ViewPager) findViewById(R.id.multi_images_pager);
		indexText = (TextView) findViewById(R.id.multi_images_index);
		findViewById(R.id.multi_images_close).setOnClickListener(new FramesFinishClickListener(this));
		viewPager.setAdapter(new FramesPagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int position = getIntent().getIntExtra("click_positon", 0);
		if (position < 0 || position >= urls.size()) {
			position = 0;
		}
		viewPager.setCurrentItem(position);
		showIndex(position);
	}

	private void readImages(Intent intent) {
		String[] fileIds = intent.getStringArrayExtra("file_ids");
		if (fileIds != null) {
			ArrayList<Integer> enableFlags = (ArrayList<Integer>) intent.getSerializableExtra("enable_flags");
			for (int i = 0; i < fileIds.length; i++) {
				boolean enabled = enableFlags == null || i >= enableFlags.size() || enableFlags.get(i) != 0;
				if (!enabled) {
					urls.add(null);
				} else {
					urls.add(ImageLoaderUtils.buildFileUrl(fileIds[i], null));
				}
			}
			return;
		}
		ArrayList<PicUrl> pictures = (ArrayList<PicUrl>) intent.getSerializableExtra("pictures");
		if (pictures != null) {
			for (PicUrl picture : pictures) {
				urls.add(picture == null ? null : picture.original_pic);
			}
		}
	}

	private void showIndex(int position) {
		if (urls.size() > 1) {
			indexText.setText((position + 1) + "/" + urls.size());
			indexText.setVisibility(View.VISIBLE);
		} else {
			indexText.setVisibility(View.GONE);
		}
	}

	class FramesPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(MultiImagesFrameActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new FramesFinishClickListener(MultiImagesFrameActivity.this));
			String url = urls.get(position);
			if (url != null) {
				ImageLoaderUtils.displayImage(url, imageView, R.drawable.image_default_pic);
			} else {
				imageView.setImageResource(R.drawable.image_default_pic);
			}
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
