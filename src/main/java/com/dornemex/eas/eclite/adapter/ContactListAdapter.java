/*
 * Adapter for a checkable list of invited contacts. Each row shows the contact name and a check
 * image whose drawable follows the contact's checked flag. Row views keep a ContactViewHolder in
 * their tag, so the child views are looked up once per inflated row. The list is held as given, so
 * a contact checked elsewhere shows its new state once notifyDataSetChanged is called.
 */
package com.dornemex.eas.eclite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.InvitedContact;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {

    private Context context;
    private List<InvitedContact> items;

    public String type = "";

    private LayoutInflater mInflater;

    private SectionIndexer sectionIndexer;

    public ContactListAdapter(Context context, List<InvitedContact> items) {
        super();
        this.context = context;
        this.items = items;

        // Resolved once here and reused for every inflated row.
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<InvitedContact> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final InvitedContact item = items.get(position);

        ContactViewHolder holder;
        if (convertView == null) {
            // Inflated against parent with attachToRoot false, so the row gets the list's layout
            // params without being added to it.
            convertView = mInflater.inflate(R.layout.eclite_phonepeople_list_item, parent, false);
            holder = new ContactViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.numberView = (TextView) convertView.findViewById(R.id.number);
            holder.checkView = (ImageView) convertView.findViewById(R.id.is_checked);
            holder.invitedTipsView = (TextView) convertView.findViewById(R.id.tv_invited_tips);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();

            // A recycled view that carries no holder tag is replaced by a freshly inflated row
            // instead of failing on null fields.
            if (holder == null) {
                convertView = mInflater.inflate(R.layout.eclite_phonepeople_list_item, parent, false);
                holder = new ContactViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.numberView = (TextView) convertView.findViewById(R.id.number);
                holder.checkView = (ImageView) convertView.findViewById(R.id.is_checked);
                holder.invitedTipsView = (TextView) convertView.findViewById(R.id.tv_invited_tips);
                convertView.setTag(holder);
            }
        }

        holder.nameView.setText(item.getName());
        holder.numberView.setText(item.getNumber());
        // The number is bound but hidden on every row, and the invited tip is hidden too; only the
        // name and the check image stay visible.
        holder.numberView.setVisibility(View.GONE);
        holder.checkView.setVisibility(View.VISIBLE);
        holder.invitedTipsView.setVisibility(View.GONE);
        // Both branches set a drawable, so a recycled row never keeps the previous contact's check
        // state.
        if (items.get(position).isChecked()) {
            holder.checkView.setBackgroundResource(R.drawable.common_select_check);
        } else {
            holder.checkView.setBackgroundResource(R.drawable.common_select_uncheck);
        }
        return convertView;
    }

    /**
     * Caches the child views of one row and is stored as that row's tag.
     */
    public class ContactViewHolder {
        public TextView nameView;
        public TextView numberView;
        public ImageView checkView;
        public TextView invitedTipsView;
        public String id;
    }

}
