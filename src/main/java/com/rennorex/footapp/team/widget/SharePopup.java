/*
 * Presents a centered or bottom-anchored share sheet with five targets, a close button and a
 * title, and dims the host activity's window while it is open. show and showAtBottom lower the
 * window alpha to 0.4 before displaying, and the dismiss listener set in initView restores it to 1
 * however the popup closes. Click handlers, including the close button's, are attached only in
 * setCallSelectListener, so until it is called neither the rows nor the close button respond.
 */
package com.rennorex.footapp.team.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

public class SharePopup extends PopupWindow {

    private Activity activity;
    private View contentView;
    /**
     * Share rows listed in the order of the indexes they report, 0 to 4.
     */
    private LinearLayout weixinShare, circleFriendShare, qqShare, qqZoneShare, weiboShare;
    private TextView titleText;
    private ImageView dismissView;

    public SharePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.call_match_share_dialog, null);
        weixinShare = (LinearLayout) contentView.findViewById(R.id.weixin_share);
        titleText = (TextView) contentView.findViewById(R.id.title_text);
        circleFriendShare = (LinearLayout) contentView.findViewById(R.id.circle_frend_share);
        qqShare = (LinearLayout) contentView.findViewById(R.id.qq_share);
        qqZoneShare = (LinearLayout) contentView.findViewById(R.id.qqqzone_share);
        weiboShare = (LinearLayout) contentView.findViewById(R.id.weibo_share);
        dismissView = (ImageView) contentView.findViewById(R.id.dismiss_text_view);

        setContentView(contentView);
        // Fixed 320dp width; height follows the inflated layout.
        setWidth(DensityUtil.dpToPx(320));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 alpha applied by show and showAtBottom; it runs on every
                // dismissal, whether through hide or otherwise.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Plain dismiss, so the dismiss listener restores the window alpha.
     */
    public void hide() {
        dismiss();
    }

    public void show(View parent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Makes the activity window 40 percent opaque behind the popup until it is dismissed.
        params.alpha = 0.4f;
        activity.getWindow().setAttributes(params);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void showAtBottom(View parent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().setAttributes(params);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each row reports its fixed index to the listener and then closes the popup. The listener is
     * used without a null check, and calling this again replaces every handler.
     */
    public void setCallSelectListener(final CallSelectListener listener) {
        weixinShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCallSelected(0);
                hide();
            }
        });
        circleFriendShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCallSelected(1);
                hide();
            }
        });
        qqShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCallSelected(2);
                hide();
            }
        });
        qqZoneShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCallSelected(3);
                hide();
            }
        });
        weiboShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCallSelected(4);
                hide();
            }
        });
        dismissView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * The title view exists from construction, so this may be called before or after showing.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public interface CallSelectListener {
        void onCallSelected(int index);
    }
}
