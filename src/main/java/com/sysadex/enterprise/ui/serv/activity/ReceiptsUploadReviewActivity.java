/*
 * Previews the local images named in the intent's "select_result" list as swipeable pages, showing
 * the current page's file name and offering a delete action. onCreate reads the list before
 * findViews, because the adapter attached there reads imagePaths for its page count; setupTitleBar
 * and setListeners then use the views that findViews found. Each page is a PhotoView that Glide
 * loads from the file path.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.serv.model.ReceiptBundle;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

public class ReceiptsUploadReviewActivity extends BaseActivity {
    ViewPager viewPager;

    UploadReviewPagerAdapter pagerAdapter;

    TitleBar titleBar;

    private TextView deleteButton;

    TextView nameView;

    ArrayList<String> imagePaths;

    private ReceiptBundle receipts;

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new ReviewDoneClickListener(this));
        // The title starts as "1/" plus the count, e.g. "1/4" for four images, because the pager
        // opens on the first page.
        titleBar.setTopTitle("1/" + imagePaths.size());
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        deleteButton.setOnClickListener(new DeletePhotoClickListener(this));

        viewPager.addOnPageChangeListener(new ReviewPageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipts_upload_review);

        // Must be read before findViews, whose adapter reads imagePaths to count pages.
        imagePaths = getIntent().getStringArrayListExtra("select_result");

        findViews();
        setupTitleBar();
        setListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();

        viewPager = (ViewPager) findViewById(R.id.photo_preview);
        pagerAdapter = new UploadReviewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        deleteButton = (TextView) findViewById(R.id.delete);

        nameView = (TextView) findViewById(R.id.name);
    }

    /**
     * 多图切换
     */
    class UploadReviewPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A missing list gives zero pages.
            return imagePaths == null ? 0 : imagePaths.size();
        }

        public View createPhotoView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            try {

                File photoFile = new File(imagePaths.get(position));

                // Bypassing the memory cache means a rebuilt page decodes its file again.
                com.bumptech.glide.Glide.with(container.getContext())
                        .load(photoFile)
                        .skipMemoryCache(true)
                        .into(photoView);

                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                //显示文件名
                if (position == viewPager.getCurrentItem()) {
                    // ViewPager also builds the pages next to the current one, so only the page at
                    // the current index writes its name; at start, building pages 0 and 1 writes
                    // only page 0's file name.
                    nameView.setText(photoFile.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tags the photo view with its page position.
            photoView.setTag(position);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        /**
         * 刷新数据
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so changes to
            // imagePaths appear and the file-name check in createPhotoView runs again.
            return POSITION_NONE;
        }

    }
}
