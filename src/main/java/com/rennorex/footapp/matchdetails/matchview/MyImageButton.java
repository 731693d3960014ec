/*
 * setText turns a position code into a display label through getMyTetVew, and falls back to the
 * raw text when the code has no mapping. setNumberText shows the number view only for non-empty
 * text and hides it otherwise. The view also holds a LiueUpZhenxing entry for whoever places it;
 * this class stores that entry but never reads it.
 */
package com.rennorex.footapp.matchdetails.matchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.entity.LiueUpZhenxing;
import com.rennorex.view.CircleImageView;

/**
 * Lineup player view built from the lineup_personitem_v1 layout: an avatar, a label and a shirt
 * number that is hidden until one is set.
 */
public class MyImageButton extends RelativeLayout {
    public RelativeLayout rel_lineup_duiyuan;
    public CircleImageView img_persontouxiang;
    public TextView txt_personitem_textView,txt_teamno_textview;
    /**
     * Set and read by callers through the accessors; nothing in this view uses it for display.
     */
    public LiueUpZhenxing liueUpOther;

    public MyImageButton(Context context) {
        // Passing null attributes matches the one-argument View constructor, and both constructors
        // finish in the same initView.
        super(context, null);
        initView(context);

    }

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context cxt) {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(cxt).inflate(R.layout.lineup_personitem_v1, this, true);
        rel_lineup_duiyuan = (RelativeLayout) findViewById(R.id.rel_lineup_duiyuan);
        img_persontouxiang = (CircleImageView) findViewById(R.id.img_persontouxiang);
        txt_personitem_textView = (TextView) findViewById(R.id.txt_personitem_textView);
        txt_teamno_textview = (TextView) findViewById(R.id.txt_teamno_textview);
        // Starts hidden, so a slot without a number takes no space until setNumberText gives it
        // one.
        txt_teamno_textview.setVisibility(View.GONE);

        // Making the whole view clickable and focusable lets a click listener on it receive taps
        // on any part of the slot.
        this.setClickable(true);
        this.setFocusable(true);
    }

    public void setImgResource(int id) {
        img_persontouxiang.setImageResource(id);
    }

    public void setImgDrawable(Drawable drawable){
        img_persontouxiang.setImageDrawable(drawable);
    }

    public void setText(String text) {
        // text must be non-null, since getMyTetVew calls equals on it. For example, "AMC" shows
        // its mapped label, while "X1" has no mapping, comes back as the empty string and is shown
        // as given.
        String myTextString = getMyTetVew(text);
        if(TextUtils.isEmpty(myTextString)){
            txt_personitem_textView.setText(text);
        }else {
            txt_personitem_textView.setText(myTextString);
        }
    }

    public void setTextColor(int color) {
        txt_personitem_textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        txt_personitem_textView.setTextSize(size);
    }


    public void setNumberText(String text) {
        // Visibility follows emptiness: "" or null hides the view and any other text shows it, and
        // the text is set in both cases.
        if (!TextUtils.isEmpty(text)){
            txt_teamno_textview.setVisibility(VISIBLE);
        }else {
            txt_teamno_textview.setVisibility(GONE);
        }
        txt_teamno_textview.setText(text);
    }

    public void setNumberTextColor(int color) {
        txt_teamno_textview.setTextColor(color);
    }

    public void setNumberTextSize(float size) {
        txt_teamno_textview.setTextSize(size);
    }


    /**
     * Returns the shown label, so after setText("GK") it yields the mapped label rather than "GK".
     */
    public String getText() {
        return txt_personitem_textView.getText().toString();
    }
    public String getNumberText() {
        return txt_teamno_textview.getText().toString();
    }

    public LiueUpZhenxing getLiueUpOther() {
        return liueUpOther;
    }

    public void setLiueUpOther(LiueUpZhenxing liueUpOther) {
        this.liueUpOther = liueUpOther;
    }

    /**
     * Matches a position code by exact, case-sensitive comparison. The codes are all distinct, so
     * at most one branch assigns. The left, right and centre forms of a central position share one
     * label: FCL, FCR and FC give the same label, as do MCL, MCR and MC, and DCL, DC and DCR. Any
     * other code, including lowercase "gk", returns "".
     */
    public String getMyTetVew(String tagStr){
        String myCurString = "";
        if (tagStr.equals("FCL")) {
            myCurString = "前锋";
        }
        if (tagStr.equals("FCR")) {
            myCurString = "前锋";
        }
        if (tagStr.equals("FC")) {
            myCurString = "前锋";
        }
        if (tagStr.equals("AML")) {
            myCurString = "左边锋";
        }
        if (tagStr.equals("AMC")) {
            myCurString = "前腰";
        }
        if (tagStr.equals("AMR")) {
            myCurString = "右边锋";
        }
        if (tagStr.equals("ML")) {
            myCurString = "左前卫";
        }
        if (tagStr.equals("MCL")) {
            myCurString = "中前卫";
        }
        if (tagStr.equals("MCR")) {
            myCurString = "中前卫";
        }
        if (tagStr.equals("MC")) {
            myCurString = "中前卫";
        }
        if (tagStr.equals("MR")) {
            myCurString = "右前卫";
        }
        if (tagStr.equals("DL")) {
            myCurString = "左后卫";
        }
        if (tagStr.equals("DCL")) {
            myCurString = "中后卫";
        }
        if (tagStr.equals("DC")) {
            myCurString = "中后卫";
        }
        if (tagStr.equals("DCR")) {
            myCurString = "中后卫";
        }
        if (tagStr.equals("DR")) {
            myCurString = "右后卫";
        }
        if (tagStr.equals("GK")) {
            myCurString = "门将";
        }
        return myCurString;
    }
}
