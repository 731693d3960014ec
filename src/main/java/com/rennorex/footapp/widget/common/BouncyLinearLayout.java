/*
 * LinearLayout whose content follows a vertical drag at about half speed and springs back to the
 * origin on release. A GestureDetector feeds scroll distances into a Scroller. computeScroll
 * copies the Scroller's current offset into the view's scroll position on each frame until the
 * animation ends.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class BouncyLinearLayout extends LinearLayout {

    private Scroller scroller;
    private GestureDetector gestureDetector;


    public BouncyLinearLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Clickable state makes the view keep receiving the touch stream after the down event.
        setClickable(true);
        setLongClickable(true);

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context,
                new BouncyGestureListener());
    }


    protected void scrollToPosition(int x, int y) {
        // Targets are absolute: the delta is taken from where the last animation ends.
        animateScroll(x - scroller.getFinalX(), y - scroller.getFinalY());
    }

    protected void animateScroll(int dx, int dy) {
        // Each step starts from the previous final position, so quick steps chain instead of
        // jumping.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // After starting the return animation to (0, 0), the release is still passed to super
            // so it can be handled as a click.
            case MotionEvent.ACTION_UP:
                // 当抬起的时候，更新到原始位置
                scrollToPosition(0, 0);
                return super.onTouchEvent(event);
            default:
        }
        return gestureDetector.onTouchEvent(event);
    }


    class BouncyGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event lets the detector report the scroll events that follow.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Half the drag step after a small bias: a distanceY of 10 scrolls by 9.5/2, truncated
            // to 4 px, and -10 gives -5.
            animateScroll(0, (int) ((distanceY - 0.5) / 2));
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

}
