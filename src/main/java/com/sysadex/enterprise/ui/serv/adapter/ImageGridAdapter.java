/*
 * Grid adapter for picking images. An optional camera cell at position 0 shifts every image down
 * by one. Selection is held in selectedImages and shown with a checkmark and mask. Cells are
 * square and sized by setImageSize; until a positive size is set, no thumbnails are loaded.
 * Changes to data, selection, size or the camera flag call notifyDataSetChanged to redraw.
 */
package com.sysadex.enterprise.ui.serv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.model.ImageItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * These two values are returned by getItemViewType and must stay below getViewTypeCount, which
     * is 2.
     */
    private static final int TYPE_CAMERA = 0;//拍摄
    private static final int TYPE_IMAGE = 1;//相片
    // 是否显示第一项为拍摄
    private boolean showCamera = true;
    // 是否显示勾选
    private boolean showCheckMark = true;
    private List<ImageItem> images = new ArrayList<>();
    /**
     * Membership is tested with contains, so it depends on ImageItem equality; a new instance for
     * the same path may not count as selected.
     */
    private List<ImageItem> selectedImages = new ArrayList<>();

    private int imageSize;//item大小
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as MATCH_PARENT in both directions and is replaced by a square imageSize pair in
     * setImageSize.
     */
    private AbsListView.LayoutParams layoutParams;//根据大小

    public ImageGridAdapter(Context mContext, boolean showCamera) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;

        layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 根据图片路径在集合中搜索
     */
    private ImageItem findImageByPath(String path) {
        if (null != images && images.size() > 0) {
            for (ImageItem image : images) {
                // The match ignores case and returns the first hit.
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * 某图片中选中  和未选中切换
     */
    public void toggleSelection(ImageItem image) {
        // Each call flips one item and redraws the whole grid.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * 设置是否显示勾选
     */
    public void setShowCheckMark(boolean showCheckMark) {
        this.showCheckMark = showCheckMark;
    }

    /**
     * 设置第一项是否为拍摄项
     */
    public void setShowCamera(boolean show) {
        // An unchanged flag skips a needless redraw.
        if (showCamera == show) {
            return;
        }
        showCamera = show;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with the camera shown is a camera cell; all other positions are image
        // cells.
        return (showCamera && position == 0) ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_CAMERA) {
            // The camera cell is inflated fresh each time and its tag is cleared. If it is later
            // recycled for an image, the null holder check below inflates a proper image layout.
            convertView = mInflater.inflate(R.layout.list_item_camera, parent, false);
            convertView.setTag(null);
        } else if (viewType == TYPE_IMAGE) {
            ImageViewHolder holder;
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.list_item_image, parent, false);
                holder = new ImageViewHolder(convertView);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
                if (null == holder) {
                    convertView = mInflater.inflate(R.layout.list_item_image, parent, false);
                    holder = new ImageViewHolder(convertView);
                }
            }
            if (null != holder) {
                holder.bind(getImage(position));
            }
        }

        // Cells are reset to layoutParams when their height differs. For example, with imageSize 0
        // and a height of MATCH_PARENT (-1), the MATCH_PARENT params are reapplied.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
        if (params.height != imageSize) {
            convertView.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setImageSize(int imageSize) {
        if (this.imageSize == imageSize) {
            return;
        }
        this.imageSize = imageSize;
        // Cells become imageSize by imageSize, and the redraw lets bind load thumbnails now that
        // the size is positive.
        layoutParams = new AbsListView.LayoutParams(imageSize, imageSize);
        notifyDataSetChanged();
    }

    /**
     * 根据位置获取图片
     */
    public ImageItem getImage(int position) {
        // With the camera shown, position 3 maps to images.get(2) and position 0 to null; without
        // it, positions map directly.
        if (showCamera) {
            if (position == 0) {
	            return null;
            }
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

	/**
	 * 根据路径恢复选中状态
	 */
    public void restoreSelection(ArrayList<String> paths) {
        // Paths with no matching item are skipped, and the grid redraws only if some selection
        // exists afterwards.
        for (String path : paths) {
            ImageItem image = findImageByPath(path);
            if (image != null) {
                selectedImages.add(image);
            }
        }
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setData(List<ImageItem> images) {
        // The selection is cleared first because its items belong to the previous list.
        selectedImages.clear();
        if (images != null && images.size() > 0) {
            // A non-empty list is stored by reference; a null or empty one clears the current list
            // in place.
            this.images = images;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    class ImageViewHolder {
        ImageView image;
        ImageView checkmark;
        View mask;

        ImageViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            mask = view.findViewById(R.id.mask);
            view.setTag(this);
        }

        void bind(ImageItem imageItem) {
            // A null item, such as the camera slot, leaves the cell untouched.
            if (imageItem != null) {
                if (showCheckMark) {
                    checkmark.setVisibility(View.VISIBLE);
                    if (selectedImages.contains(imageItem)) {
                        checkmark.setImageResource(R.drawable.btn_selected);
                        // The mask covers selected thumbnails and is hidden for unselected ones.
                        mask.setVisibility(View.VISIBLE);
                    } else {
                        checkmark.setImageResource(R.drawable.btn_unselected);
                        mask.setVisibility(View.GONE);
                    }
                } else {
                    checkmark.setVisibility(View.GONE);
                }
                File imageFile = new File(imageItem.path);

                // At size 0, loading is skipped, since Picasso's resize needs positive dimensions;
                // thumbnails appear once setImageSize triggers a redraw.
                if (imageSize > 0) {
                    Picasso.with(mContext)
                            .load(imageFile)
                            .error(R.drawable.default_error)
                            .resize(imageSize, imageSize)
                            .centerCrop()
                            .into(image);
                }
            }
        }
    }
}
