/*
 * Drop-down menu with modify, delete and share rows, which it reports to a listener as positions
 * 0, 1 and 2. The constructor must run initMenu before initWindow, because initWindow measures and
 * installs the content view that initMenu inflates. hideShareLayout and setDeleteVisible also rely
 * on the rows that initMenu looks up. Each row click notifies the listener and then dismisses the
 * window.
 */
package com.rennorex.footapp.citywide.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

public class MoreMenuPopup extends PopupWindow {

	private View contentView;
	private Activity activity;
	private RelativeLayout modifyLayout;
	private RelativeLayout deleteLayout;
	private RelativeLayout shareLayout;

	public MoreMenuPopup(Activity context, OnMenuClickListener listener) {
		super(context);
		activity = context;
		initMenu(listener);
		initWindow();
	}

	private void initWindow() {
		//设置contentView
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measures the content with unbounded specs so its natural size is known before the window
		// takes it. The width is then fixed at 140 dp, and the height wraps the content.
		if (null != contentView) contentView.measure(widthSpec, heightSpec);
		this.setContentView(contentView);
		this.setWidth(DensityUtil.dp2px(140.0F));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
	}

	public void hideShareLayout(){
		shareLayout.setVisibility(View.GONE);
	}

	public void initMenu( final OnMenuClickListener listener){
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.city_detail_popmenu, null);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Handles touches on the content area itself, not on a row, since each row handles
				// its own clicks. When the finger lifts, a y position greater than the content
				// view's top offset dismisses the menu. Returning true consumes every touch here.
				int height = contentView.getTop();
				int y= (int) event.getY();
				if(event.getAction()== MotionEvent.ACTION_UP){
					if(y>height){
						dismiss();
					}
				}
				return true;
			}
		});
		modifyLayout= (RelativeLayout) contentView.findViewById(R.id.modify_layout);
		deleteLayout= (RelativeLayout) contentView.findViewById(R.id.delete_layout);
		shareLayout= (RelativeLayout) contentView.findViewById(R.id.share_layout);
		modifyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuItemClick(0);
				dismiss();
			}
		});
		deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuItemClick(1);
				dismiss();
			}
		});
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuItemClick(2);
				dismiss();
			}
		});
	}

	public void setDeleteVisible(boolean visible){
		if(visible){
			deleteLayout.setVisibility(View.VISIBLE);
		}else {
			deleteLayout.setVisibility(View.GONE);
		}
	}

	public interface OnMenuClickListener{
		void onMenuItemClick(int position);
	}
}
