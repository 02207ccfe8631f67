/*
 * Handles taps on one page of an emoji grid. A tap on an emoji cell inserts that emoji's code at
 * the input's cursor and re-renders the whole input as a spannable. A tap on the page's last cell
 * is passed on to the panel's click listener.
 */
package com.melvenix.android.ui.view;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melvenix.android.util.EmojiUtils;

class EmotionItemClickListener implements AdapterView.OnItemClickListener {

	final ExpressionPanel2 panel;
	final int pageIndex;
	final EditText inputText;

	EmotionItemClickListener(ExpressionPanel2 panel, int mCurrentPage,
			EditText inputText) {
		super();
		this.panel = panel;
		this.pageIndex = mCurrentPage;
		this.inputText = inputText;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// the last cell of each page is not an emoji but the panel's own button
		if (position < parent.getAdapter().getCount() - 1) {
			// Each page holds 20 emojis, so position 3 on page 2 reads index 2*20+3 = 43.
			String emojiStr = EmojiUtils.emojis[pageIndex * 20
					+ position];
			StringBuffer content = new StringBuffer(inputText.getText()
					.toString());
			int cursorPosition = inputText.getSelectionEnd();
			content.insert(cursorPosition, emojiStr);
			SpannableString spannableString = EmojiUtils.buildEmojiSpannable(
					panel.activity, content.toString(), "\\[\\S*?\\]");
			inputText.setText(spannableString);
			// Places the cursor just after the inserted code, so a cursor at 5 with a 4-character
			// code ends at 9.
			inputText.setSelection(cursorPosition + emojiStr.length());
		} else {
			if (panel.clickListener != null) {
				panel.clickListener.onClick(view);
			}
		}
	}
}
