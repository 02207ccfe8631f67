/*
 * Lists saved login profiles by name, reusing row views through a ViewHolder kept in each row's
 * tag. Each bind attaches a fresh LoginPersonClickListener to the footer image, so a tap reports
 * the row's current position back to the hosting activity.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.Profile;
import com.sysadex.enterprise.R;

import java.util.List;

public class LoginPersonAdapter extends ArrayAdapter<Profile> {

    private List<Profile> persons;
    /**
     * Package-visible so LoginPersonClickListener can reach the host activity, which must be an
     * XauthLoginActivity or the cast in the click handler fails.
     */
    Activity activity;

    public LoginPersonAdapter(Activity context, List<Profile> objects){
        super(context, 0, objects);
        this.persons = objects;
        this.activity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.loginperson_list_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.loginPersonName);
            holder.footerImage = (ImageView)convertView.findViewById(R.id.imgUserFooter);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.nameView.setText(persons.get(position).name);
        // A new listener on every bind, so a recycled row reports its new position rather than the
        // one it was first built for.
        holder.footerImage.setOnClickListener(new LoginPersonClickListener(this, position));
        return convertView;
    }

    public static class ViewHolder{
        public TextView nameView;
        public ImageView footerImage;

    }
}
