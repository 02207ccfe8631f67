/*
 * List adapter over a list of Network2 companies that it holds by reference; each row is inflated
 * once, reused when the list view passes it back, and filled by the CompanyPresenter obtained for
 * that row view. Row ids equal positions.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.domain.Network2;
import com.melvenix.android.ui.baseview.impl.CompanyPresenter;
import com.sysadex.enterprise.R;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Network2> companies;

    public CompanyAdapter(Context context, List<Network2> companies) {
        mInflater = LayoutInflater.from(context);
        this.companies = companies;
    }

    public Network2 getCompany(int position) {
        return companies.get(position);
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return getCompany(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.act_find_company_item, null);
        // Binding runs on reused rows too, so the presenter must overwrite every field shown for
        // the company at this position.
        CompanyPresenter.getInstance(convertView).bindCompany(position, companies.get(position));
        return convertView;
    }
}
