/*
 * Fills a one-icon, two-message, one-button dialog layout from a DialogTips value. attachView
 * stores a holder in holder2.value, and buildView sets the icon and texts, hiding the blank parts.
 * It then wires the confirm button to the listener field and returns the inflated root.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;

import com.melvenix.android.domain.DialogTips;
import com.melvenix.android.ui.baseview.BaseView;

public class DialogTipsView extends BaseView {

    /**
     * Read by DialogTipsClickListener at press time; may be null.
     */
    OnConfirmListener listener;

    public DialogTipsView(Context context, View root, int layoutId, OnConfirmListener listener) {
        super(context, root, layoutId);
        this.listener = listener;
    }

    @Override
    public View buildView(Object data) {
        return buildView((DialogTips) data);
    }

    @Override
    public void attachView(View target) {
        // buildView reads this holder back from holder2.value, so this must have run on the target
        // view.
        holder2.value = new DialogTipsViewHolder(target);
    }

    public View buildView(DialogTips dialogTips) {
        int drawableResId = dialogTips.getIconRid();
        // The value -1 means no icon; any other value is used as a drawable resource for the
        // icon's background.
        if (drawableResId == -1) {
            ((DialogTipsViewHolder)holder2.value).icon.setVisibility(View.GONE);
        } else {
            ((DialogTipsViewHolder)holder2.value).icon.setBackgroundResource(drawableResId);
        }
        String tips1 = dialogTips.getTips1();
        String tips2 = dialogTips.getTips2();
        // A message that is null or only whitespace hides its line; a non-blank one sets the text
        // but does not set the view visible again.
        if (tips1 == null || tips1.trim().length() == 0) {
            ((DialogTipsViewHolder)holder2.value).tips1Text.setVisibility(View.GONE);
        } else {
            ((DialogTipsViewHolder)holder2.value).tips1Text.setText(tips1);
        }
        if (tips2 == null || tips2.trim().length() == 0) {
            ((DialogTipsViewHolder)holder2.value).tips2Text.setVisibility(View.GONE);
        } else {
            ((DialogTipsViewHolder)holder2.value).tips2Text.setText(tips2);
        }
        ((DialogTipsViewHolder)holder2.value).okButton.setText(dialogTips.getBtnStr());
        ((DialogTipsViewHolder)holder2.value).okButton.setOnClickListener(new DialogTipsClickListener(this));
        return convertView;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
