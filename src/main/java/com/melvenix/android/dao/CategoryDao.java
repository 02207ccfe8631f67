/*
 * Abstract base for DAOs tied to an optional category string. It declares the typed find, update,
 * delete and bulk-save operations and a CursorLoader factory, which each subclass implements on
 * top of ProviderDao.
 */
package com.melvenix.android.dao;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import java.util.List;

public abstract class CategoryDao<T> extends ProviderDao {

    /**
     * Stays null when the one-argument constructor is used; subclasses read it directly.
     */
    protected String mCategory;

    public CategoryDao(Context context) {
        super(context);
    }

    public CategoryDao(Context context, String category) {
        super(context);
        mCategory = category;
    }

    public String getCategory() {
        return mCategory;
    }

    public abstract T findById(String id);

    public abstract int update(T t);

    public abstract int deleteById(int id);

    public abstract void saveAll(List<T> list);

    public abstract int deleteAll();

    public abstract CursorLoader createLoader();

    public abstract int deleteEntity(T t);
}
