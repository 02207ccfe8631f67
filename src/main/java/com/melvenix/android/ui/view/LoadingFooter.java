/*
 * Wraps an inflated footer view holding a progress bar and a text line, and switches it among
 * three states. Idle hides the footer, Loading shows only the progress bar, and TheEnd shows only
 * the text and, on newer platforms, animates its alpha to 1. setStateDelayed posts the switch on
 * the footer view, so the change happens later on the UI thread.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysadex.enterprise.R;

public class LoadingFooter {

	public enum FooterState {
		Idle, TheEnd, Loading
	}

	protected FooterState state = FooterState.Idle;

	private ProgressBar progressBar;

	protected TextView textView;

	protected View footerView;

	private long animDuration;

	public LoadingFooter(Context context) {
		footerView = LayoutInflater.from(context).inflate(
				R.layout.loading_footer, null);
		footerView.setOnClickListener(new LoadingFooterClickListener(this));

		progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);

		textView = (TextView) footerView.findViewById(R.id.textView);
		animDuration = context.getResources().getInteger(
				android.R.integer.config_shortAnimTime);
		// The state already starts as Idle, so this call returns at once; that is why the footer
		// is hidden explicitly below.
		setState(FooterState.Idle);
		
		footerView.setVisibility(View.GONE);
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public FooterState getState() {
		return state;
	}

	@SuppressLint("NewApi")
	public void setState(FooterState newState) {
		// Repeating the current state does nothing, not even the visibility update below.
		if (this.state == newState) { 
			return;
		}
		this.state = newState;

		footerView.setVisibility(View.VISIBLE);

		switch (newState) {
		case Loading: {
			textView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			break;
		}
		case TheEnd: {
			textView.setVisibility(View.VISIBLE);
			// The alpha animation with a hardware layer runs only above API 15; older versions
			// just show the text.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				textView.animate().withLayer().alpha(1).setDuration(animDuration);
			}
			progressBar.setVisibility(View.GONE);
			break;
		}
		case Idle:
		default: {
			footerView.setVisibility(View.GONE);
			break;
		}
		}
	}

	public void setStateDelayed(FooterState state, long delay) {
		// The runnable applies this state when it runs, whatever state was set in between.
		footerView.postDelayed(new LoadingFooterStateRunnable(this, state),
				delay);
	}

	public View getView() {
		return footerView;
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setText(String str) {
		textView.setText(str);
	}
}
