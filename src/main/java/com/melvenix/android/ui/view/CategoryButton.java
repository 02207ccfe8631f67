/*
 * Keeps paired normal and selected values for background color, text color and icon, and applies
 * one set or the other through reset() and select() using the inherited setters. Click listeners
 * are wrapped together with the button before they reach the superclass. A ResetListener can be
 * stored for later use, and CategoryView does this when it adds the button.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sysadex.enterprise.R;

public class CategoryButton extends TimelineTypeButton {

    private int backgroundColorNormalResID;

    private int backgroundColorSelectedResID;
    private int iconNormalResID;
    private int iconSelectedResID;
    private int textColorNormalResID;
    private int textColorSelectedResID;

    ResetListener resetListener;


    public CategoryButton(Context context) {
        super(context);
    }

    public CategoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root of the category item layout must be a CategoryButton or the cast throws
     * ClassCastException; because the root is inflated with no parent, its XML layout params are
     * not applied.
     */
    public static CategoryButton inflate2(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        CategoryButton view = (CategoryButton)inflater.inflate(R.layout.category_item, null);

        return view;
    }

    public int getBackgroundColorNormalResID() {
        return backgroundColorNormalResID;
    }

    public int getBackgroundColorSelectedResID() {
        return backgroundColorSelectedResID;
    }

    public int getIconNormalResID() {
        return iconNormalResID;
    }

    public int getIconSelectedResID() {
        return iconSelectedResID;
    }

    public int getTextColorNormalResID() {
        return textColorNormalResID;
    }

    public int getTextColorSelectedResID() {
        return textColorSelectedResID;
    }

    /**
     * All three values are zero until their setters run, so the setters must be called before
     * reset or select.
     */
    public void reset(){

        setBackgroundColor(backgroundColorNormalResID);
        setTextColor(textColorNormalResID);
        setIconResource(iconNormalResID);

    }

    /**
     * Mirror of reset using the selected values; nothing here records which state is active.
     */
    public void select(){

        setBackgroundColor(backgroundColorSelectedResID);
        setTextColor(textColorSelectedResID);
        setIconResource(iconSelectedResID);

    }

    public void setBackgroundColorNormalResID(int backgroundColorNormalResID) {
        this.backgroundColorNormalResID = backgroundColorNormalResID;
    }

    public void setBackgroundColorSelectedResID(int backgroundColorSelectedResID) {
        this.backgroundColorSelectedResID = backgroundColorSelectedResID;
    }

    public void setIconNormalResID(int iconNormalResID) {
        this.iconNormalResID = iconNormalResID;
    }

    public void setIconSelectedResID(int iconSelectedResID) {
        this.iconSelectedResID = iconSelectedResID;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Every non-null listener is wrapped together with this button, including one passed in again.
        if (l != null) {
            l = new CategoryButtonClickListener(this, l);
        }
        super.setOnClickListener(l);
    }

    /**
     * Kept in a package-visible field; this class does not call it itself.
     */
    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    public void setTextColorNormalResID(int textColorNormalResID) {
        this.textColorNormalResID = textColorNormalResID;
    }

    public void setTextColorSelectedResID(int textColorSelectedResID) {
        this.textColorSelectedResID = textColorSelectedResID;
    }

    /**
     * A callback with a single reset action; CategoryView supplies one per button through
     * CategoryResetForwarder.
     */
    public static interface ResetListener {
        public abstract void reset();
    }
}
