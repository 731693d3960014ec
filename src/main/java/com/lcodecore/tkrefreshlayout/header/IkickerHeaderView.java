/*
 * Builds a centered horizontal row in code, a spinner and a hint label, that reflects the
 * pull-down refresh through the IHeaderView callbacks. onPullingDown sets the pull or release
 * prompt, startAnim shows the spinner with loading text, onFinish shows a completion text and
 * reports the end at once, and reset returns to the idle prompt.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * 下拉刷新的头部：转圈和提示文字
 */
public class IkickerHeaderView extends LinearLayout implements IHeaderView {

    private final ProgressBar progressBar;
    private final TextView hintView;

    public IkickerHeaderView(Context context) {
        this(context, null);
    }

    public IkickerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // The size is 24 dp in pixels. At density 3.0 the spinner is 72 px square and the label
        // gets 36 px of left padding.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setPadding(size / 2, 0, 0, 0);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // reset() must come after both children are assigned, because it touches each of them.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(GONE);
        // Values below 1 keep the pull prompt, and 1 or more shows the release prompt. For
        // example, 0.99 still says pull and 1.2 says release.
        hintView.setText(fraction < 1f ? "下拉刷新" : "释放刷新");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(VISIBLE);
        hintView.setText("正在刷新...");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        progressBar.setVisibility(GONE);
        hintView.setText("刷新完成");
        // The listener is called right after the text changes, with no animation in between. A
        // null animEndListener throws NullPointerException here.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        hintView.setText("下拉刷新");
    }
}
