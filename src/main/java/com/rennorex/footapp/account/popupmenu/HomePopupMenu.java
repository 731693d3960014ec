/*
 * Drop-down menu built on PopupWindow. The constructor inflates the menu layout, wires each row to
 * report a fixed id to the caller's OnMenuItemListener and then dismiss, and sizes the window to
 * 140 dp wide with wrap-content height. initContent must run before initPopup, because initPopup
 * measures and installs the contentView that initContent creates. After construction,
 * setMenuItemsVisible and setBadgeVisibility show or hide groups of rows through the fields that
 * initContent fills.
 */
package com.rennorex.footapp.account.popupmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

public class HomePopupMenu extends PopupWindow {

	private Activity activity;
	private View contentView;

	private RelativeLayout accountLayout;
	private RelativeLayout createTeamLayout;
	private RelativeLayout inviteLayout;
	private RelativeLayout scanLayout;
	private RelativeLayout noticeLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout launchVoteLayout;

	public HomePopupMenu(Activity activity,OnMenuItemListener listener) {
		super(activity);
		this.activity = activity;
		
		// 初始化布局和位置等属性
		initContent(listener);
		initPopup();
	}

	/**
	 * UNSPECIFIED specs let the content measure at its natural size. The window is focusable and
	 * gets a fully transparent background, so it draws no frame of its own.
	 */
	private void initPopup() {
		int width=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int hight=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		
		if (contentView!=null)
		{
			contentView.measure(width, hight);
		}
	
		setContentView(contentView);
		setWidth(DensityUtil.dp2px(140.0F));
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

	}

	/**
	 * Shows the notice and launch-vote rows for a positive size and hides them for zero or a
	 * negative size, replacing whatever setMenuItemsVisible last set for those two rows.
	 */
	public void setBadgeVisibility(int size)
	{
		if (size > 0)
		{
			noticeLayout.setVisibility(View.VISIBLE);
			launchVoteLayout.setVisibility(View.VISIBLE);
		}else{
			noticeLayout.setVisibility(View.GONE);
			launchVoteLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * init the inflate view and menu items;
	 */
	public void initContent( final OnMenuItemListener listener) {
		contentView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.home_popmenu_view, null);
		
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Dismiss when the touch is released below the top of the content view
				final int pickerTop = contentView.getTop();

				// The event's y is measured from the content view's own top, while getTop is its
				// offset inside its parent. Returning true consumes every touch on the background.
				int y = (int)event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {					
					if (y > pickerTop) {
						dismiss();
					}
				}
				return true;
			}
		});
		
		accountLayout = (RelativeLayout) contentView.findViewById(R.id.account_layout);
		createTeamLayout = (RelativeLayout) contentView.findViewById(R.id.createteam_layout);
		inviteLayout = (RelativeLayout) contentView.findViewById(R.id.invite_layout);
		scanLayout=(RelativeLayout) contentView.findViewById(R.id.scan_layout);
		noticeLayout = (RelativeLayout) contentView.findViewById(R.id.notice_layout);
		shareLayout = (RelativeLayout) contentView.findViewById(R.id.share_layout);
		launchVoteLayout=(RelativeLayout) contentView.findViewById(R.id.launch_vote_layout);

		// Each row reports its id before dismissing, so the listener runs while the popup is still
		// showing.
		accountLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemSelected(0);
				
				 dismiss();
			}

		});
		
		createTeamLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemSelected(1);
				
				dismiss();
			}

		});
		
		inviteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemSelected(2);
				
				dismiss();
			}

		});
		
		scanLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemSelected(3);
				
				dismiss();
			}

		});
		
		noticeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemSelected(4);
				
				dismiss();
			}

		});
		
		launchVoteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemSelected(6);
				
				dismiss();
			}
		});
		
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemSelected(5);
				
				dismiss();
			}

		});
	}

	/**
	 * Shows or hides the account, notice, share and launch-vote rows together, while create team,
	 * invite and scan stay visible either way. A later setBadgeVisibility call can change the
	 * notice and launch-vote rows again.
	 */
	public void setMenuItemsVisible(boolean isVIsible) {
		if (!isVIsible) {
			accountLayout.setVisibility(View.GONE);
			noticeLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
			launchVoteLayout.setVisibility(View.GONE);
			
		} else {
			accountLayout.setVisibility(View.VISIBLE);
			noticeLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.VISIBLE);
			launchVoteLayout.setVisibility(View.VISIBLE);
		}
	}

	
	
	public interface OnMenuItemListener {
		/**
		 * @param id 0 account, 1 create team, 2 invite, 3 scan, 4 notice, 5 share, 6 launch vote
		 */
		public void onItemSelected(int id);
	}
}
