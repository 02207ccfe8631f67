/*
 * Looks up the message text, three buttons and divider of the three-button dialog layout once.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.ViewHolder;
import com.sysadex.enterprise.R;

public class DialogButtonsViewHolder extends ViewHolder {
    TextView tipsText;
    Button button1;
    Button button2;
    ImageView divider;
    Button button3;

    public DialogButtonsViewHolder(View itemView) {
        super(itemView);
        tipsText = (TextView) itemView.findViewById(R.id.tv_dialog_tips);
        button1 = (Button) itemView.findViewById(R.id.btn_dialog1);
        button2 = (Button) itemView.findViewById(R.id.btn_dialog2);
        // The divider is shown or hidden together with the third button.
        divider = (ImageView) itemView.findViewById(R.id.diver_dialog);
        button3 = (Button) itemView.findViewById(R.id.btn_dialog3);
    }
}
