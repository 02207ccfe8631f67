/*
 * Maps a tapped row of the filtered property list back to its entry in the full item list. It then
 * stores that entry's name and number on the activity and commits.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;
import android.widget.AdapterView;

class CompanyPropertySelectItemClickListener implements AdapterView.OnItemClickListener {

    final CompanyPropertySelectActivity selectActivity;

    CompanyPropertySelectItemClickListener(CompanyPropertySelectActivity selectActivity) {
        this.selectActivity = selectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list shows only the items that have a number, so position counts those alone.
        int index = -1;
        int shown = -1;
        // Example: numbers "", "A", "", "B" with position 1 give index 3. The position must be
        // below the count of numbered items, or get throws.
        while (shown < position) {
            if (!"".equals(selectActivity.items.get(++index).getNumber())) {
                shown++;
            }
        }
        selectActivity.keyLabel = selectActivity.items.get(index).getName();
        selectActivity.value = selectActivity.items.get(index).getNumber();
        selectActivity.commit();
    }
}
