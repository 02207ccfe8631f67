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
        selectActivity.keyLabel = selectActivity.items.get(position + 1).getName();
        selectActivity.value = selectActivity.items.get(position + 1).getNumber();
        selectActivity.commit();
    }
}
