/*
 * Collects receipt images for upload in a grid whose last cell is an add button, with the company
 * name and service time from the intent shown above. The grid is backed by selectedImages, a list
 * of file paths that ends with an "Add" placeholder string; the adapter draws that last cell as
 * the add icon instead of loading it as a file. setupTitleBar builds the list and adapter from the
 * intent, onActivityResult replaces the list with the picker's result under REQUEST_SELECT_IMAGES,
 * and onSaveInstanceState and onCreate carry the list across recreation. Grid clicks and the title
 * bar's back and upload actions go to separate listener classes.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.RecycleImageView;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReceiptsUploadActivity extends BaseActivity {

    private GridView imageGrid;

    private UploadGridAdapter imageAdapter;

    private TextView companyNameView;

    private TextView serviceTimeView;

    /**
     * Bundle key under which onSaveInstanceState stores the image list, placeholder included.
     */
    private static final String KEY_IMAGE_STATE = "image_state";

    /**
     * Request code for the image picker; onActivityResult handles only RESULT_OK results that
     * carry this code.
     */
    public static final int REQUEST_SELECT_IMAGES = 233;

    private TitleBar titleBar;

    ArrayList<String> selectedImages;

    String companyName;

    String serviceTime;

    private List<UploadItem> uploadItems = new ArrayList<>();

    class UploadItem {
        String path;

        int type;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        Intent intent = getIntent();
        companyName = intent.getStringExtra("company_name");
        serviceTime = intent.getStringExtra("serve_time");
        companyNameView.setText(companyName);
        serviceTimeView.setText(serviceTime);

        // The intent's "select_result" list becomes the grid data; a null or empty list is
        // replaced by a new empty one.
        selectedImages = intent.getStringArrayListExtra("select_result");


        if (selectedImages == null || selectedImages.size() <= 0) {
            selectedImages = new ArrayList<>();
        }

        // The placeholder goes last, so an empty selection still shows one cell, the add button.
        selectedImages.add("Add");

        imageAdapter = new UploadGridAdapter(selectedImages);

        imageGrid.setAdapter(imageAdapter);

        titleBar.setTopTitle(getResources().getString(R.string.uplaod_receipt_title));
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new CloseUploadClickListener(this));
        titleBar.setPopUpBtnText(getResources().getString(R.string.upload));
        titleBar.setPopUpBtnStatus(View.VISIBLE);
        titleBar.setTopPopClickListener(new UploadDoneClickListener(this));
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        imageGrid.setOnItemClickListener(new UploadPicItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_IMAGES) {
                // The returned list replaces the old one entirely and then gets its own
                // placeholder, e.g. three returned paths give four cells.
                selectedImages = data.getStringArrayListExtra("select_result");


                //不作为数据的一部分显示，位置在最后一个
                selectedImages.add("Add");

                // The adapter gets the new list reference before it is told to redraw.
                imageAdapter.setData(selectedImages);
                imageAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipts_upload);

        findViews();
        // setupTitleBar runs before the restore, so on recreation the grid first gets the intent's
        // list, and the saved list then replaces it.
        setupTitleBar();
        ArrayList<String> savedImages = savedInstanceState == null ? null
                : savedInstanceState.getStringArrayList(KEY_IMAGE_STATE);
        if (savedImages != null) {
            // The saved list already ends with the "Add" placeholder.
            selectedImages = savedImages;
            imageAdapter.setData(selectedImages);
            imageAdapter.notifyDataSetChanged();
        }
        // Listeners are attached once the grid data is in place, and initData runs last.
        setListeners();

        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved list includes the trailing "Add" placeholder. A copy is saved because
        // selectedImages may be the intent's own list, which setupTitleBar appends to again.
        outState.putStringArrayList(KEY_IMAGE_STATE, new ArrayList<>(selectedImages));
    }

    @Override
    protected void findViews() {
        super.findViews();

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        companyNameView = (TextView) findViewById(R.id.company_name);
        serviceTimeView = (TextView) findViewById(R.id.service_time);
        imageGrid = (GridView) findViewById(R.id.gallery);
    }

    class UploadGridAdapter extends BaseAdapter {

        private List<String> items;

        private UploadGridAdapter(List<String> items) {
            this.items = items;
        }


        @Override
        public int getCount() {
            // The count includes the placeholder cell.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the path.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new cell layout.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.galler_item_imageview, parent, false);
            RecycleImageView imageView = (RecycleImageView) layout.findViewById(R.id.image);
            // Only the last position is drawn as the add button, whatever string it holds; every
            // earlier position is loaded by Glide as a local file path.
            if (position != getCount() - 1) {
                //取出路径
                String path = items.get(position);
                com.bumptech.glide.Glide.with(parent.getContext())
                        .load(new File(path))
                        .skipMemoryCache(true)
                        .into(imageView);
            } else {
                imageView.setBackgroundResource(R.drawable.btn_add_pic);
            }
            return layout;
        }

        public void setData(List<String> items) {
            // Only swaps the list reference; callers call notifyDataSetChanged afterwards to
            // redraw.
            this.items = items;
        }
    }
}
