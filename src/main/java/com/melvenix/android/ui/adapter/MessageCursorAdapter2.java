/*
 * Shows statuses from a database cursor, one row per record, with each row's text taken from a
 * Status built by Status.fromCursor. The adapter starts with no cursor, so rows appear only once
 * one is supplied through the CursorAdapter methods. newView inflates each row, and bindView fills
 * it, creating the row's ViewHolder on its first bind.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.domain.Status;
import com.sysadex.enterprise.R;

public class MessageCursorAdapter2 extends CursorAdapter {
    private LayoutInflater mInflater;

    private ListView mListView;

    public MessageCursorAdapter2(Context context, ListView listView) {
        // Starts with no cursor and no auto-requery, so the list stays empty until a cursor is
        // changed or swapped in.
        super(context, null, false);
        // The context must be an Activity, because it is cast to obtain its layout inflater.
        mInflater = ((Activity) context).getLayoutInflater();
        mListView = listView;
    }

    /**
     * The holder is created lazily on first bind and cached in the view's tag, so later binds of a
     * recycled row skip the view lookups.
     */
    private ViewHolder getViewHolder(View item) {
        ViewHolder holder = (ViewHolder) item.getTag();
        if (holder == null) {
            holder = new ViewHolder(item);
            item.setTag(holder);
        }
        return holder;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = getViewHolder(view);
        Status status = Status.fromCursor(cursor);
        holder.nameView.setText(status.getText());
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public Status getMessage(int position) {
        // This moves the adapter's shared cursor, which then stays at the given position; bindView
        // receives the cursor already positioned by CursorAdapter.
        mCursor.moveToPosition(position);
        return Status.fromCursor(mCursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.fag_message_item, null);
    }

    private class ViewHolder {
        public ImageView photoView;

        public TextView nameView;

        public ViewHolder(View item) {
            photoView = (ImageView) item.findViewById(R.id.message_item_iv_photo1);
            nameView = (TextView) item
                    .findViewById(R.id.message_item_tv_name);
        }
    }
}
