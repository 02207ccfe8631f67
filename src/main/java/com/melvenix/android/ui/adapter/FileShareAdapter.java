/*
 * Binds a list of DocEntry items, each a directory or a file, to reusable list rows. Directories,
 * and files whose fileInfo.isConcration is true, show a folder icon and an arrow, with no checkbox
 * or size. Other files show a type icon or an image thumbnail, plus size, owner, time and an
 * optional checkbox. The selection lives in selectedPositions: FileCheckClickListener edits it and
 * getView reads it back, so a row redrawn after scrolling keeps its checked look.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class FileShareAdapter extends BaseAdapter {

	/**
	 * The list is public and not copied, and the adapter reads the caller's list on every
	 * getCount, getItem and getView.
	 */
	public List<DocEntry> dirOrFiles;
	private LayoutInflater mInflater;
	private boolean showCheckbox;
	private Context context;
	/**
	 * Selected row positions are kept as decimal strings, so row 3 is stored as "3". Entries are
	 * tied to positions, not to DocEntry objects.
	 */
	List<String> selectedPositions = new ArrayList<String>();

	public FileShareAdapter(Context context, List<DocEntry> dirOrFiles,
			boolean showCheckbox) {

		super();

		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.dirOrFiles = dirOrFiles;
		this.showCheckbox = showCheckbox;
	}

	public class FileViewHolder {
		public TextView nameText;
		public ImageView iconView;
		public ImageView arrowView;
		public ImageView checkView;
		public TextView createTimeView;
		public TextView sizeView;
		public TextView ownerView;
		public TextView createTimeMinView;

		public FileViewHolder(View convertView) {
			nameText = (TextView) convertView.findViewById(R.id.fileName);
			iconView = (ImageView) convertView.findViewById(R.id.filType);
			arrowView = (ImageView) convertView.findViewById(R.id.nextDir);
			checkView = (ImageView) convertView.findViewById(R.id.share_file_item_iv_check);
			createTimeView = (TextView) convertView.findViewById(R.id.createTime);
			sizeView = (TextView) convertView.findViewById(R.id.fileSize);
			ownerView = (TextView) convertView.findViewById(R.id.tv_fileowner);
			createTimeMinView= (TextView) convertView.findViewById(R.id.createTimeMin);
		}
	}

	/**
	 * Returns the folder drawable whatever name is passed, so the directory branch and the
	 * folder-like file branch in getView get the same icon.
	 */
	private int getIconResId(String name) {
		return R.drawable.file_img_folder_normal;
	}

	/**
	 * Returns the live list, not a copy, so callers see later taps and can change the selection.
	 */
	public List<String> getSelectedPositions() {
		return this.selectedPositions;
	}

	public boolean isShowCheckbox() {
		return showCheckbox;
	}

	public void setShowCheckbox(boolean showCheckbox) {
		this.showCheckbox = showCheckbox;
	}

	@Override
	public int getCount() {
		return dirOrFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return dirOrFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fag_xtshare_file_item, null);
			holder = new FileViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
			// A recycled row may still carry the previous item's checked icon, tag and arrow, so
			// these are reset before binding. A selected row gets its check back further down.
			holder.checkView.setImageResource(R.drawable.common_select_uncheck);
			holder.checkView.setTag(null);
			holder.arrowView.setVisibility(View.GONE);
		}

		DocEntry docEntry = dirOrFiles.get(position);

		// Takes the folder-style branch for a directory, or for a file flagged isConcration. That
		// flag is read only when dirInfo is null.
		if (docEntry.dirInfo != null || docEntry.fileInfo.isConcration) {
			if (docEntry.dirInfo != null) {
				holder.nameText.setText(docEntry.dirInfo.boxName);
				// updateTime and time are decimal strings of a long, parsed with Long.parseLong,
				// which throws NumberFormatException on non-numeric text. The same value feeds
				// both the date view and the hour-minute view.
				holder.createTimeView.setText(DateUtils2.formatSlashDate(Long.parseLong(docEntry.dirInfo.updateTime)));
				holder.createTimeMinView
						.setText(DateUtils2.formatHourMinute(Long.parseLong(docEntry.dirInfo.updateTime)));
			} else {
				holder.nameText.setText(docEntry.fileInfo.fileName);
				holder.createTimeView.setText(DateUtils2.formatSlashDate(Long.parseLong(docEntry.fileInfo.time)));
				holder.createTimeMinView
						.setText(DateUtils2.formatHourMinute(Long.parseLong(docEntry.fileInfo.time)));
			}

			holder.checkView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.VISIBLE);

			int iconResId;

			if (docEntry.dirInfo != null) {
				iconResId = getIconResId(docEntry.dirInfo.boxName);

			} else {
				iconResId = getIconResId(docEntry.fileInfo.fileName);
			}

			holder.iconView.setImageResource(iconResId);
			holder.sizeView.setVisibility(View.GONE);
		} else {
			if (docEntry.fileInfo != null) {
				holder.nameText.setText(docEntry.fileInfo.fileName);

				if (showCheckbox) {
					holder.checkView.setVisibility(View.VISIBLE);
				} else {
					holder.checkView.setVisibility(View.GONE);
				}
				holder.arrowView.setVisibility(View.GONE);

				// The icon is chosen from the file extension and the encrypted flag.
				int iconResId = ImageUtils.getFileIconRes(docEntry.fileInfo.fileExt, false, docEntry.fileInfo.encrypted);
				// image files load a thumbnail, others show the type icon
				if (iconResId == R.drawable.file_icon_img_big
						|| iconResId == R.drawable.file_icon_img_small) {
					// Image types load a thumbnail URL, built from the file ID, into the icon view
					// with a fade, passing the type icon id along.
					ImageLoaderUtils.displayImageFade(
							ImageLoaderUtils.buildFileUrl(docEntry.fileInfo.fileID, "thumbnail"),
							holder.iconView,
							iconResId, false);
				} else {
					holder.iconView.setImageResource(iconResId);
				}

				holder.sizeView.setVisibility(View.VISIBLE);
				// length is turned into a string before it is formatted as a readable size.
				holder.sizeView.setText(StrUtils.formatFileSize(String
						.valueOf(docEntry.fileInfo.length)));
				holder.createTimeView.setText(DateUtils2.formatSlashDate(Long.parseLong(docEntry.fileInfo.time)));
				holder.createTimeMinView
						.setText(DateUtils2.formatHourMinute(Long.parseLong(docEntry.fileInfo.time)));
				// An empty owner name clears the text the recycled view already had.
				if (!StrUtils.isEmptyOrNullString(docEntry.fileInfo.ownerName)) {
					holder.ownerView.setText(docEntry.fileInfo.ownerName);
				} else {
					holder.ownerView.setText("");
				}

				// Restores the checked icon and a true tag for a selected row, so
				// FileCheckClickListener sees it as checked and unchecks it on the next tap.
				if (selectedPositions.contains(String.valueOf(position))) {
					holder.checkView
							.setImageResource(R.drawable.common_select_check);
					holder.checkView.setTag(true);
				}
			}
		}

		// A new listener is attached on every bind, because a recycled row may now show a
		// different position.
		holder.checkView.setOnClickListener(new FileCheckClickListener(this, position));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
