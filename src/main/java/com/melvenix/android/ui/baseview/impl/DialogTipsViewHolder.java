/*
 * Looks up the icon, two message lines and confirm button of the tips dialog layout once.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.ViewHolder;
import com.sysadex.enterprise.R;

public class DialogTipsViewHolder extends ViewHolder {
    ImageView icon;
    TextView tips1Text;
    TextView tips2Text;
    Button okButton;

    public DialogTipsViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_dialog_tips);
        tips1Text = (TextView) itemView.findViewById(R.id.tv_dialog_tips1);
        tips2Text = (TextView) itemView.findViewById(R.id.tv_dialog_tips2);
        okButton = (Button) itemView.findViewById(R.id.btn_dialog_ok);
    }
}
