/*
 * Lets the user pick images from the device gallery in a grid, either one at a time for preview or
 * several up to a limit, and optionally take a new photo with the camera. The host activity must
 * implement the nested Callback interface: onAttach binds it, onViewCreated reads the argument
 * bundle and wires the grid, folder button and preview button, and onActivityCreated then starts
 * the gallery loader. Grid clicks reach toggleSelection, which keeps selectedPaths, the preview
 * button label and the grid adapter's marks in step and reports each change to the callback. A
 * camera capture leaves through openCamera and returns in onActivityResult.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ImageFiles;
import com.sysadex.enterprise.model.ImageFolder;
import com.sysadex.enterprise.model.ImageItem;
import com.sysadex.enterprise.ui.serv.adapter.FolderListAdapter;
import com.sysadex.enterprise.ui.serv.adapter.ImageGridAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择Fragment
 */
public class MultiImageSelectorFragment extends Fragment {

    private static final String TAG = "MultiImageSelector";

    // 不同loader定义
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;

    // 请求加载系统照相机
    private static final int REQUEST_CAMERA = 100;

    // 最大图片选择次数，int类型
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";

    // 图片选择模式，int类型
    public static final String EXTRA_SELECT_COUNT_MODE = "select_count_mode";

    // 是否显示相机，boolean类型
    public static final String EXTRA_SHOW_CAMERA = "show_camera";

    // 默认选择的数据集
    public static final String EXTRA_DEFAULT_RESULT = "default_result";

    // 单选
    public static final int MODE_SINGLE = 0;

    // 多选
    public static final int MODE_MULTI = 1;

    // 图片Grid
    GridView photoGrid;

    // 时间轴
    TextView timelineArea;

    // 分类按钮
    TextView categoryButton;

    // 已选择的图片路径
    ArrayList<String> selectedPaths = new ArrayList<>();

    // 结果列表应该回调的
    private Callback callback;

    // 最大照片选取数量
    private int maxSelectCount;

    // 图片Grid Adapter
    ImageGridAdapter imageAdapter;

    // 文件夹Adapter
    FolderListAdapter folderAdapter;

    // 已有的文件夹列表
    ArrayList<ImageFolder> folders = new ArrayList<>();

    boolean imagesLoaded = false;

    // 是否允许通过相机拍照
    boolean showCamera = false;

    // 底部View
    private View footerView;

    // 照片调用相机使用的临时文件
    private File cameraFile;

    // 屏幕高度，用于determine弹出的列表框大小
    int pickerHeight;

    // 屏幕宽度，用于determine弹出的列表框大小
    int pickerWidth;

    // 类别列表框
    ListPopupWindow folderPopupWindow;

    private Button previewButton;

    /**
     * Built when the fragment is constructed, and handed to the loader manager in
     * onActivityCreated under the id LOADER_ALL.
     */
    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new GalleryLoaderCallbacks(this);

    /**
     * 图片选择结果回调函数。
     * 所以与图片选择相关的Activity, 需要实现这个接口以获取相关信息。
     */
    public interface Callback {

        /**
         * Called after the path is added to selectedPaths and the preview button is updated, so
         * the button already shows the new count.
         */
        public void onImageSelected(String path, Button previewButton);

        /**
         * Called after the path is removed from selectedPaths and the preview button is updated or
         * disabled.
         */
        public void onImageUnselected(String path, Button previewButton);

        /**
         * Called only when the camera returns RESULT_OK and cameraFile was set by openCamera.
         */
        public void onCameraImageCaptured(File file);

        /**
         * Called only in MODE_SINGLE, in place of any change to the selection.
         */
        public void onImagePreview(String path, Button previewButton);

        /**
         * Called once from onViewCreated, after the preview button is found and its initial
         * enabled state is set.
         */
        public void bindPreviewButton(Button previewButton);
    }


    /**
     * 图片选择事件入口
     */
    final void toggleSelection(final ImageItem image, int selectionMode) {
        // A null image does nothing. In MODE_MULTI a click flips whether image.path is in
        // selectedPaths, and in MODE_SINGLE it only asks the callback to preview.
        if (image != null) {
            //多选
            if (selectionMode == MODE_MULTI) {
                // When the image is already selected, removing it relabels the button with the
                // preview text plus the new count in brackets, e.g. going from 3 to 2 appends
                // "(2)". When the list becomes empty, the button is disabled and gets the plain
                // text back.
                if (selectedPaths.contains(image.path)) {
                    selectedPaths.remove(image.path);
                    if (selectedPaths.size() != 0) {
                        previewButton.setEnabled(true);
                        previewButton.setText(getResources().getString(R.string.preview) + "(" + selectedPaths.size() + ")");
                    } else {
                        previewButton.setEnabled(false);
                        previewButton.setText(R.string.preview);
                    }

                    if (callback != null) {
                        callback.onImageUnselected(image.path, previewButton);
                    }

                } else {
                    // The limit check compares the current count for equality: with maxSelectCount
                    // 9 and 9 paths chosen, a tenth click shows the limit toast and returns before
                    // the adapter is touched, so that cell stays unmarked.
                    if (maxSelectCount == selectedPaths.size()) {
                        Toast.makeText(getActivity(), R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    selectedPaths.add(image.path);
                    previewButton.setEnabled(true);
                    previewButton.setText(getResources().getString(R.string.preview) + "(" + selectedPaths.size() + ")");

                    if (callback != null) {
                        callback.onImageSelected(image.path, previewButton);
                    }
                }

                // Reached only after selectedPaths has changed, so the adapter's check marks
                // follow the list.
                imageAdapter.toggleSelection(image);

            } else if (selectionMode == MODE_SINGLE) {
                //单选模式下，点击图片则预览
                if (callback != null) {
                    callback.onImagePreview(image.path, previewButton);
                }
            }
        }
    }

    /**
     * 弹出目录列表
     */
    final void showFolderPopup(int width, int height) {
        // Each call builds and configures a new popup but does not show it, so the caller must
        // call show() on folderPopupWindow afterwards.
        folderPopupWindow = new ListPopupWindow(getActivity());

        folderPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        folderPopupWindow.setAdapter(folderAdapter);
        folderPopupWindow.setContentWidth(width);
        folderPopupWindow.setWidth(width);
        // The list takes five eighths of the given height, e.g. 800 px gives 500 px.
        folderPopupWindow.setHeight(height * 5 / 8);
        // Anchored to the bottom bar and made modal, so a touch outside closes it instead of
        // reaching the grid.
        folderPopupWindow.setAnchorView(footerView);
        folderPopupWindow.setModal(true);
        folderPopupWindow.setOnItemClickListener(new FolderItemClickListener(this));
    }

    final void openCamera() {

        // resolveActivity returns null when no installed app handles image capture; then only a
        // toast is shown and cameraFile is left as it was.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断是否有相机
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            cameraFile = ImageFiles.createImageFile(getActivity());
            // EXTRA_OUTPUT makes the camera write the full picture into cameraFile, so
            // onActivityResult works with that file rather than with the result intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));

            // The fragment's own startActivityForResult routes the result back to this fragment's
            // onActivityResult under REQUEST_CAMERA.
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.system_does_not_have_camera), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化loader
        getActivity().getSupportLoaderManager().initLoader(LOADER_ALL, null, loaderCallbacks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the file is announced to the media scanner so the gallery indexes it,
                // and then it is passed to the callback.
                if (cameraFile != null && callback != null) {
                    // notify system
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
                    callback.onCameraImageCaptured(cameraFile); // 返回拍摄的图片路径
                }
            } else {
                // A cancelled capture still leaves the file made in openCamera behind, so it is
                // deleted if it exists.
                if (cameraFile != null && cameraFile.exists()) {
                    cameraFile.delete();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Replaces the bare cast failure with a message that names the interface the host
            // activity must implement.
            callback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "on change");
        // An open folder popup is dismissed because its size came from the dimensions passed to
        // showFolderPopup before the change.
        if (folderPopupWindow != null) {
            if (folderPopupWindow.isShowing()) {
                folderPopupWindow.dismiss();
            }
        }
        // Registers a new listener that runs on the grid's next global layout pass, which follows
        // the configuration change.
        photoGrid.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentGridLayoutListener(this));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null. Missing keys fall back to the Bundle defaults: a max
        // count of 0, mode 0 (which is MODE_SINGLE) and showCamera true.
        super.onViewCreated(view, savedInstanceState);

        // 选择图片的最大数目
        maxSelectCount = getArguments().getInt(EXTRA_MAX_SELECT_COUNT);

        // 图片选择模式
        final int mode = getArguments().getInt(EXTRA_SELECT_COUNT_MODE);

        // 默认选择图片
        if (mode == MODE_MULTI) {
            ArrayList<String> tmp = getArguments().getStringArrayList(EXTRA_DEFAULT_RESULT);
            // Default selections apply only in MULTI mode and only when non-empty; otherwise
            // selectedPaths stays the empty list from the field initializer.
            if (tmp != null && tmp.size() > 0) {
                selectedPaths = tmp;
            }
        }

        // 是否显示照相机
        showCamera = getArguments().getBoolean(EXTRA_SHOW_CAMERA, true);

        // 初始化控件
        imageAdapter = new ImageGridAdapter(getActivity(), showCamera);
        // 是否显示选择指示器
        imageAdapter.setShowCheckMark(mode == MODE_MULTI);

        footerView = view.findViewById(R.id.footer);

        // 时间轴
        timelineArea = (TextView) view.findViewById(R.id.timeline_area);
        // The timeline label starts hidden.
        timelineArea.setVisibility(View.GONE);

        // 类别
        categoryButton = (TextView) view.findViewById(R.id.category_btn);
        categoryButton.setText(getActivity().getResources().getString(R.string.all_photo_file));
        categoryButton.setOnClickListener(new FolderToggleListener(this));

        //预览
        previewButton = (Button) view.findViewById(R.id.preview);

        // With nothing preselected, the button is disabled and shows the plain preview text; with
        // preselected paths, the label from the layout is left as is.
        if (selectedPaths == null || selectedPaths.size() <= 0) {
            //禁止预览按钮
            previewButton.setText(getActivity().getResources().getString(R.string.photo_preview));
            previewButton.setEnabled(false);
        }

        // callback is non-null here because onAttach runs before onViewCreated and throws if the
        // cast fails.
        callback.bindPreviewButton(previewButton);

        photoGrid = (GridView) view.findViewById(R.id.grid);
        // 显示第一行时间轴
        photoGrid.setOnScrollListener(new FragmentScrollListener(this));
        photoGrid.setAdapter(imageAdapter);
        photoGrid.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(this));
        // The mode read from the arguments above goes to the click listener, which decides what a
        // grid click means.
        photoGrid.setOnItemClickListener(new ImageItemClickListener(this, mode));

        // Created last; showFolderPopup hands it to the popup list.
        folderAdapter = new FolderListAdapter(getActivity());
    }
}
