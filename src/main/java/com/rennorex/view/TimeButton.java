/*
 * Button that sets itself as its own click handler and keeps any outside listener separately. Each
 * press first calls that listener, then disables the button and starts a countdown that updates
 * the label every second and restores textBefore when it ends.
 */
package com.rennorex.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码按钮：按下后不可再按，显示"N秒后重新获取"倒计时，到时恢复原来的文字。
 * setOnClickListener 设的监听在每次按下时照常调用
 */
public class TimeButton extends Button implements View.OnClickListener {

    private String textBefore = "获取验证码";
    private String textAfter = "秒后重新获取";
    /**
     * 60 seconds, in milliseconds.
     */
    private long length = 60 * 1000;
    private OnClickListener clickListener;
    private CountDownTimer timer;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        // Only this setter shows textBefore right away; the constructor does not apply the default
        // text.
        setText(textBefore);
        return this;
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    /**
     * 倒计时长度（毫秒）
     */
    public TimeButton setLenght(long length) {
        this.length = length;
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only the button itself is registered with the platform; any other listener, including
        // null, just replaces clickListener.
        if (listener == this) {
            super.setOnClickListener(listener);
        } else {
            clickListener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        setEnabled(false);
        // Whole seconds are shown: with 60000 ms, the first text is 60 followed by textAfter.
        setText(length / 1000 + textAfter);
        // A new timer is made on each press; the button is disabled, so it cannot be pressed again
        // until onFinish runs.
        timer = new CountDownTimer(length, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left shows 59.
                setText(millisUntilFinished / 1000 + textAfter);
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(textBefore);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending countdown so its callbacks stop; if the view is detached during a
        // count, it stays disabled.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
