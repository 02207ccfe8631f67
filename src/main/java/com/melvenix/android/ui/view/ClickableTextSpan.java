/*
 * A clickable text span that paints its linked text in one colour, optionally underlined, bold or
 * resized, and on a tap hands its stored text to a listener. The three constructors differ only in
 * how many styling values they set, and the rest keep their field defaults: underline on, size -1
 * and bold off.
 */
package com.melvenix.android.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableTextSpan extends ClickableSpan {

	/**
	 * Receives the string given to the constructor, which need not match the characters the span
	 * covers.
	 */
	public interface OnSpanClickListener {
		public void onSpanClick(String content);
	}

	String text;
	int color;
	boolean underlined = true;
	float textSize = -1f;
	boolean bold = false;

	OnSpanClickListener listener;

	public ClickableTextSpan(String text, int color,
			OnSpanClickListener listener) {
		this.text = text;
		this.color = color;
		this.listener = listener;
	}

	public ClickableTextSpan(String text, int color, OnSpanClickListener listener,
			boolean underlined) {
		this.text = text;
		this.color = color;
		this.listener = listener;
		this.underlined = underlined;
	}

	public ClickableTextSpan(String text, int color, OnSpanClickListener listener,
			boolean underlined, float textSize, boolean bold) {
		this.text = text;
		this.color = color;
		this.listener = listener;
		this.underlined = underlined;
		this.textSize = textSize;
		this.bold = bold;
	}

	@Override
	public void onClick(View widget) {
		if (listener != null)
			listener.onSpanClick(text);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(underlined);

		// -1 means keep the paint's own text size
		if (textSize != -1f)
			ds.setTextSize(textSize);
		ds.setFakeBoldText(bold);
	}
}
