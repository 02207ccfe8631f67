/*
 * Handles the reply that lists the property options. On a 200 code it keeps the full item list on
 * the activity, ends the loading state and fills the list view with the names of entries whose
 * number is not the empty string. Any other code shows the error state.
 */
package com.sysadex.enterprise.ui.company;

import android.widget.ArrayAdapter;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiListResponse;
import com.sysadex.enterprise.model.company.PropertyItem;

import java.util.ArrayList;

import org.json.JSONObject;

class CompanyPropertySelectLoadSuccessListener implements HttpUtils.SuccessListener {

    final CompanyPropertySelectActivity selectActivity;

    CompanyPropertySelectLoadSuccessListener(CompanyPropertySelectActivity selectActivity) {
        this.selectActivity = selectActivity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        ApiListResponse<PropertyItem> response = ApiListResponse.fromJson(json.toString(), PropertyItem.class);
        if (response.getCode() == 200) {
            selectActivity.items = response.getData();
            selectActivity.loadingLayout.setLoading(false);

            // Collect the names of the items that have a number
            selectActivity.data = new ArrayList<>();
            for (PropertyItem item : selectActivity.items) {
                // A null number also passes this test. The item click listener uses the same test
                // to turn a row position back into an item index, so the two tests must stay in
                // step.
                if (!"".equals(item.getNumber())) {
                    selectActivity.data.add(item.getName());
                }
            }
            selectActivity.listView.setAdapter(new ArrayAdapter<String>(selectActivity, android.R.layout.simple_list_item_1, selectActivity.data));
        } else {
            selectActivity.loadingLayout.showError();
        }
    }
}
