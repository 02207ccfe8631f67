/*
 * Shows address-book entries as member rows, with an avatar, name, department and a marker for
 * entries with collect set. When the adapter is built with showTitle, each row also shows a
 * heading text taken from the entry, and the collect marker is hidden. Rows reuse
 * CommonMemberViewHolder for the shared member views.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.domain.AddressBookEntry;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

import java.util.List;

public class ColleagueAdapter extends BaseAdapter{
    
    private List<AddressBookEntry> colleagues;
    private Context mContext;
    private boolean showTitle = false;
    
    public ColleagueAdapter(Context mContext,List<AddressBookEntry> colleagues, boolean showTitle) {
        super();
        this.mContext = mContext;
        this.colleagues = colleagues;
        this.showTitle = showTitle;
    }

    /**
     * Every view is set on each bind, either shown or hidden, so a recycled row keeps nothing from
     * the entry it showed before.
     */
    private void bindView(ColleagueViewHolder holder,AddressBookEntry item ,int pos){
        String name = item.name;
        String deparment = item.department;
        holder.id = item.id;
        
        if(StringUtils.isNotEmpty(item.ProfileImageURL)){
            // The size parameter of 180 is added to the URL before loading. An empty URL falls
            // through to the placeholder image.
            String headUrl = ImageLoaderUtils.appendSpecParam(item.ProfileImageURL, 180);
            ImageLoaderUtils.displayImage(headUrl,holder.memberHolder.avatarView, R.drawable.common_img_userpic_normal);
        }else{
            ImageLoaderUtils.displayImage("",holder.memberHolder.avatarView, R.drawable.common_img_userpic_normal);
        }
        holder.memberHolder.rightIconView.setVisibility( item.collect ? View.VISIBLE : View.GONE);
        
        holder.memberHolder.nameView.setText(name);
        // The literal text "null" is treated the same as an empty department.
        if(StringUtils.isNotEmpty(deparment) && !"null".equals(deparment)){
            holder.memberHolder.departmentView.setText(deparment);
        }else{
            holder.memberHolder.departmentView.setText("");
        }
        
        if(showTitle){
            holder.memberHolder.rightIconView.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.stort);
            
            // The heading row is always shown for position 0. Later rows hide it when isProtected
            // is set.
            if(0 == pos){
                holder.titleLayout.setVisibility(View.VISIBLE);
            }else{
                holder.titleLayout.setVisibility(item.isProtected ? View.GONE : View.VISIBLE);
            }
        }
    }
    
    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged to refresh the list.
     */
    public void setColleagues(List<AddressBookEntry> colleagues){
        this.colleagues = colleagues;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, but getView reads the list directly, so it only works when
        // the list is non-null.
        return colleagues != null ? colleagues.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return colleagues != null ? colleagues.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColleagueViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.colleague_list_item, null);
            viewHolder = new ColleagueViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ColleagueViewHolder)convertView.getTag();
        }
        bindView(viewHolder, colleagues.get(position), position);
        
        return convertView;
    }
    
    /**
     * Adds the heading views on top of the shared member holder. id records which entry the row is
     * currently showing.
     */
    private class ColleagueViewHolder {
        LinearLayout titleLayout;
        TextView title;

        CommonMemberViewHolder memberHolder;
        String id;
        public ColleagueViewHolder(View view){
            titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            title = (TextView) view.findViewById(com.melvenix.lib.R.id.title);
            memberHolder = new CommonMemberViewHolder(view);
        }
    }
}
