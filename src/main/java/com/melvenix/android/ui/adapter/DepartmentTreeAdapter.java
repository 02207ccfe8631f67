/*
 * Adapter for a row of department path items: each position shows one OrganizationTreeResponse
 * name, styled by whether it is the first, last or a middle entry. Clicks on a row go through a
 * DepartmentItemClickListener to the listener set with setOnDepartmentClickListener, and a shared
 * enabled flag turns row clicking on or off at the next bind.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornemex.eas.eclite.openaccess.OrganizationTreeResponse;
import com.sysadex.enterprise.R;

import java.util.List;

public class DepartmentTreeAdapter extends BaseAdapter {
    
    public interface OnDepartmentClickListener {
        void onItemClick(OrganizationTreeResponse d, int position);
    }
    
    private Context context;
    List<OrganizationTreeResponse> departments;
    private LayoutInflater mInflater;
    
    OnDepartmentClickListener listener = null;
    private boolean clickEnabled = true;
    
    public DepartmentTreeAdapter(Context context,
            List<OrganizationTreeResponse> departments) {
        this.context = context;
        this.departments = departments;
        mInflater = LayoutInflater.from(context);
    }
    
    /**
     * Keeps the given list by reference and redraws all rows.
     */
    public void setDepartments(List<OrganizationTreeResponse> departments) {
        this.departments = departments;
        notifyDataSetChanged();
    }
    
    public boolean isClickEnabled(){
    	return clickEnabled;
    }
    
    public void setOnDepartmentClickListener(OnDepartmentClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * Does not notify; the flag is applied to rows only as getView binds them again, so call
     * notifyDataSetChanged or setDepartments for it to show.
     */
    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }
    
    @Override
    public int getCount() {
        return departments.size();
    }
    
    @Override
    public Object getItem(int i) {
        return departments.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        DepartmentViewHolder holder;
        // Rows are inflated once with parent for layout params, then reused through the holder
        // stored in the view tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.department_tree_item, parent, false);
            holder = new DepartmentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (DepartmentViewHolder) view.getTag();
        }
        OrganizationTreeResponse dept = departments.get(i);
        // A null department leaves the name as it was, so a reused row keeps its previous text.
        if (dept != null) {
            holder.nameView.setText(dept.getName());
        }
        
        // Index 0 is checked first, so a single-item list styles its only row as the first item.
        // With three items, index 0 gets no arrow and the primary color, index 2 gets the
        // secondary color with no background or arrow, and index 1 shows the arrow.
        if (0 == i) {
            holder.arrowView.setVisibility(View.GONE);
            holder.nameView
                    .setTextColor(context.getResources().getColor(R.color.primary_fc1));
            holder.backgroundView.setBackgroundResource(R.drawable.selector_navor_horizionlistview_item);
        } else if (i == getCount() - 1) {
            holder.nameView
                    .setTextColor(context.getResources().getColor(R.color.secondary_fc2));
            holder.backgroundView.setBackground(null);
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.nameView
                    .setTextColor(context.getResources().getColor(R.color.primary_fc1));
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.backgroundView.setBackgroundResource(R.drawable.selector_navor_horizionlistview_item);
        }
        // when clicks are disabled, disable all the clicks on these
        // items, the last element in the list included.
        if (clickEnabled) {
            holder.backgroundView.setClickable(true);
        	holder.backgroundView.setEnabled(true);
        	holder.backgroundView.setFocusable(true);
        } else {
            holder.backgroundView.setClickable(false);
    	    holder.backgroundView.setEnabled(false);
    	    holder.backgroundView.setFocusable(false);
        }
        
        // A new listener is set on every bind so a reused row always reports its current position.
        holder.backgroundView.setOnClickListener(new DepartmentItemClickListener(this, i));
        return view;
    }
    
    class DepartmentViewHolder {
        TextView nameView;
        View arrowView;
        View backgroundView;
        public DepartmentViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_depname);
            arrowView = view.findViewById(R.id.iv_arrow);
            backgroundView = view.findViewById(R.id.ll_dept_tree_bg);
        }
    }
}
