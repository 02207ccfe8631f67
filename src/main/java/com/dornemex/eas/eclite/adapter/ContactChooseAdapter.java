/*
 * Adapter that shows each invited contact as a single row holding only its name, inflating the row
 * layout when the list offers no recycled view.
 */
package com.dornemex.eas.eclite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.InvitedContact;

import java.util.List;

public class ContactChooseAdapter extends BaseAdapter {

    private Context context;
    private List<InvitedContact> items;

    public ContactChooseAdapter(Context context, List<InvitedContact> items) {
        super();
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference without notifying, so the caller triggers the refresh.
     */
    public void setItems(List<InvitedContact> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows; getItem and getView still
        // index the list directly.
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
        View target = convertView;
        if (target == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            target = inflater.inflate(R.layout.eclite_phone_contact_choose_item, null);
        }

        // Looked up on every call, because no holder is cached on the row.
        TextView nameText = (TextView) target.findViewById(R.id.screen_name);
        nameText.setText(items.get(position).getName());
        return target;
    }
}
