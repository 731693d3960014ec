/*
 * Pop-up menu with three actions (reply, copy, home) that is shown at an anchor view. Subclasses
 * receive the chosen action as an index through onItemSelected, and the popup closes itself after
 * each pick.
 */
package com.rennorex.footapp.citywide.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.basepopup.BasePopup;

public abstract class CommentPopup extends BasePopup implements android.view.View.OnClickListener{
	public CommentPopup(Activity activity) {
		super(activity,-2,-2);
		findView(R.id.reply_btn).setOnClickListener(this);
		findView(R.id.copy_btn).setOnClickListener(this);
		findView(R.id.home_btn).setOnClickListener(this);
	}

	@Override
	public View createView() {
		return inflateView(R.layout.city_comment_popu);
	}

	@Override
	public View createArrowView() {
		return null;
	}

	@Override
	protected Animation createAnimation() {
		return null;
	}

	@Override
	public View getAnchorView() {
		return getPopupView();
	}

	@Override
	public void showAt(View anchor) {
		// Centers the popup horizontally on the anchor: a 300 px anchor and a 120 px popup give an
		// offset of 90, and a popup wider than the anchor gives a negative offset.
		setOffsetX((anchor.getWidth() - getPopupWidth()) / 2);
		setOffsetY(0);
		super.showAt(anchor);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reply_btn:
				onItemSelected(0);
				dismissPopup();
				break;
			case R.id.copy_btn:
				onItemSelected(1);
				dismissPopup();
				break;
			case R.id.home_btn:
				onItemSelected(2);
				dismissPopup();
				break;
		}
	}

	public abstract void onItemSelected(int index);
}
