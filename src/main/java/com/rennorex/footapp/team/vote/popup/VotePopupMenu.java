/*
 * Builds a small popup menu that offers modify, cancel and share actions for a vote and reports
 * the chosen one through an ActionListener. The constructor stores the caller's role and the vote
 * status. initView then inflates the layout, shows or hides rows based on those two values and
 * wires the clicks. Last, setupWindow measures that view and configures the window. Each row click
 * passes its option code to the listener and then closes the popup.
 */
package com.rennorex.footapp.team.vote.popup;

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

public class VotePopupMenu extends PopupWindow {
	private View contentView;
	private Activity activity;
	private RelativeLayout modifyLayout, cancelLayout, shareLayout;
	// 大于0时可看到修改和取消按钮
	private int role;
	// 投票状态 2 已发布
	private int voteStatus;

	//0 修改 1 取消 2 分享
	public interface ActionListener {
		void onOptionSelected(int option);
	}

	public VotePopupMenu(Activity context, int role, int voteStatus, final ActionListener listener) {
		super(context);
		this.activity = context;
		this.role = role;
		this.voteStatus = voteStatus;

		// initView must run first, because setupWindow measures and installs the contentView that
		// initView creates.
		initView(listener);
		setupWindow();
	}

	private void setupWindow() {
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		if (contentView != null)
			contentView.measure(width, height);
		setContentView(contentView);
		// The width is fixed at 140 dp as converted by DensityUtil, while the height follows the
		// content.
		setWidth(DensityUtil.dip2px(140.0F));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A fully transparent background means only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
	}

	public void initView(final ActionListener listener) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.vote_popmenu_view, null);
		// 点击内容视图下方区域时关闭弹窗
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the touch y, given in the content view's own coordinates, with the
				// view's top offset in its parent.
				int height = contentView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				// Returning true consumes every touch event that reaches the content view.
				return true;
			}
		});

		modifyLayout = (RelativeLayout) contentView.findViewById(R.id.modify_vote_layout);
		cancelLayout = (RelativeLayout) contentView.findViewById(R.id.cancel_vote_layout);
		shareLayout = (RelativeLayout) contentView.findViewById(R.id.share_layout);
		if (role > 0) {
			modifyLayout.setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.VISIBLE);
		} else {
			modifyLayout.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.GONE);
		}

		// 已经发布的投票不能修改
		if (voteStatus == 2) {
			// This check runs after the role branch, so a published vote hides modify even when
			// role > 0; for example, role 1 with status 2 leaves only cancel and share visible.
			modifyLayout.setVisibility(View.GONE);
		}

		// 设置按钮点击监听
		modifyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so it must be non-null.
				listener.onOptionSelected(0);
				dismiss();
			}
		});
		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onOptionSelected(1);
				dismiss();
			}
		});
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onOptionSelected(2);
				dismiss();
			}
		});
	}



}
