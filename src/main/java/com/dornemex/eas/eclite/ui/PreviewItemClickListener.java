/*
 * Item click handler that opens the profile of the person at the tapped position in the preview
 * activity's personList.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.image.ImageData;
import com.dornemex.eas.eclite.model.Person;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {
    final FilePreviewActivity activity;

    PreviewItemClickListener(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes personList directly, so the adapter must show that same list. Each
        // entry is passed on as a PhotoInfo, so entries must be of that type.
        if (this.activity.personList != null && !this.activity.personList.isEmpty()) {
            this.activity.openUserProfile(this.activity.personList.get(position).id, (ImageData.PhotoInfo) this.activity.personList.get(position));
        }
    }
}
