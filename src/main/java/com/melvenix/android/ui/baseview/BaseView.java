/*
 * Base for a view wrapper that inflates its layout when no recycled view is given, or reuses the
 * one passed in. initView creates the holder, lets the subclass fill it in attachView and stores
 * it as the view's tag. A later wrapper over the same view then reads the tag back and skips
 * attachView.
 */
package com.melvenix.android.ui.baseview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melvenix.android.util.DebugLog;

public abstract class BaseView<T1, T2> {

	protected Context context;

	protected View convertView;

	protected int layoutId;

	protected ViewTag<T2> holder2;

	public BaseView(Context context, View convertView, int layoutId) {
		this.context = context;
		this.convertView = convertView;
		this.layoutId = layoutId;
		// Runs inside the constructor, so subclass fields are still unset when the subclass's
		// attachView is called.
		initView();
	}

	public abstract View buildView(T1 data);

	public abstract void attachView(View view);

	public void initView() {
		if (convertView == null) {
			DebugLog.logWithTag("BaseView", "convertView == null");
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder2 = new ViewTag<T2>();
			attachView(convertView);
			convertView.setTag(holder2);
		} else {
			DebugLog.logWithTag("BaseView", "convertView.getTag()");
			holder2 = (ViewTag<T2>) convertView.getTag();
			if (holder2 == null) {
				holder2 = new ViewTag<T2>();
				attachView(convertView);
				convertView.setTag(holder2);
			}
		}
	}

	public static class ViewTag<T2> {
		public T2 value;
	}
}
