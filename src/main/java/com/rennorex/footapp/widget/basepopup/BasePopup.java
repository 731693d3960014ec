/*
 * Maps PopupWindowBase's hooks onto differently named abstract methods: createContentView,
 * createOutsideView and createAnchorView each return what the matching subclass method gives. The
 * remaining public methods forward to base methods of similar meaning, so subclasses can use
 * either set of names.
 */
package com.rennorex.footapp.widget.basepopup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.rennorex.footapp.widget.popup.PopupWindowBase;
import com.rennorex.footapp.widget.popup.listener.PopupDismissListener;

/**
 * 弹出窗口基类（同 PopupWindowBase）：子类给出内容（createView）、遮罩（createArrowView）和做动画的
 * View（getAnchorView）
 */
public abstract class BasePopup extends PopupWindowBase {

    public BasePopup(Activity activity, int width, int height) {
        super(activity, width, height);
    }

    public abstract View createView();

    public abstract View createArrowView();

    public abstract View getAnchorView();

    @Override
    public View createContentView() {
        return createView();
    }

    @Override
    public View createOutsideView() {
        return createArrowView();
    }

    @Override
    public View createAnchorView() {
        return getAnchorView();
    }

    public View inflateView(int layoutId) {
        return inflate(layoutId);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public View getPopupView() {
        return getContentView();
    }

    /**
     * Returns the base class's anchor width, not the measured width of the content view.
     */
    public int getPopupWidth() {
        return getAnchorWidth();
    }

    public void setOffsetX(int offsetX) {
        setXOffset(offsetX);
    }

    public void setOffsetY(int offsetY) {
        setYOffset(offsetY);
    }

    public void dismissPopup() {
        dismiss();
    }

    /**
     * The wrapper lets callers pass null without a check of their own.
     */
    public void setDismissListener(final PopupDismissListener listener) {
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Null is checked at dismiss time, so passing null installs a listener that does
                // nothing.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }
}
