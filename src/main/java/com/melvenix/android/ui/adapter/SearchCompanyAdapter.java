/*
 * Adapter for company search results: each row shows a Network2 company's name with the current
 * keyword passed to AppUtils.highlightKeyword. The company list is held by reference and row views
 * are reused through a view holder kept in the tag.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.Network2;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;

import java.util.List;

public class SearchCompanyAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Network2> companies;

    /**
     * Null until setKeyword is called, and passed to the highlighter as it is.
     */
    private String keyword = null;

    public SearchCompanyAdapter(Context context, List<Network2> companies) {
        mInflater = LayoutInflater.from(context);
        this.companies = companies;
    }

    /**
     * Throws for positions outside the list, as List.get does.
     */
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
        CompanySearchViewHolder holder;
        // The three views are looked up once per inflated row; binding below sets only the result
        // text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.act_find_company_search_item, null);
            holder = new CompanySearchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompanySearchViewHolder) convertView.getTag();
        }
        Network2 company = companies.get(position);
        AppUtils.highlightKeyword(holder.resultView, company
                .networkName, keyword);
        return convertView;
    }

    /**
     * Does not notify; rows pick up the new keyword when they are next bound, so call
     * notifyDataSetChanged after changing it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private class CompanySearchViewHolder {
        TextView resultView;
        TextView countView;
        ImageView arrowView;

        public CompanySearchViewHolder(View view) {
            resultView = (TextView) view.findViewById(R.id.find_company_search_item_tv_result);
            countView = (TextView) view.findViewById(R.id.find_company_search_item_tv_count);
            arrowView = (ImageView) view.findViewById(R.id.find_company_h_right);
        }
    }
}
