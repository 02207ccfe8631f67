/*
 * Cursor adapter that hands row creation and binding to a pluggable CursorViewBinder, so callers
 * supply the view logic without subclassing.
 */
package com.dornemex.eas.eclite.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public class CursorDelegateAdapter extends CursorAdapter {
    private CursorViewBinder binder;

    public CursorDelegateAdapter(Context context, Cursor c){
        super(context, c);
    }

    /**
     * Must be set before the list asks for rows; with no binder, newView and bindView throw
     * NullPointerException.
     */
    public void setBinder(CursorViewBinder binder) {
        this.binder = binder;
    }

    /**
     * newView creates a row for the cursor's current position. bindView fills an existing row from
     * the cursor, whether that row is new or recycled.
     */
    public static interface CursorViewBinder {
        void bindView(View view, Context context, Cursor cursor);

        View newView(Context context, Cursor cursor, ViewGroup parent);
    }

    public CursorViewBinder getBinder() {
        return binder;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        binder.bindView(view, context, cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return binder.newView(context, cursor, parent);
    }
}
