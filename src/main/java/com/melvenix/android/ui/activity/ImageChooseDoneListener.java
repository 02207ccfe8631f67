package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Sends the chosen images back to the caller, with the original-size choice.
 */
class ImageChooseDoneListener implements View.OnClickListener {
    final MultiImageChooseActivity activity;

    ImageChooseDoneListener(MultiImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra(MultiImageChooseActivity.EXTRA_RESULT, MultiImageChooseActivity.selectedImages);
        intent.putExtra(MultiImageChooseActivity.EXTRA_RESULT_ORIGINAL, MultiImageChooseActivity.resultOriginal);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
