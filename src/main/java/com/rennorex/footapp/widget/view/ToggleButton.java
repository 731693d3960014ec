/*
 * Draws a switch entirely in onDraw from the single toggleOn flag, so every state change only
 * needs invalidate(). Clicks go through the constructor's OnClickListener to toggle(), which is
 * the only path that calls the listener. All the public state methods end in setOn or setOff and
 * stay silent.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：圆角底条加圆形滑块，开时底条为绿色、滑块在右。点击切换并通知 OnToggleChangedListener；
 * setOn/setOff 只改状态，不通知
 */
public class ToggleButton extends View {

    /**
     * Both methods have defaults and toggle() calls onToggleChanged, which forwards to onToggle,
     * so an implementer may override either one; overriding onToggleChanged bypasses onToggle.
     */
    public interface OnToggleChangedListener {
        default void onToggleChanged(boolean on) {
            onToggle(on);
        }

        default void onToggle(boolean on) {
        }
    }

    private boolean toggleOn = false;
    private OnToggleChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor = Color.parseColor("#4EBB7F");
    private final int offBorderColor = Color.parseColor("#DADBDA");
    private final int spotColor = Color.WHITE;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registering the click listener here makes every tap flip the state, whichever constructor
     * was used.
     */
    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp; resolveSize keeps that unless the parent's spec limits it. At
        // density 2 this is 100 by 60 px.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 切换开关并通知监听者
     */
    private void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggleChanged(toggleOn);
        }
    }

    public void setOn() {
        toggleOn = true;
        invalidate();
    }

    public void setOff() {
        toggleOn = false;
        invalidate();
    }

    public void turnOn() {
        setOn();
    }

    public void turnOff() {
        setOff();
    }

    public void open() {
        setOn();
    }

    public void close() {
        setOff();
    }

    /**
     * Despite the name, this only forces the on state, like setOn, with no notification.
     */
    public void toggleOn() {
        setOn();
    }

    public void initToggle() {
        setOn();
    }

    public void initState() {
        setOn();
    }

    public void refresh() {
        setOn();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // r makes the track ends fully round, and the knob sits r from either edge. With h = 60: r
        // = 30 and border = max(1, 3) = 3, so the knob radius is 27.
        float r = h / 2f;
        float border = Math.max(1f, h / 20f);
        rect.set(0, 0, w, h);
        // The style is reset to FILL on each draw because the previous draw ended with STROKE.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, r, r, paint);
        // When off, a white rounded rect inset by border is drawn over the grey fill, leaving only
        // a grey outline border pixels wide.
        if (!toggleOn) {
            paint.setColor(Color.WHITE);
            rect.set(border, border, w - border, h - border);
            canvas.drawRoundRect(rect, r - border, r - border, paint);
        }
        paint.setColor(spotColor);
        // The knob centre is r from the left edge when off and from the right edge when on.
        float cx = toggleOn ? w - r : r;
        canvas.drawCircle(cx, r, r - border, paint);
        // The second circle outlines the white knob in the track colour at the same radius.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawCircle(cx, r, r - border, paint);
    }
}
