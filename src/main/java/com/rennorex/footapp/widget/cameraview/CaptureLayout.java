/*
 * A bottom control strip for a camera screen, holding a central capture button, a return button,
 * two side buttons and a tip text, all sized from the screen width. Capture-button events are
 * passed on to an outside CaptureListener, and the layout adds its own reaction to each. A
 * picture, a short recording or a finished recording fades the tip once. A finished recording also
 * swaps the capture and return buttons for the side buttons, which slide in. Clicking either side
 * button reports to the TypeListener and brings the capture and return buttons back.
 */
package com.rennorex.footapp.widget.cameraview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennorex.footapp.widget.cameraview.listener.CaptureListener;
import com.rennorex.footapp.widget.cameraview.listener.ReturnListener;
import com.rennorex.footapp.widget.cameraview.listener.TypeListener;

public class CaptureLayout extends FrameLayout {

    //拍照按钮
    private CaptureButton captureButton;
    //撤销按钮
    private ReturnButton returnButton;
    //左边按钮
    private SideButton leftButton;
    //右边按钮
    private SideButton rightButton;
    //提示文本
    private TextView tipText;

    //回调监听
    private CaptureListener captureListener;
    private ReturnListener returnListener;
    private TypeListener typeListener;

    /**
     * These pixel sizes are set only in the constructor, from the display metrics. Every child
     * size and margin, and the slide distance in showSideButtons, derives from them, so they stay
     * fixed after construction.
     */
    private int layoutHeight;
    private int screenWidth;
    private int buttonSize;

    //提示信息是否还未淡出
    private boolean tipPending = true;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // 根据屏幕方向和大小获得布局大小
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            screenWidth = dm.widthPixels;
        } else {
            //横屏
            screenWidth = dm.widthPixels / 2;
        }

        // Example: a portrait width of 1080 px gives buttonSize (int)(1080 / 4.5) = 240.
        // layoutHeight is then 240 + (240 / 5 * 2) + 100 = 240 + 96 + 100 = 436; the division by 5
        // is integer, so it truncates before doubling.
        buttonSize = (int) (screenWidth / 4.5f);
        layoutHeight = buttonSize + (buttonSize / 5 * 2) + 100;

        // The children read buttonSize and screenWidth, and hideSideButtons needs the buttons to
        // exist, so the sizes come first and these two calls keep this order.
        initChildViews();
        hideSideButtons();
    }

    /**
     * Creates the five children, wires their callbacks and adds them. The add order sets the
     * drawing order, so the tip text added last draws above the buttons.
     */
    private void initChildViews() {
        // FrameLayout skips onDraw by default; this turns drawing back on for this view.
        setWillNotDraw(false);

        captureButton = new CaptureButton(getContext(), buttonSize);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        captureButton.setLayoutParams(params);
        // Default limit handed to the capture button; setDuration can replace it later.
        captureButton.setDuration(10 * 1000);
        // Each callback reaches the outside listener only if one is set, so events before
        // setCaptureLisenter are dropped. The layout's own reactions, such as fading the tip,
        // still run.
        captureButton.setCaptureLisenter(new CaptureListener() {
            @Override
            public void onRecordStart() {
                if (captureListener != null) {
                    captureListener.onRecordStart();
                }
            }

            @Override
            public void onTakePicture() {
                if (captureListener != null) {
                    captureListener.onTakePicture();
                }
                fadeOutTip();
            }

            @Override
            public void onRecordShort(long time) {
                if (captureListener != null) {
                    captureListener.onRecordShort(time);
                }
                fadeOutTip();
            }

            @Override
            public void onZoom(float zoom) {
                if (captureListener != null) {
                    captureListener.onZoom(zoom);
                }
            }

            @Override
            public void onRecordEnd(long time) {
                if (captureListener != null) {
                    captureListener.onRecordEnd(time);
                }
                fadeOutTip();
                // Only the end of a full recording brings in the side buttons. A picture or a
                // short recording keeps the capture button shown.
                showSideButtons();
            }

            @Override
            public void onError() {
                if (captureListener != null) {
                    captureListener.onError();
                }
            }
        });

        leftButton = new SideButton(getContext(), 1, buttonSize);
        FrameLayout.LayoutParams leftButtonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Puts the button centre a quarter of the width in: with width 1080 and size 240 the
        // margin is 270 - 120 = 150 px. The right button mirrors this from the right edge.
        leftButtonLayoutParams.setMargins(screenWidth / 4 - (buttonSize / 2), 0, 0, 0);
        leftButton.setLayoutParams(leftButtonLayoutParams);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeListener != null) {
                    typeListener.onLeftButtonClick();
                }
                fadeOutTip();

                // Either side button returns the strip to its capture state, the reverse of
                // showSideButtons.
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                captureButton.setVisibility(View.VISIBLE);
                returnButton.setVisibility(View.VISIBLE);
            }
        });

        rightButton = new SideButton(getContext(), 2, buttonSize);
        FrameLayout.LayoutParams rightButtonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightButtonLayoutParams.setMargins(0, 0, screenWidth / 4 - (buttonSize / 2), 0);
        rightButton.setLayoutParams(rightButtonLayoutParams);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeListener != null) {
                    typeListener.onRightButtonClick();
                }
                fadeOutTip();

                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                captureButton.setVisibility(View.VISIBLE);
                returnButton.setVisibility(View.VISIBLE);
            }
        });

        returnButton = new ReturnButton(getContext(), buttonSize / 2);
        FrameLayout.LayoutParams returnButtonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        returnButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        returnButtonLayoutParams.setMargins(screenWidth / 6, 0, 0, 0);
        returnButton.setLayoutParams(returnButtonLayoutParams);
        returnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return is reported only when both the capture and the return listener are set;
                // with either missing, the click does nothing.
                if (captureListener != null && returnListener != null) {
                    returnListener.onReturn();
                }
            }
        });

        tipText = new TextView(getContext());
        FrameLayout.LayoutParams tipLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        tipLayoutParams.setMargins(0, 0, 0, 0);
        tipText.setText("轻触拍照，长按摄像");
        tipText.setTextColor(0xFFFFFFFF);
        tipText.setGravity(Gravity.CENTER);
        tipText.setLayoutParams(tipLayoutParams);

        // Added last-on-top, so tipText overlaps the buttons if they meet.
        addView(captureButton);
        addView(leftButton);
        addView(rightButton);
        addView(returnButton);
        addView(tipText);
    }

    // 隐藏左右两个按钮
    public void hideSideButtons() {
        // Gives the initial state in the constructor; the capture and return buttons are left as
        // they are.
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置是否能拍摄（录制）
     *
     * @param enabled true - 按钮可拍摄，false - 按钮不可拍摄
     */
    public void setCaptureEnabled(boolean enabled) {
        captureButton.setCaptureEnabled(enabled);
    }

    // 展示左右两个附属按钮并且让它们动起来
    public void showSideButtons() {
        // Hides the capture controls so only the side buttons can be tapped after a recording
        // ends.
        captureButton.setVisibility(View.INVISIBLE);
        returnButton.setVisibility(View.INVISIBLE);

        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        // Clicks stay blocked while the buttons slide. They are turned back on only when the right
        // button's animation ends, and both animations last 200 ms, so they finish together.
        leftButton.setClickable(false);
        rightButton.setClickable(false);

        // The left button starts screenWidth / 4 to the right of its place (270 px at width 1080),
        // near the centre, and slides back out to its margin. The right button starts mirrored at
        // -270.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(leftButton, "translationX", screenWidth / 4, 0);
        outAnimator.setDuration(200);
        outAnimator.start();

        ObjectAnimator rightOutAnimator = ObjectAnimator.ofFloat(rightButton, "translationX", -screenWidth / 4, 0);
        rightOutAnimator.setDuration(200);
        rightOutAnimator.start();
        rightOutAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                leftButton.setClickable(true);
                rightButton.setClickable(true);
            }
        });
    }

    // 把提示文字淡出（隐藏）
    public void fadeOutTip() {
        // Runs the 500 ms fade at most once per layout instance. After that the tip stays at alpha
        // 0 unless setTextWithAnimation shows it again.
        if (tipPending) {
            ObjectAnimator tipOutAnimator = ObjectAnimator.ofFloat(tipText, "alpha", 1, 0);
            tipOutAnimator.setDuration(500);
            tipOutAnimator.start();
            tipPending = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size super chose, so this view always reports screenWidth by
        // layoutHeight whatever the parent allows. super still measures the children first.
        setMeasuredDimension(screenWidth, layoutHeight);
    }

    public void setButtonFeatures(int state) {
        // Forwarded unchanged to the capture button.
        captureButton.setButtonFeatures(state);
    }

    public void setCaptureLisenter(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setDuration(int duration) {
        captureButton.setDuration(duration);
    }

    public void setReturnLisenter(ReturnListener returnListener) {
        this.returnListener = returnListener;
    }

    public void setTextWithAnimation(String tip) {
        tipText.setText(tip);
        // The alpha goes 0 to 1, holds at 1, then returns to 0 over 2500 ms, in three equal spans
        // of the animation fraction. tipPending is untouched, so a later fadeOutTip may still run
        // its own fade.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 0f, 1f, 1f, 0f);
        animator.setDuration(2500);
        animator.start();
    }

    public void setTip(String tip) {
        // Changes only the text; if the tip has already faded to alpha 0, the new text stays
        // invisible.
        tipText.setText(tip);
    }

    /**
     * 设置左右按钮的回调
     */
    public void setTypeLisenter(TypeListener typeListener) {
        // Receives the side-button clicks. Without it, those clicks only reset the buttons and
        // fade the tip.
        this.typeListener = typeListener;
    }
}
