/*
 * Binds rows of a category cursor to list items that show a logo, a name and an optional note. The
 * adapter starts with a null cursor and rows appear only once CursorAdapter is given one. getView
 * reuses a recycled view only when its id matches the category item id, newView inflates a fresh
 * row, and bindView fills it through a holder cached in the view's tag. getItem turns a row into
 * an AppCategory by moving the shared cursor.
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
import android.widget.TextView;

import com.melvenix.android.dao.AppCategoryDao;
import com.melvenix.android.domain.AppCategory;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;

public class AppCategoryAdapter extends CursorAdapter {

    private LayoutInflater mInflater;

    private AppCategoryDao categoryDao;

    public AppCategoryAdapter(Activity activity, AppCategoryDao categoryDao) {
        // A null cursor with false for auto-requery means nothing shows until a cursor is swapped
        // in.
        super(activity, null, false);

        mInflater = LayoutInflater.from(activity);
        this.categoryDao = categoryDao;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder is built once per inflated view and kept in its tag, so later binds of the
        // same recycled view skip the findViewById lookups.
        CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
        if (holder == null) {
            holder = new CategoryViewHolder(view);
            view.setTag(holder);
        }

        AppCategory category = AppCategory.fromCursor(cursor);
        ImageLoaderUtils.displayImageResource(category.categoryLogo, holder.logoView, R.drawable.app_img_app_normal);
        holder.nameView.setText(category.categoryName);

        // An empty note hides the detail line with GONE so the row collapses; a non-empty note
        // must set VISIBLE again because a recycled view may still be hidden from an earlier row.
        if (StringUtils2.isEmpty(category.categoryNote)) {
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(category.categoryNote);
        }
    }

    @Override
    public Object getItem(int position) {
        // A negative position returns null without touching the cursor; otherwise the cursor that
        // bindView also reads is moved to that position.
        if (position < 0) {
            return null;
        }
        mCursor.moveToPosition(position);
        return AppCategory.fromCursor(mCursor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null view or one whose id is the category item id is passed on for recycling; any
        // other view is dropped by passing null, which makes CursorAdapter call newView.
        if (convertView == null || convertView.getId() == R.id.app_category_list_item) {
            return super.getView(position, convertView, parent);
        } else {
            // bad convert view, cannot recycle, so we have to create a new one
            return super.getView(position, null, parent);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null root gives the row no parent layout params; the list assigns its
        // own when the row is added.
        return mInflater.inflate(R.layout.fag_app_category_list_item, null);
    }

    private class CategoryViewHolder {
        public ImageView logoView;
        public TextView nameView;
        public TextView detailView;

        public CategoryViewHolder(View view) {
            logoView = (ImageView) view.findViewById(R.id.app_category_list_item_logo);
            nameView = (TextView) view.findViewById(R.id.app_category_list_item_tv_name);
            detailView = (TextView) view.findViewById(R.id.app_category_list_item_tv_detail);
        }
    }

}
