/*
 * A vertical LinearLayout that hosts a subclass's scrollable view and watches for a downward drag
 * that starts while that view is at its top. The constructor gets the scroll view from the
 * subclass, then inflates the optional zoom and foreground views from attributes. It lets
 * setupViews place them and adds the scroll view last. During such a drag, half the pull distance,
 * negated, goes to onOverScroll; onPullRelease runs when the finger lifts or the gesture is
 * cancelled.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.rennorex.footapp.R;

/**
 * 下拉放大头部的容器基类：子类创建可滚动的 View（onCreateScrollView）并摆放头部（setupViews，
 * 属性：headerZoomView 放大的图、foregroundView 图上的前景、layoutBelowHeader 头部下方的布局）。
 * 滚到顶后继续下拉时把下拉距离交给 onOverScroll，松手时调用 onPullRelease
 */
public abstract class PullZoomBase extends LinearLayout {

    protected View zoomView;
    protected View foregroundView;
    protected View scrollableView;

    private final int touchSlop;
    private float initialY;
    private boolean beingDragged;

    public PullZoomBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor, so a subclass's onCreateScrollView runs before that
        // subclass's own field initializers and must not depend on them.
        scrollableView = onCreateScrollView(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullZoomBase);
        LayoutInflater inflater = LayoutInflater.from(context);
        int zoomId = array.getResourceId(R.styleable.PullZoomBase_headerZoomView, 0);
        // A missing attribute leaves zoomView or foregroundView null, so setupViews has to handle
        // either being absent.
        if (zoomId > 0) {
            zoomView = inflater.inflate(zoomId, null, false);
        }
        int foregroundId = array.getResourceId(R.styleable.PullZoomBase_foregroundView, 0);
        if (foregroundId > 0) {
            foregroundView = inflater.inflate(foregroundId, null, false);
        }
        setupViews(array);
        array.recycle();
        addView(scrollableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract View onCreateScrollView(Context context, AttributeSet attrs);

    public abstract void onOverScroll(int overScrollAmount);

    public abstract void setupViews(TypedArray array);

    public abstract boolean isAtTop();

    public abstract void onPullRelease();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Interception starts only after the finger moves down more than the touch slop
                // while isAtTop() holds. From then on the gesture goes to onTouchEvent instead of
                // the child.
                if (isAtTop() && ev.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                // A DOWN that no child consumed is accepted only at the top, so that later events
                // of the gesture keep arriving here.
                return isAtTop();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    // For example, a 120 px pull reports -60. Moving above the starting point is
                    // clamped to 0.
                    onOverScroll(-Math.round(Math.max(0, ev.getY() - initialY) / 2f));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    onPullRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
