/*
 * Opens the multi-image preview activity for one row's photos, starting at the tapped picture. The
 * picture index comes from the clicked view's tag.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.ui.activity.MultiImageChoosePreviewActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
		SignRecordAdapter adapter;
		ArrayList<ImageMessage> images;
		
		PhotoClickListener(SignRecordAdapter instance, ArrayList<ImageMessage> images) {
			adapter = instance; this.images = images;
		}

		@Override
		public void onClick(View view) {
			// The tag must hold an Integer, since unboxing a missing tag fails here.
			int pos = (Integer)view.getTag();
			Intent intent = new Intent(adapter.activity, MultiImageChoosePreviewActivity.class);
			// toGalleryItems keeps the order of images, so pos selects the same picture in the
			// preview.
			intent.putExtra("datas", adapter.toGalleryItems(images));
			intent.putExtra("position", pos);
			intent.putExtra("extra_all_images", false);
			intent.putExtra("max", 9);
			intent.putExtra("bottombarhide", true);
			intent.putExtra("titlebarhide", true);
			adapter.activity.startActivity(intent);
		}
	}
