/*
 * Shows a pulsing hint overlay above an activity's main layout and removes it when its close view
 * is clicked. The pulse runs on the dot inside the hint until that dot leaves the window. One
 * lazily created instance is shared by all callers, so container reflects whichever showPointHint
 * call ran last.
 */
package com.rennorex.footapp.util.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.MainBaseFragment;

import java.lang.ref.WeakReference;

/**
 * Singleton that overlays a hint layout on the parent of the activity's drawer_layout. container
 * holds the parent from the latest call until that parent is detached from its window.
 */
public class PointHintManager {
    private static PointHintManager instance = null;
    private FrameLayout container = null;
    private int maxCount = 5;


    private PointHintManager() {
    }

    public static PointHintManager getInstance() {
        // The null check and the creation share one lock, so concurrent first calls get the same
        // object.
        synchronized (PointHintManager.class) {
            if (instance == null) {
                instance = new PointHintManager();
            }
        }
        return instance;
    }

    /**
     * 给提示点添加缩放动画
     */
    private void startPulseAnimation(View view) {
        final AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator o1, o2;
        // Both axes grow from 1.0 to 1.5 over one second, then restart from 1.0 and repeat without
        // end.
        o1 = ObjectAnimator.ofFloat(view,
                "scaleX",
                1.0f, 1.5f);
        o2 = ObjectAnimator.ofFloat(view,
                "scaleY",
                1.0f, 1.5f);
        o1.setRepeatCount(ObjectAnimator.INFINITE);
        o2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(o1).with(o2);
        animatorSet.start();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animatorSet.cancel();
            }
        });
    }


    public void showPointHint(Activity ctx, final View hintLayout, int closeViewId, final MainBaseFragment.Refreshable callback) {
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(ctx);

        ImageView point = (ImageView) hintLayout.findViewById(R.id.iv_point);
        if (point != null) {
            startPulseAnimation(point);
        }

        // ctx is still held, so the weak reference is not cleared here. The window must contain
        // drawer_layout, or l is null and getParent throws.
        Activity activity = activityWeakReference.get();
        View l = activity.getWindow().getDecorView().findViewById(R.id.drawer_layout);
        ViewParent p = l.getParent();

        // If the parent is not a FrameLayout, the hint is never added, but the close listener
        // below is still set.
        if (p instanceof FrameLayout) {
            container = (FrameLayout) p;

            container.addView(hintLayout);
            // A new listener is added on every call, so a reused frame collects several. Each one
            // clears container only when it matches the frame being detached.
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (container == v) {
                        container = null;
                    }
                }
            });
        }

        //给弹窗里的关闭按钮设置点击监听
        hintLayout.findViewById(closeViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing removes the hint from its own container, then asks the callback to
                // refresh.
                ViewParent parent = hintLayout.getParent();
                // Uses the hint's own parent rather than container, so removal still works after
                // container was cleared.
                if (parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeView(hintLayout);
                }
                // callback runs even if the hint had no parent, so it must not be null.
                callback.refresh();
            }
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            container.removeView((View) msg.obj);
        }
    };


}
