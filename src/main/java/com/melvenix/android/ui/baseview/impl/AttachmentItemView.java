/*
 * Shows up to three attachments of a list in fixed rows, with an extra line for the rest, and
 * routes taps to an OnAttachmentClickListener. The base constructor inflates or reuses the layout
 * and calls attachView, which puts an AttachmentViewHolder into holder2.value. bindAttachments
 * then fills the rows from that holder and returns the same convertView. Row taps report indexes 0
 * to 2, and the extra line reports 3.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.domain.Attachment;
import com.melvenix.android.ui.baseview.BaseView;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

public class AttachmentItemView extends BaseView<ArrayList<Attachment>, AttachmentViewHolder> {

	public interface OnAttachmentClickListener {
		void onAttachmentClick(int position);
	}

	/**
	 * Assigned only after the base constructor returns, so it is still null while attachView runs;
	 * the click handlers read it when tapped.
	 */
	OnAttachmentClickListener listener = null;

	public AttachmentItemView(Context context, View convertView, int layoutId,
			OnAttachmentClickListener listener) {
		super(context, convertView, layoutId);
		this.listener = listener;
	}

	/**
	 * Picks an icon by the text from the last dot, lowercased: "Report.PDF" gives ".pdf" and the
	 * PDF icon, while an empty name, a name without a dot or an unlisted suffix keeps the blank
	 * icon.
	 */
	private int getFileIcon(String fileName) {
		int imageID = R.drawable.status_img_blank_normal;
		if (!StringUtils2.isEmpty(fileName)) {
			int index = fileName.lastIndexOf(".");
			if (index >= 0) {
				String suff = fileName.substring(index);
				if (!StringUtils2.isEmpty(suff)) {
					suff = suff.toLowerCase();
					if (suff.equals(".doc") || suff.equals(".docx")) {
						imageID = R.drawable.status_img_word_normal;
					} else if (suff.equals(".pdf")) {
						imageID = R.drawable.status_img_pdf_normal;
					} else if (suff.equals(".ppt") || suff.equals(".pptx")) {
						imageID = R.drawable.status_img_ppt_normal;
					} else if (suff.equals(".xls") || suff.equals(".xlsx")) {
						imageID = R.drawable.status_img_excel_normal;
					} else if (suff.equals(".txt")) {
						imageID = R.drawable.status_img_txt_normal;
					} else if (suff.equals(".rar") || suff.equals(".zip")) {
						imageID = R.drawable.status_img_zip_normal;
					}
				}
			}
		}
		return imageID;
	}

	public View bindAttachments(ArrayList<Attachment> attach) {
		int size = attach.size();
		LinearLayout layout[] = new LinearLayout[] { holder2.value.attachLayout1,
				holder2.value.attachLayout2, holder2.value.attachLayout3 };
		TextView text[] = new TextView[] { holder2.value.attachText1, holder2.value.attachText2,
				holder2.value.attachText3 };
		ImageView image[] = new ImageView[] { holder2.value.attachImage1,
				holder2.value.attachImage2, holder2.value.attachImage3 };
		// With 5 attachments the extra line shows a count of 2 beyond the three rows; with 3 or
		// fewer it is hidden.
		if (size > 3) {
			holder2.value.moreText.setVisibility(View.VISIBLE);
			holder2.value.moreText.setText("还有" + (size - 3) + "个文档，请点击查看");
			holder2.value.moreText.setOnClickListener(new MoreClickListener(this));
		} else {
			holder2.value.moreText.setVisibility(View.GONE);
		}
		// Stops at three because each view array holds three entries; each row's listener carries
		// its own index.
		for (int i = 0; i < size; i++) {
			if (i >= 3) {
				break;
			}
			Attachment a = attach.get(i);
			layout[i].setVisibility(View.VISIBLE);
			text[i].setText(a.getFileName());
			image[i].setImageResource(getFileIcon(a.getFileName()));
			layout[i].setOnClickListener(new AttachmentClickListener(this, i));
		}
		// Hides the unused rows from index 2 down to size: size 1 hides rows 2 and 1, size 0 hides
		// all three, and size 3 or more hides none.
		for (int k = 2; k >= size; k--) {
			layout[k].setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View buildView(ArrayList<Attachment> data) {
		return bindAttachments(data);
	}

	/**
	 * Called from the base constructor before this class's fields are set, so it only builds the
	 * holder from the view.
	 */
	public void attachView(View view) {
		holder2.value = new AttachmentViewHolder(view);
	}
}
