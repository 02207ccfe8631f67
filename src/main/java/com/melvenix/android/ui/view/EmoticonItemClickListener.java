/*
 * Inserts the clicked emoji's code into the input field for one emoji page. A click on the page's
 * last cell, the delete button, goes to the panel's delete listener instead.
 */
package com.melvenix.android.ui.view;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melvenix.android.util.EmojiUtils;

class EmoticonItemClickListener implements AdapterView.OnItemClickListener {
    final EditText inputText;

    final int page;

    final ExpressionPanel panel;


    EmoticonItemClickListener(ExpressionPanel panel, int page, EditText inputText) {
        this.panel = panel;
        this.page = page;
        this.inputText = inputText;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long viewId) {
        if (position < parent.getAdapter().getCount() - 1) {

            // Each page holds 20 codes, matching emojiPageLimit in ExpressionPanel, so page 2,
            // position 5 maps to code 45.
            int curPosition = page * 20 + position;
            String emojiText = EmojiUtils.emojiCodes[curPosition];

            StringBuffer buffer = new StringBuffer(inputText.getText().toString());
            buffer.insert(inputText.getSelectionEnd(), emojiText);

            // Spans are rebuilt over the whole text, so every bracketed token becomes an image.
            // The cursor then moves to the end of the text, not to just after the insertion.
            SpannableString spannableString = EmojiUtils.buildSpannable(panel.activity, buffer.toString(),
                    "\\[\\S*?\\]");
            inputText.setText(spannableString);
            inputText.setSelection(inputText.getText().length());
        } else {
            // last item is delete button
            if (panel.clickListener != null) {
                panel.clickListener.onClick(view);
            }
        }
    }
}
