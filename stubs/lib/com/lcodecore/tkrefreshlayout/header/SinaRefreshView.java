// Stand-in for TwinklingRefreshLayout 1.0.x com.lcodecore.tkrefreshlayout.header.SinaRefreshView (the
// library's default header): one line of text - 下拉刷新 / 释放刷新 / 正在刷新 / 刷新完成.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Only a centred text view is built, unlike the library's header, which also shows an arrow image
 * and a loading image.
 */
public class SinaRefreshView extends FrameLayout implements IHeaderView {

    private final TextView refreshTextView;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshTextView = new TextView(context);
        refreshTextView.setGravity(Gravity.CENTER);
        refreshTextView.setText("下拉刷新");
        addView(refreshTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        refreshTextView.setText(fraction < 1f ? "下拉刷新" : "释放刷新");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        refreshTextView.setText("正在刷新");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        refreshTextView.setText("刷新完成");
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        refreshTextView.setText("下拉刷新");
    }
}
