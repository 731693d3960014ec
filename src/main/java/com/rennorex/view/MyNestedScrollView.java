/*
 * NestedScrollView that decides, on each move event, whether to take a vertical drag from its
 * children. It bases this on the drag direction since the finger went down and on whether the view
 * is scrolled to the top or bottom.
 */
package com.rennorex.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyNestedScrollView extends NestedScrollView {

    private float lastY = 0;

    /**
     * Total offset since ACTION_DOWN, because lastY is only updated on DOWN; positive means the
     * finger moved down.
     */
    private float deltaY = 0;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean consume = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时的Y值
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //记录Y轴移动的变化值
                deltaY = ev.getY() - lastY;
                //获取scrollview的高度
                int scrollViewMeasuredHeight = getHeight();
                //获取子view的高度
                int childMeasuredHeight = getChildAt(0).getMeasuredHeight();
                //deltaY>0是下拉；已在顶部时下拉不拦截，交给子View处理
                if (deltaY > 0 && getScrollY() == 0) {
                    return consume;
                } else if (getScrollY() + scrollViewMeasuredHeight == childMeasuredHeight) {
                    //当前的y + 当前视图高度等于子view的高度，即已滑动到底部
                    consume = deltaY > 0;
                    // At the bottom, for example scrollY 1200 with height 800 and child 2000, a
                    // downward drag is intercepted and an upward one is left to the children.
                    return consume;
                }
                break;
        }
        consume = super.onInterceptTouchEvent(ev);
        return consume;
    }

}
