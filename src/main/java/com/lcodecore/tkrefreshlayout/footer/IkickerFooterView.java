/*
 * Builds a centered horizontal row in code, a spinner followed by a hint label, and switches it
 * between dragging, loading and idle looks. The IBottomView callbacks drive these looks:
 * onPullingUp while dragging, startAnim when loading begins, onFinish to stop the spinner, and
 * reset to restore the idle text.
 */
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * 上拉加载更多的底部：转圈和提示文字
 */
public class IkickerFooterView extends LinearLayout implements IBottomView {

    private final ProgressBar progressBar;
    private final TextView hintView;

    public IkickerFooterView(Context context) {
        this(context, null);
    }

    public IkickerFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // The size is 24 dp in pixels. At density 2.0 that makes a 48 px square spinner, and size
        // / 2 gives the label 24 px of left padding.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setPadding(size / 2, 0, 0, 0);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // reset() runs last because it uses progressBar and hintView, which are only assigned
        // above.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        progressBar.setVisibility(GONE);
        // A fraction of 1 or more switches the label from the pull prompt to the release prompt.
        // For example, 0.6 keeps the pull prompt and 1.0 shows the release prompt.
        hintView.setText(fraction < 1f ? "上拉加载更多" : "释放加载");
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        progressBar.setVisibility(VISIBLE);
        hintView.setText("正在加载...");
    }

    @Override
    public void onFinish() {
        // Only the spinner is hidden here, so the loading text stays until reset() restores the
        // idle hint.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        hintView.setText("上拉加载更多");
    }
}
