/*
 * Shows a set of receipts as swipeable image pages, starting at the position passed in the intent,
 * with a title bar giving the page number and bill number and a status line below. onCreate reads
 * the ReceiptBundle and the position from the extras; findViews then builds the pager,
 * setupTitleBar fills the title and status from that receipt, and setListeners attaches the delete
 * and page-change listeners. Each page loads the receipt's image URL with the logged-in user's
 * access token appended.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.serv.model.ReceiptBundle;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.photoview.PhotoView;

public class ReceipsReviewActivity extends BaseActivity {

    ViewPager viewPager;

    ReceiptPagerAdapter pagerAdapter;

    TitleBar titleBar;

    private TextView deleteButton;

    private TextView nameView;

    TextView statusView;

    /**
     * Comes from the "receipts" extra; setupTitleBar and the pager adapter both index into its
     * receipt list.
     */
    ReceiptBundle receipts;

    /**
     * Index of the receipt shown first, read from "receipt_position"; Bundle.getInt gives 0 when
     * that key is absent.
     */
    private int receiptPosition = 0;

    private boolean reviewEnabled = true;

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back, "");
        titleBar.setTopLeftClickListener(new ReceiptsReviewFinishListener(this));

        // Shown as the one-based position over the total, e.g. index 2 of 5 receipts gives "3/5".
        titleBar.setTopName((receiptPosition + 1) + "/" + receipts.getReceipts().size());
        titleBar.setTopNameStatus(View.VISIBLE);

        titleBar.setTopTitle(receipts.getReceipts().get(receiptPosition).getBillNo());

        // Status 1 shows the status name; any other status shows the receipt's reason text
        // instead.
        if (receipts.getReceipts().get(receiptPosition).getStatus() != 1) {
            statusView.setText(receipts.getReceipts().get(receiptPosition).getReason());
        } else {
            statusView.setText(receipts.getReceipts().get(receiptPosition).getStatusName());
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        deleteButton.setOnClickListener(new ReceiptDeleteClickListener(this));

        viewPager.addOnPageChangeListener(new ReceiptPageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receips_review);

        Intent intent = getIntent();
        // The extras must hold "receipts", and the position must be a valid index into its list,
        // because setupTitleBar reads that element directly.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            receipts = (ReceiptBundle) bundle.getSerializable("receipts");
            receiptPosition = bundle.getInt("receipt_position");
        }

        // findViews must run first: setupTitleBar writes into titleBar and statusView, and
        // setListeners uses deleteButton and viewPager.
        findViews();
        setupTitleBar();

        setListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();

        viewPager = (ViewPager) findViewById(R.id.photo_preview);
        pagerAdapter = new ReceiptPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Set right after the adapter is attached, so the pager opens at the chosen receipt.
        viewPager.setCurrentItem(receiptPosition);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        deleteButton = (TextView) findViewById(R.id.delete);

        nameView = (TextView) findViewById(R.id.name);

        statusView = (TextView) findViewById(R.id.status);
    }

    /**
     * 多图切换
     */
    class ReceiptPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A null receipt list counts as zero pages.
            return receipts.getReceipts() == null ? 0 : receipts.getReceipts().size();
        }

        public View createReceiptView(ViewGroup container, int position) {
            View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.list_reviews_item, container, false);
            final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);

            PhotoView photoView = (PhotoView) layout.findViewById(R.id.photoView);
            try {
                // The token of the stored login user is appended as an auth_token query parameter
                // to the receipt's image URL.
                String url = receipts.getReceipts().get(position).getImageUrl() + "?auth_token=" + LoginStorage.loadUser().getAccess_token();
                // The spinner is shown before the request starts; the load listener receives the
                // same ProgressBar so it can act on it when loading ends.
                progressBar.setVisibility(View.VISIBLE);
                // skipMemoryCache(true) keeps these bitmaps out of Glide's memory cache, so a
                // recreated page fetches and decodes its image again.
                com.bumptech.glide.Glide.with(container.getContext())
                        .load(url)
                        .skipMemoryCache(true)
                        .listener(new ReceiptImageLoadListener(this, progressBar))
                        .into(photoView);

                container.addView(layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tags the photo view with its page position.
            photoView.setTag(position);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createReceiptView(container, position);
        }

        /**
         * 刷新数据
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and rebuild every page on
            // notifyDataSetChanged, so the pages follow changes to the receipt list.
            return POSITION_NONE;
        }

    }
}
