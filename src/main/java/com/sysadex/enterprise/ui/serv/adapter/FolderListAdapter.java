/*
 * Backs a folder list whose position 0 is a synthetic "all images" row, so folder i sits at
 * position i + 1. Covers load through Picasso, resized to a coverSize square and center-cropped.
 * selectedPosition marks one row with a visible indicator, and setData and setSelectedPosition
 * trigger redraws.
 */
package com.sysadex.enterprise.ui.serv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.model.ImageFolder;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount is 1 (just the all-images row) before setData is
     * called.
     */
    private List<ImageFolder> folders = new ArrayList<>();
    /**
     * Default 0 means the all-images row starts selected.
     */
    int selectedPosition = 0;//选中状态
    private Context mContext;
    private LayoutInflater mInflater;
    int coverSize;

    public FolderListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The pixel size is read once here and used for every cover resize.
        coverSize = this.mContext.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * 符合条件的图片总数(多个文件夹)
     */
    private int getTotalImageCount() {
        // The count is the sum over all folders; for example, folders with 3 and 5 images give 8.
        int count = 0;

        if (folders != null && folders.size() > 0) {
            for (ImageFolder folder : folders) {
                count += folder.images.size();
            }
        }
        return count;
    }

    /**
     * 当前选中文件夹
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // The extra row is the all-images entry at position 0.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for position 0, since that row has no ImageFolder.
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_item_folder, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            // Recycled rows carry the holder set as their tag by the FolderViewHolder constructor.
            holder = (FolderViewHolder) convertView.getTag();
        }

        if (null != holder) {
            // Row 0 shows the total across folders and borrows the first folder's cover as its
            // image.
            if (0 == position) {
                holder.name.setText("所有图片");
                holder.size.setText(getTotalImageCount() + "张");
                // With no folders, no cover load is started for row 0.
                if (folders.size() > 0) {
                    ImageFolder f = folders.get(0);
                    Picasso.with(mContext)
                            .load(new File(f.cover.path))
                            .placeholder(R.drawable.default_error)
                            .resize(coverSize, coverSize)
                            .centerCrop()
                            .into(holder.cover);
                }
            } else {
                holder.bind(getFolder(position));
            }

	        // Exactly one row shows the indicator: the one equal to selectedPosition.
	        if (selectedPosition == position) {
		        holder.indicator.setVisibility(View.VISIBLE);
	        } else {
		        holder.indicator.setVisibility(View.INVISIBLE);
	        }
        }
        return convertView;
    }

    public ImageFolder getFolder(int i) {
        // Position 0 is the all-images row, so folder lookups shift down by one; for example,
        // position 2 returns folders.get(1).
        if (i == 0) {
	        return null;
        }
        return folders.get(i - 1);
    }

    /**
     * 选中状态
     */
    public void setSelectedPosition(int position) {
        // Redraws only when the selection really changes.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setData(List<ImageFolder> folders) {
        if (null != folders && folders.size() > 0) {
            // The caller's list is kept by reference, not copied.
            this.folders = folders;
        } else {
            // Clearing in place empties whatever list was stored before, including one an earlier
            // caller passed in.
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView size;
        ImageView indicator;

        FolderViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            // Storing the holder as the view's tag lets getView reuse it for recycled rows.
            view.setTag(this);
        }

        /**
         * Unlike row 0, which uses a placeholder, folder rows show the error drawable only when
         * loading fails.
         */
        void bind(ImageFolder folder) {
            name.setText(folder.name);
            size.setText(folder.images.size() + "张");
            Picasso.with(mContext).load(new File(folder.cover.path))
                    .error(R.drawable.default_error)
                    .resize(coverSize, coverSize)
                    .centerCrop()
                    .into(cover);
        }
    }
}
