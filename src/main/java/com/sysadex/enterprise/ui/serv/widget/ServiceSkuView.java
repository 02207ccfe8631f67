package com.sysadex.enterprise.ui.serv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 服务规格选择面板：从屏幕底部滑入滑出。隐藏时向下平移自身高度，停在屏幕外
 */
public class ServiceSkuView extends LinearLayout {

	private static final long ANIM_DURATION = 300;

	/** 面板高度，布局完成后由 HeightUpdater 记录 */
	int viewHeight;

	private boolean showing = false;

	private VisibilityListener visibilityListener;

	public interface VisibilityListener {
		void onShow();

		void onDismiss();
	}

	public ServiceSkuView(Context context) {
		super(context);
	}

	public ServiceSkuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ServiceSkuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		post(new HeightUpdater(this, this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		if (!showing) {
			setTranslationY(h);
		}
	}

	public void setOnStatusListener(VisibilityListener listener) {
		this.visibilityListener = listener;
	}

	public boolean isShowing() {
		return showing;
	}

	public void show() {
		if (showing) {
			return;
		}
		showing = true;
		animate().translationY(0).setDuration(ANIM_DURATION).start();
		if (visibilityListener != null) {
			visibilityListener.onShow();
		}
	}

	public void dismiss() {
		if (!showing) {
			return;
		}
		showing = false;
		animate().translationY(viewHeight > 0 ? viewHeight : getHeight()).setDuration(ANIM_DURATION).start();
		if (visibilityListener != null) {
			visibilityListener.onDismiss();
		}
	}
}
