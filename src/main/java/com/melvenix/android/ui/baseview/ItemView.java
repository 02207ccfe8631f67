/*
 * Caches a holder on a row view under the view's own id as tag key, so createHolder runs only when
 * no holder is stored there yet.
 */
package com.melvenix.android.ui.baseview;

import android.view.View;

public abstract class ItemView<T, Holder> {

	public View view;

	public Holder holder;

	public abstract void bind(int position, T item);

	public abstract Holder createHolder(View v);

	public void attachView(View view) {
		this.view = view;
		holder = (Holder) view.getTag(view.getId());
		if (holder == null) {
			holder = createHolder(view);
			view.setTag(view.getId(), holder);
		}
	}

}
