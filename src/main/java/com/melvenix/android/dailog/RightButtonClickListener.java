/*
 * Dismisses the EditDialog on a right-button click, stores the current edit text in the clicked
 * view's tag, then passes the view to rightListener if one is set.
 */
package com.melvenix.android.dailog;

import android.view.View;

class RightButtonClickListener implements View.OnClickListener {
    final EditDialog dialog;

    RightButtonClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        //传递当前输入框值
        v.setTag(dialog.editText.getText().toString());
        if (dialog.rightListener != null) dialog.rightListener.onButtonClick(v);
    }

}
