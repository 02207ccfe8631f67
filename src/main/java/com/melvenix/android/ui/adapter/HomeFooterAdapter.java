/*
 * Supplies the five fixed labels of the home screen's bottom menu, one cell per label in array
 * order. getItem returns the label string, and only the label text is bound to the cell.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysadex.enterprise.R;

/**
 * 首页的底部菜单
 */
public class HomeFooterAdapter extends BaseAdapter {

    /**
     * The array length sets getCount, so each label added here adds a cell.
     */
    private final String[] labels = {"动态", "消息", "工作", "同事", "应用"};
    private Context mContext;

    public HomeFooterAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its views are cached in its tag; a recycled cell reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.act_home_footer_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.home_footer_iv_icon);
            holder.partView = (TextView) convertView.findViewById(R.id.home_footer_tv_part);
            holder.tipsView = (TextView) convertView.findViewById(R.id.home_footer_tv_tips);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.partView.setText(labels[position]);
        return convertView;
    }

    private class ViewHolder {
        ImageView iconView;
        TextView partView;
        TextView tipsView;
    }
}
