/*
 * Fills a message-plus-three-buttons dialog layout from a ButtonTips value. attachView stores a
 * holder in holder2.value, and buildView reads that holder to set the message and button texts,
 * hiding any whose string is blank. It then attaches one click listener per button, and each
 * listener forwards to the listener field. It returns the inflated root for DialogManager to show.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;

import com.melvenix.android.domain.ButtonTips;
import com.melvenix.android.ui.baseview.BaseView;

public class DialogButtonsView extends BaseView {

    /**
     * Read by the button click listeners at press time; may be null.
     */
    ButtonListener listener;

    public DialogButtonsView(Context context, View parent, int layoutId, ButtonListener listener) {
        super(context, parent, layoutId);
        this.listener = listener;
    }

    @Override
    public View buildView(Object data) {
        return buildView((ButtonTips) data);
    }

    @Override
    public void attachView(View target) {
        // buildView casts holder2.value to this holder type, so it depends on this method having
        // run on the target view.
        holder2.value = new DialogButtonsViewHolder(target);
    }

    public View buildView(ButtonTips buttonTips) {
        String tips = buttonTips.getTips();
        String btnStr1 = buttonTips.getBtnStr1();
        String btnStr2 = buttonTips.getBtnStr2();
        String btnStr3 = buttonTips.getBtnStr3();
        // Blank means null or only whitespace; such a message hides the text view, and a non-blank
        // one only sets the text without making it visible again.
        if (tips == null || tips.trim().length() == 0) {
            ((DialogButtonsViewHolder)holder2.value).tipsText.setVisibility(View.GONE);
        } else {
            ((DialogButtonsViewHolder)holder2.value).tipsText.setText(tips);
        }
        // The first two buttons are set visible or gone explicitly on each build, so a reused view
        // reflects the current strings.
        if (btnStr1 == null || btnStr1.trim().length() == 0) {
            ((DialogButtonsViewHolder)holder2.value).button1.setVisibility(View.GONE);
        } else {
            ((DialogButtonsViewHolder)holder2.value).button1.setVisibility(View.VISIBLE);
            ((DialogButtonsViewHolder)holder2.value).button1.setText(btnStr1);
        }
        if (btnStr2 == null || btnStr2.trim().length() == 0) {
            ((DialogButtonsViewHolder)holder2.value).button2.setVisibility(View.GONE);
        } else {
            ((DialogButtonsViewHolder)holder2.value).button2.setVisibility(View.VISIBLE);
            ((DialogButtonsViewHolder)holder2.value).button2.setText(btnStr2);
        }

        // The divider is tied to the third button, so a blank third label hides both, leaving a
        // two-button row.
        if (btnStr3 == null || btnStr3.trim().length() == 0) {
            ((DialogButtonsViewHolder)holder2.value).divider.setVisibility(View.GONE);
            ((DialogButtonsViewHolder)holder2.value).button3.setVisibility(View.GONE);
        } else {
            ((DialogButtonsViewHolder)holder2.value).divider.setVisibility(View.VISIBLE);
            ((DialogButtonsViewHolder)holder2.value).button3.setVisibility(View.VISIBLE);
            ((DialogButtonsViewHolder)holder2.value).button3.setText(btnStr3);
        }

        ((DialogButtonsViewHolder)holder2.value).button1.setOnClickListener(new DialogButton1ClickListener(this));
        ((DialogButtonsViewHolder)holder2.value).button2.setOnClickListener(new DialogButton2ClickListener(this));
        ((DialogButtonsViewHolder)holder2.value).button3.setOnClickListener(new DialogButton3ClickListener(this));
        return convertView;
    }


    /**
     * Callbacks for the three buttons, in the order they appear on the layout.
     */
    public interface ButtonListener {
        public void onButton1();
        public void onButton2();
        public void onButton3();
    }
}
