/*
 * Toggles row selection in the downloaded list: tapping another row selects it, and tapping the
 * selected row clears the selection.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class DownloadedAnnexItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadedAnnexActivity outerActivity;

    DownloadedAnnexItemClickListener(DownloadedAnnexActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (outerActivity.selectedPosition != position) {
            outerActivity.selectedPosition = position;
        } else {
            // -1 marks that no row is selected.
            outerActivity.selectedPosition = -1;
        }
        // Redraws the list so the adapter picks up the new selectedPosition.
        outerActivity.adapter.notifyDataSetChanged();
    }
}
