/*
 * Shows a transient text bar inside an activity. show finds the container by id, falling back to
 * the content view, and adds a full-width bar at the top. It slides the bar in for slideOnTop,
 * then after 1800 ms slides it up and removes it. Each call adds its own bar.
 */
package com.rennorex.footapp.widget.notification;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面内的提示条：show 时在给定容器（viewGroupId）顶部滑入一条文字，1.5 秒后滑出并移除
 */
public class Notice2 {

    /**
     * Time the bar stays in place between the slide-in and the slide-out; the exit starts at 1500
     * + 300 = 1800 ms.
     */
    private static final long SHOW_TIME = 1500;
    private static final long ANIMATION_TIME = 300;

    private final Activity activity;
    private final CharSequence text;
    private final Effects effect;
    private final int viewGroupId;

    private Notice2(Activity activity, CharSequence text, Effects effect, int viewGroupId) {
        this.activity = activity;
        this.text = text;
        this.effect = effect;
        this.viewGroupId = viewGroupId;
    }

    public static Notice2 make(Activity activity, CharSequence text, Effects effect, int viewGroupId) {
        return new Notice2(activity, text, effect, viewGroupId);
    }

    public void show() {
        View found = activity.findViewById(viewGroupId);
        // A missing id, or an id that is not a ViewGroup, falls back to android.R.id.content.
        final ViewGroup parent = found instanceof ViewGroup ? (ViewGroup) found
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        final TextView bar = new TextView(activity);
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(Color.parseColor("#E6009F5C"));
        bar.setGravity(Gravity.CENTER);
        int pad = (int) (10 * density);
        bar.setPadding(pad, pad, pad, pad);
        ViewGroup.LayoutParams params;
        // The params must match the parent type: FrameLayout pins the bar to the top by gravity,
        // and RelativeLayout uses ALIGN_PARENT_TOP.
        if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params = rl;
        } else if (parent instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // In a LinearLayout the bar goes in at index 0, pushing the other children down; other
        // parents add it last, so it draws on top.
        if (parent instanceof LinearLayout) {
            parent.addView(bar, 0, params);
        } else {
            parent.addView(bar, params);
        }
        // Posted because getHeight is 0 until the bar is laid out. The bar starts one height above
        // its place and slides to 0; without slideOnTop it just appears.
        bar.post(new Runnable() {
            @Override
            public void run() {
                if (effect == Effects.slideOnTop) {
                    bar.setTranslationY(-bar.getHeight());
                    bar.animate().translationY(0).setDuration(ANIMATION_TIME).start();
                }
            }
        });
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bar slides out whatever the effect, then is removed from the parent captured
                // here.
                bar.animate().translationY(-bar.getHeight()).setDuration(ANIMATION_TIME).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(bar);
                    }
                }).start();
            }
        }, SHOW_TIME + ANIMATION_TIME);
    }
}
