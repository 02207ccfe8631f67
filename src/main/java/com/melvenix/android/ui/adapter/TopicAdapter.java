/*
 * Lists topics as "#name#" rows, inflating each row once and recycling it through a ViewHolder,
 * using the activity and items fields inherited from BaseListAdapter2.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenix.android.domain.Topic;
import com.sysadex.enterprise.R;

public class TopicAdapter extends BaseListAdapter2<Topic> {

    public TopicAdapter(Activity activity) {
        super(activity);
    }

    public static class ViewHolder {
        public TextView nameView;

        public String trend_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            view = ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.topic_view_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The holder keeps the topic id and the name view's tag keeps the bare name. For a topic
        // named "travel", the row reads "#travel#" while the tag holds "travel", so both stay
        // available without stripping the hash marks.
        holder.trend_id = items.get(position).getId();
        holder.nameView.setTag(items.get(position).getName());
        holder.nameView.setText("#" + items.get(position).getName() + "#");

        return view;
    }
}
