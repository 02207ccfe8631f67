/*
 * Finds the three attachment rows once by id, each a layout with an icon and a name, plus the
 * extra text line, so rebinding a reused row needs no further lookups. The fields are
 * package-private so AttachmentItemView can place each group into arrays indexed 0 to 2.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.ViewHolder;
import com.sysadex.enterprise.R;

public class AttachmentViewHolder extends ViewHolder {

	LinearLayout attachLayout1;
	ImageView attachImage1;
	TextView attachText1;

	LinearLayout attachLayout2;
	ImageView attachImage2;
	TextView attachText2;

	LinearLayout attachLayout3;
	ImageView attachImage3;
	TextView attachText3;

	TextView moreText;

	public AttachmentViewHolder(View view) {
		super(view);

		attachLayout1 = (LinearLayout) view.findViewById(R.id.attach_layout1);
		attachImage1 = (ImageView) view.findViewById(R.id.attach_image1);
		attachText1 = (TextView) view.findViewById(R.id.attach_text1);

		attachLayout2 = (LinearLayout) view.findViewById(R.id.attach_layout2);
		attachImage2 = (ImageView) view.findViewById(R.id.attach_image2);
		attachText2 = (TextView) view.findViewById(R.id.attach_text2);

		attachLayout3 = (LinearLayout) view.findViewById(R.id.attach_layout3);
		attachImage3 = (ImageView) view.findViewById(R.id.attach_image3);
		attachText3 = (TextView) view.findViewById(R.id.attach_text3);

		// The line that counts the attachments beyond the third and reports index 3 when tapped.
		moreText = (TextView) view.findViewById(R.id.attach_text);

	}

}
