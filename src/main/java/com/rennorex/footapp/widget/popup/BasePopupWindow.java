/*
 * Bottom-anchored popup base that inflates a layout chosen by the subclass and dims the host
 * Activity while it shows. getLayoutId() and initViews() are called from inside this constructor,
 * so they run before any subclass field initializer or constructor body. initViews() can rely only
 * on contentView and activity. showAtBottom() lowers the Activity window alpha to 0.7, and the
 * overridden dismiss() sets it back to 1.
 */
package com.rennorex.footapp.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.rennorex.footapp.R;

/**
 * 
 * 弹出窗口 基类 <br>
 * 子类需要重写getLayoutId()和initViews()方法
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected Activity activity;

	protected View contentView = null;

	public BasePopupWindow(Activity context) {
		super(context);
		init(context);
	}

	private void init(Activity context) {
		activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent, so the XML root's layout params are dropped;
		// the popup's size comes from setWidth/setHeight below.
		contentView = inflater.inflate(getLayoutId(), null);
		setContentView(contentView);
		initViews();

		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		// 当Popupwindow显示的时候触摸窗口外面调用
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.getTop();
				int y = (int) event.getY();
				// Compares the touch y, measured inside contentView, with contentView's top offset
				// in its parent; only a finger lift beyond that dismisses. Returning true consumes
				// every touch that reaches this listener.
				if (event.getAction() == MotionEvent.ACTION_UP && y > height) {
					dismiss();
				}
				return true;
			}
		});

	}

	protected abstract int getLayoutId();

	protected abstract void initViews();

	/**
	 * 设置窗口的背景透明度
	 * 
	 * @param bgAlpha 透明度(0.0-1.0, 1是不透明，0是完全透明)
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		// Alpha is applied to the whole Activity window, not the popup, which is what produces the
		// dimmed backdrop.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public void showAtBottom() {
		showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		setBackgroundAlpha(0.7f);
	}

	public void show() {
		showAtBottom();
	}

	public void showPopup() {
		showAtBottom();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		setBackgroundAlpha(1f);
	}

}
