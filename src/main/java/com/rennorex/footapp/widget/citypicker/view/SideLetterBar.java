/*
 * Vertical index bar that draws 28 labels in equal rows and turns touches into label selections.
 * dispatchTouchEvent maps the touch y to a row, stores it in selectedIndex, calls the listener and
 * shows the overlay text. onDraw reads selectedIndex to highlight that row. Releasing or
 * cancelling the touch clears the selection and hides the overlay.
 */
package com.rennorex.footapp.widget.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 字母索引侧边栏
 */
public class SideLetterBar extends View {

	/**
	 * Optional TextView that shows the current label while a finger is down; set through
	 * setOverlay.
	 */
	private TextView overlay;
	private OnLetterChangedListener listener;
	// 索引项：定位、热门及26个字母
	private static final String[] letters = { "定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
		"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
		"Z" };
	/**
	 * Index into letters of the highlighted row, or -1 when nothing is touched.
	 */
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private boolean pressed = false;


	public SideLetterBar(Context context) {
		super(context);
	}

	public SideLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		final OnLetterChangedListener listener = SideLetterBar.this.listener;
		// Row under the finger, found by scaling y to the label count: with a height of 560 and y
		// of 100, 100/560*28 gives 5, which is "D". Negative or too large values are skipped by
		// the range checks below.
		final int newSelected = (int) (y / getHeight() * letters.length);
		switch (action) {
			case MotionEvent.ACTION_DOWN :
				pressed = true;
				// The selection only moves when a listener is set and the row differs from the
				// last one, so sliding within one row fires no repeat calls.
				if (oldSelectedIndex != newSelected && listener != null) {
					if (newSelected >= 0 && newSelected < letters.length) {
						listener.onLetterChanged(letters[newSelected]);
						selectedIndex = newSelected;
						invalidate();
						if (overlay != null) {
							overlay.setVisibility(View.VISIBLE);
							overlay.setText(letters[newSelected]);
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE :
				if (oldSelectedIndex != newSelected && listener != null) {
					if (newSelected >= 0 && newSelected < letters.length) {
						listener.onLetterChanged(letters[newSelected]);
						selectedIndex = newSelected;
						invalidate();
						if (overlay != null) {
							overlay.setVisibility(View.VISIBLE);
							overlay.setText(letters[newSelected]);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_CANCEL :
				pressed = false;
				selectedIndex = -1;
				invalidate();
				if (overlay != null) {
					overlay.setVisibility(View.GONE);
				}
				break;
		}
		// Returning true consumes every event, so later moves and the release still reach this
		// view.
		return true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressed) {
			canvas.drawColor(Color.TRANSPARENT);
		}
		int height = getHeight();
		int width = getWidth();
		// Integer row height; the rounding remainder is left empty at the bottom.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setTextSize(this.getResources().getDimension(R.dimen.side_letter_bar_letter_size)); // 设置字体大小
			paint.setColor(getResources().getColor(R.color.cp_gray)); // 设置画笔的颜色
			paint.setAntiAlias(true); // 讲究防锯齿边
			if (i == selectedIndex) {
				paint.setColor(getResources().getColor(R.color.cp_gray_deep));
			}

			// Centres each label horizontally and puts its baseline on the bottom edge of its row.
			float xPos = width / 2 - paint.measureText(letters[i]) / 2; // 设置字母坐标
			float yPos = singleHeight * i + singleHeight; // 获取每个字母的Y轴坐标
			canvas.drawText(letters[i], xPos, yPos, paint); // 开始绘制字母
			// Reset clears size, color and anti-aliasing, which is why all three are set again at
			// the top of each pass.
			paint.reset();// 重置画笔
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnLetterChangedListener(
		OnLetterChangedListener onLetterChangedListener) {
		listener = onLetterChangedListener;
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	public void setOverlay(TextView textView) {
		this.overlay = textView;
	}

}
