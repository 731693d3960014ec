/*
 * Shows a fixed-width dropdown menu with a single delete entry. The constructor first inflates the
 * view and wires its handlers in createView, then setupPopup measures it and applies the window
 * settings, so createView must run first or setupPopup has no content to install. Tapping delete
 * reports index 0 to the caller's listener and closes the popup.
 */
package com.rennorex.footapp.team.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

public class AlbumMenuPopup extends PopupWindow {

    private Activity activity;

    private View menuView;

    private RelativeLayout deleteLayout;


    public AlbumMenuPopup(Activity activity, final OnMenuItemClickListener listener) {
        super(activity);
        this.activity = activity;
        createView(listener);
        setupPopup();
    }

    /**
     * 设置PopupWindow的特征
     */
    private void setupPopup() {
        // Measuring with UNSPECIFIED specs lets the inflated view report its natural size before
        // the popup is shown; the null guard covers setupPopup running before any view exists.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (menuView != null) {
            menuView.measure(w, h);
        }
        setContentView(menuView);
        setWidth(DensityUtil.dpToPx(140));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0,
                0, 0)));
    }

    public void createView(final OnMenuItemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.album_menu_view, null);
        menuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the release point's Y, which is relative to menuView, with menuView's
                // top inside its parent; a release below that value dismisses, and returning true
                // consumes every touch that reaches this listener.
                int height = menuView.getTop();
                int x = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        deleteLayout = (RelativeLayout) menuView.findViewById(R.id.delete_layout);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so callers must pass one.
                listener.onMenuItemClick(0);
                dismiss();
            }
        });
    }

    public interface OnMenuItemClickListener{
        public void onMenuItemClick(int index);
    }
}
