/*
 * Dismisses the EditDialog on a left-button click, stores the current edit text in the clicked
 * view's tag, then passes the view to leftListener if one is set.
 */
package com.melvenix.android.dailog;

import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
    final EditDialog dialog;

    LeftButtonClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        //传递当前输入框值
        v.setTag(dialog.editText.getText().toString());
        if (dialog.leftListener != null) dialog.leftListener.onButtonClick(v);
    }
}
