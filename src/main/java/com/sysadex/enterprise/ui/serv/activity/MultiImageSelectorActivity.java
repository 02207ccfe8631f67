/*
 * Hosts an image-picking grid fragment and keeps the list of chosen file paths that the fragment
 * reports through its callbacks. onCreate reads limits and options from the intent, passes them to
 * the fragment, and sets up the title bar's right button. That button shows the selected count
 * against the limit and is enabled only while something is selected. A camera capture ends the
 * screen by forwarding the paths to the receipts upload screen. A preview choice ends it by
 * returning the paths as the activity result, and the preview button swaps the grid for a preview
 * fragment on the back stack.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;

/**
 * Multi image selector
 */
public class MultiImageSelectorActivity extends FragmentActivity implements MultiImageSelectorFragment.Callback {
    /**
     * Max image count，int，default 9
     */
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    /**
     * Select mode，{@link #MODE_MULTI} by default
     */
    public static final String EXTRA_SELECT_COUNT_MODE = "select_count_mode";
    /**
     * Whether show camera，true by default
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * Result data set，ArrayList<String>
     */
    public static final String EXTRA_SELECT_RESULT = "select_result";
    /**
     * Origin data set
     */
    public static final String EXTRA_DEFAULT_LIST = "default_list";
    /**
     * Single choice
     */
    public static final int MODE_SINGLE = 0;
    /**
     * Multiple choice
     */
    public static final int MODE_MULTI = 1;
    /**
     * These two extras are passed unchanged to the upload screen after a camera capture.
     */
    public static final String EXTRA_COMPANY_NAME = "company_name";
    public static final String EXTRA_SERVE_TIME = "serve_time";
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate; it is 9 when the
     * intent omits it.
     */
    public static int maxSelectCount = 0;
    String serveTime;
    String companyName;
    /**
     * Holds paths in selection order; this list is what goes on to the upload screen under EXTRA_SELECT_RESULT.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default);

        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, 9);
        int selectedMode = intent.getIntExtra(EXTRA_SELECT_COUNT_MODE, MODE_MULTI);
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        companyName = intent.getStringExtra(EXTRA_COMPANY_NAME);
        serveTime = intent.getStringExtra(EXTRA_SERVE_TIME);

        // Preselected paths are taken only in multi mode; in single mode the list starts empty.
        if (selectedMode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_LIST)) {
            selectedPaths = intent.getStringArrayListExtra(EXTRA_DEFAULT_LIST);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
        bundle.putInt(EXTRA_SELECT_COUNT_MODE, selectedMode);
        bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
        // The fragments read the current selection under the key "default_result", not
        // EXTRA_DEFAULT_LIST.
        bundle.putStringArrayList("default_result", selectedPaths);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.image_grid, Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle))
                .commit();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTopTitle(getResources().getString(R.string.uplaod_receipt_title));
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Label example: with 2 paths preselected and a limit of 9, the button reads "完成(2/9)" and
        // is enabled.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            titleBar.setRightBtnText("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
            titleBar.setRightBtnEnable(true);
        } else {
            titleBar.setRightBtnText("完成");
            titleBar.setRightBtnEnable(false);
        }
        titleBar.setRightBtnClickListener(new MultiImageDoneListener(this));
    }

    @Override
    public void onImagePreview(String path, Button btn) {
        Intent data = new Intent();
        // The previewed path is appended as is, and the whole list becomes the result before the
        // screen closes.
        selectedPaths.add(path);
        data.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedPaths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(String path, Button btn) {
        // Reporting a path that is already chosen leaves the list unchanged, so the count does not
        // grow.
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
        if (selectedPaths.size() > 0) {
            titleBar.setRightBtnText("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
            if (!titleBar.getTopRightBtn().isEnabled()) {
                titleBar.getTopRightBtn().setEnabled(true);
            }
        }
    }

    @Override
    public void onImageUnselected(String path, Button btn) {
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            titleBar.setRightBtnText("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
        } else {
            titleBar.setRightBtnText("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
        }
        // Dropping to zero resets the label to the bare text and disables the button, the same
        // state onCreate sets for an empty start.
        if (selectedPaths.size() == 0) {
            titleBar.setRightBtnText("完成");
            titleBar.setRightBtnEnable(false);

        }
    }

    @Override
    public void onCameraImageCaptured(File imageFile) {
        // A null file is ignored. Otherwise the photo path is appended, and the full list, company
        // name and serve time go to the upload screen; this screen then finishes without setting a
        // result.
        if (imageFile != null) {
            selectedPaths.add(imageFile.getAbsolutePath());
            Intent intent = new Intent(this, ReceiptsUploadActivity.class);
            intent.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedPaths);
            intent.putExtra(EXTRA_COMPANY_NAME, companyName);
            intent.putExtra(EXTRA_SERVE_TIME, serveTime);
            startActivity(intent);
            finish();
        }
    }

    public void showPreviewFragment() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("default_result", selectedPaths);
        // Replacing the grid and adding the transaction to the back stack lets the back key bring
        // the grid back.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.image_grid, Fragment.instantiate(this, PhotoPreviewFragment.class.getName(), bundle));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void bindPreviewButton(Button btn) {
        // The fragment supplies its preview button, and this activity attaches the click handling
        // so that a preview always goes through showPreviewFragment.
        btn.setOnClickListener(new OnPreviewClickListener());
    }

    class OnPreviewClickListener implements Button.OnClickListener {
        @Override
        public void onClick(View view) {
            showPreviewFragment();
        }
    }
}
