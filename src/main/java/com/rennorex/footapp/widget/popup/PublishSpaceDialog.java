/*
 * Fixed-height popup shown at the top of the screen with two choices, speak (index 0) and photo
 * (index 1), over a blurred capture of the host Activity. The constructor inflates and wires the
 * content in setupContent() before initView() measures and installs it. initView() also sets a
 * 180dp height and blurs exactly that many rows of the screen into the background. showAtTop()
 * dims the Activity window to 0.5, and the dismiss listener restores full opacity. Unlike the
 * bottom menus, each option closes the popup before notifying the listener.
 */
package com.rennorex.footapp.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

/**
 * 发说说和相册的弹出菜单
 */
public class PublishSpaceDialog extends PopupWindow {
    /**
     * 上下文
     **/
    private Activity activity;

    /**
     * 内容
     **/
    private View contentView;

    /**
     * 关闭按钮
     */
    private ImageView closeButton;

    /**
     * 说说
     */
    private LinearLayout speakLayout;

    /**
     * 相册
     */
    private LinearLayout photoLayout;

    /**
     * 接口
     */
    public interface OnItemClickListener {
        void onItemClick(int selected);
    }


    public PublishSpaceDialog(Activity activity, OnItemClickListener listener) {
        super(activity);

        this.activity = activity;

        setupContent(listener);
        initView();

    }

    /**
     * 初始化窗口
     */
    private void initView() {

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        if (contentView != null) {
            // UNSPECIFIED specs of size 0 let the inflated layout pick its own size before it is
            // set as content.
            contentView.measure(widthSpec, heightSpec);
        }

        setContentView(contentView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The height uses the same dpToPx(180f) value that blurBackground() crops, so the blurred
        // backdrop and the window have equal height.
        setHeight(DensityUtil.dpToPx(180f));
        setFocusable(true);

        // The animation style here is PopupAnimationUp, where the bottom-anchored menus use
        // PopupAnimation.
        setAnimationStyle(R.style.PopupAnimationUp);
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

        blurBackground(contentView);

    }

    /**
     * 创建模糊效果
     */
    private void blurBackground(View v) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        // createBitmap further down throws if statusBarHeight plus the 180dp pixel height runs
        // past the bottom of this cache, for example on a short window.
        Bitmap blurBitmap = decorView.getDrawingCache();
        // Crops dpToPx(180f) rows, the popup's own height, from y = statusBarHeight so the blurred
        // image matches the popup area.
        int statusBarHeight = getStatusBarHeight();

        //调用方法实现高斯模糊
        blurBitmap = blurBitmap(Bitmap.createBitmap(blurBitmap, 0, statusBarHeight, blurBitmap.getWidth(), DensityUtil.dpToPx(180f)), 25, activity);

        v.setBackground(new BitmapDrawable(activity.getResources(), blurBitmap));
        // The cache is released once the blurred bitmap has been wrapped in the background
        // drawable.
        decorView.destroyDrawingCache();
    }


    /**
     * 获取通知栏高度
     */
    private int getStatusBarHeight() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.top;
        // The rect.top terms cancel, leaving the getTop() of the ID_ANDROID_CONTENT view, its
        // offset within its parent.
        return visibleHeight + (activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - visibleHeight);
    }

    /**
     * 创建模糊图片
     */
    public Bitmap blurBitmap(Bitmap bmp, float radius, Context context) {
        Bitmap inputBmp = bmp;
        //创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);

        //由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBmp);
        Type t = tmpIn.getType();
        Allocation tmpOut = Allocation.createTyped(rs, t);

        //创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(radius);

        //设置blurScript对象的输入内存
        blurScript.setInput(tmpIn);
        //将输出数据保存到输出内存中
        blurScript.forEach(tmpOut);

        //将输出内存中的数据复制回图片
        tmpOut.copyTo(bmp);

        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        try {
            // Any exception from destroying the Type is printed and ignored, so rs.destroy() still
            // runs.
            t.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        rs.destroy();

        return bmp;
    }

    public void close() {
        dismiss();
    }

    /**
     * 顶部显示
     *
     * @param parent 父视图
     */
    public void showAtTop(View parent) {
        float bgAlpha = 0.5f;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);

        // TOP gravity with zero offsets places the window at the top edge; the window alpha was
        // lowered first, so the popup appears over an already dimmed Activity.
        showAtLocation(parent, Gravity.TOP, 0, 0);


    }

    /**
     * 内容设置
     */
    public void setupContent(final OnItemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_publish_space, null);

        speakLayout = (LinearLayout) contentView.findViewById(R.id.speak_layout);
        speakLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes, and the dismiss listener restores alpha 1, before the listener
                // runs. A null listener therefore throws only after the popup is gone.
                close();
                listener.onItemClick(0);
            }
        });

        photoLayout = (LinearLayout) contentView.findViewById(R.id.photo_layout);
        photoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                listener.onItemClick(1);
            }
        });
        // 关闭按钮
        closeButton = (ImageView) contentView.findViewById(R.id.close_menu);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                close();

            }
        });

        // 当Popupwindow显示的时候触摸窗口外面调用
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                // Only touches that child views did not consume arrive here. A lift with local y
                // past contentView's top offset dismisses, and all events are consumed.
                int height = contentView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y > height) {
                    dismiss();
                }
                return true;
            }
        });
        // This listener runs for close(), item taps and the touch handler alike, undoing the 0.5
        // alpha set by showAtTop().
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);

            }
        });

    }

}
