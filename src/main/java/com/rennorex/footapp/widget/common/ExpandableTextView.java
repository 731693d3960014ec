/*
 * Layout of a content TextView and a label TextView that shows long text cut to a set number of
 * lines, with the label toggling between the cut and the full text. The constructor and setText
 * raise pendingMeasure. The next onMeasure, while the view is not GONE, measures the text with no
 * line limit. Only if the text takes more than collapsedLines lines does it cap the lines, record
 * fullLineCount and show the label. toggle then switches maxLines between fullLineCount and
 * collapsedLines and swaps the label text and icons, so it relies on a measure having set
 * fullLineCount.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 可以展开/收缩的TextView
 */
public class ExpandableTextView extends LinearLayout {


    /**
     * 可展开的文本内容的View
     */
    private TextView contentView;

    /**
     * "全文"或"收起"View
     */
    private TextView showAllView;

    /**
     * 是否是展开的
     */
    private boolean expanded;

    /**
     * 全部文本的行数
     */
    private int fullLineCount;

    /**
     * 待测量的
     */
    private boolean pendingMeasure;

    /**
     * 文本内容
     */
    private String text;


    /* 以下为自定义属性，有默认值 */

    /**
     * 收起的时候最大行数
     */
    private int collapsedLines;

    /**
     * 最小展示的行数
     */
    private int minLines;

    /**
     * 链接识别模式，为1时识别文本中的链接
     */
    private int linkMode;

    /**
     * 收起文本
     */
    private String collapsedLabel;

    /**
     * 展开文本
     */
    private String expandedLabel;

    /**
     * 收起时的左侧图标
     */
    private Drawable collapsedLeftIcon;

    /**
     * 展开时的左侧图标
     */
    private Drawable expandedLeftIcon;

    /**
     * 收起时的右侧图标
     */
    private Drawable collapsedRightIcon;

    /**
     * 展开时的右侧图标
     */
    private Drawable expandedRightIcon;

    /**
     * Inflates the child views only; without attributes no text, line limit or labels are set, and
     * collapsedLines stays 0.
     */
    public ExpandableTextView(Context context) {
        super(context);
        initViews();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

        // 读取自定义属性
        TypedArray customAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // 输入的文本内容
        text = customAttributes.getString(R.styleable.ExpandableTextView_expandableText);
        // 收起时的最大展示行数，默认值为5
        collapsedLines = customAttributes.getInteger(R.styleable.ExpandableTextView_collapsedLines, 5);
        // 最小展示的行数
        minLines = customAttributes.getInteger(R.styleable.ExpandableTextView_minShowLines, 1);
        // Compared with Linkify.WEB_URLS below; any other value leaves links off.
        linkMode = customAttributes.getInteger(R.styleable.ExpandableTextView_linkMode, 0);

        // 内容的文字大小
        float contentTextSize = customAttributes.getDimensionPixelSize(R.styleable.ExpandableTextView_contentTextSize, 25);
        int contentTextColor = customAttributes.getColor(R.styleable.ExpandableTextView_contentTextColor, Color.BLACK);

        collapsedLabel = customAttributes.getString(R.styleable.ExpandableTextView_collapsedLabel);
        expandedLabel = customAttributes.getString(R.styleable.ExpandableTextView_expandedLabel);
        // Both text sizes are read as whole pixels with a 25 px fallback and applied in pixel
        // units, so no further scaling happens.
        float labelTextSize = customAttributes.getDimensionPixelSize(R.styleable.ExpandableTextView_labelTextSize, 25);
        int labelTextColor = customAttributes.getColor(R.styleable.ExpandableTextView_labelTextColor, Color.BLACK);

        collapsedLeftIcon = customAttributes.getDrawable(R.styleable.ExpandableTextView_collapsedLeftIcon);
        expandedLeftIcon = customAttributes.getDrawable(R.styleable.ExpandableTextView_expandedLeftIcon);
        collapsedRightIcon = customAttributes.getDrawable(R.styleable.ExpandableTextView_collapsedRightIcon);
        expandedRightIcon = customAttributes.getDrawable(R.styleable.ExpandableTextView_expandedRightIcon);


        // 0 places the label on the left, 1 centres it, 2 places it on the right; any other value
        // falls back to left.
        int labelAndIconGravity = customAttributes.getInteger(R.styleable.ExpandableTextView_labelGravity, LABEL_AND_ICON_GRAVITY_LEFT);

        // Recycled only once every attribute has been read, since a recycled TypedArray must not
        // be read again.
        customAttributes.recycle();


        // With link mode on, every pattern Linkify knows becomes a link, not just web addresses.
        if (linkMode == Linkify.WEB_URLS) {
            contentView.setAutoLinkMask(Linkify.ALL);
            contentView.setLinkTextColor(Color.parseColor("#007AFF"));
        }

        // 设置文本
        contentView.setText(text);
        // Flags the next measure pass to count the lines of this text.
        pendingMeasure = true;
        // 最大行数
        contentView.setMaxLines(collapsedLines);
        // 文字大小
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        // 文字颜色
        contentView.setTextColor(contentTextColor);

        // 设置文字和图标
        showAllView.setText(collapsedLabel);
        showAllView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        showAllView.setTextColor(labelTextColor);
        showAllView.setCompoundDrawablesWithIntrinsicBounds(collapsedLeftIcon, null, collapsedRightIcon, null);

        // The label's layout params are changed in place and set back, so its position in the
        // parent follows the gravity as well as its text.
        LinearLayout.LayoutParams params = (LayoutParams) showAllView.getLayoutParams();
        switch (labelAndIconGravity) {
            case 0:
                showAllView.setGravity(Gravity.LEFT);
                params.gravity = Gravity.LEFT;
                break;
            case 1:
                showAllView.setGravity(Gravity.CENTER);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                showAllView.setGravity(Gravity.RIGHT);
                params.gravity = Gravity.RIGHT;
                break;
            default:
                showAllView.setGravity(Gravity.LEFT);
                params.gravity = Gravity.LEFT;
                break;
        }
        showAllView.setLayoutParams(params);
    }


    /**
     * 初始化UIs
     */
    private void initViews() {
        // Inflates into this layout; the two TextViews are looked up by id in it, so both ids must
        // exist in that layout.
        inflate(getContext(), R.layout.layout_of_expandable_text_view, this);

        contentView = (TextView) findViewById(R.id.text_view_content);
        showAllView = (TextView) findViewById(R.id.text_view_show_all);

        showAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Expanding sets maxLines to fullLineCount, which only the measure pass sets; collapsing goes
     * back to collapsedLines.
     */
    public void toggle() {
        if (!expanded) {
            // 展开
            expanded = true;
            contentView.setMaxLines(fullLineCount);

            showAllView.setText(expandedLabel);
            showAllView.setCompoundDrawablesWithIntrinsicBounds(expandedLeftIcon, null, expandedRightIcon, null);
        } else {
            // 收起
            expanded = false;
            contentView.setMaxLines(collapsedLines);

            showAllView.setText(collapsedLabel);
            showAllView.setCompoundDrawablesWithIntrinsicBounds(collapsedLeftIcon, null, collapsedRightIcon, null);
        }
    }

    /**
     * 获取文本内容
     */
    public CharSequence getText() {
        return contentView.getText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 仅在待测量且可见时重新计算行数
        if (pendingMeasure && getVisibility() != GONE) {
            // Clearing the flag first means later measures keep the stored count until the
            // constructor or setText raises the flag again.
            pendingMeasure = false;

            // The label is hidden and the limit lifted so the first pass counts every line. With
            // collapsedLines 5 and text that wraps to 8 lines, the count is 8, the content is
            // capped to 5 lines and the label appears.
            showAllView.setVisibility(View.GONE);
            contentView.setMaxLines(Integer.MAX_VALUE);

            // 重新测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            //当前行数大于默认行数
            if (contentView.getLineCount() > collapsedLines) {
                //如果是收起，就设置当前最大行数为collapsedLines行
                if (!expanded) {
                    contentView.setMaxLines(collapsedLines);
                }
                //fullLineCount此时记录了实际总的行数
                fullLineCount = contentView.getLineCount();
                showAllView.setVisibility(View.VISIBLE);

                // Second pass, so the measured size matches the capped text and the now visible
                // label.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            // With no recount pending, the current maxLines and label visibility are kept as they
            // are.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * true disables both child views and false enables them; nothing else changes.
     */
    public void setShowOnly(boolean disableShowAll) {
        if (disableShowAll) {
            contentView.setEnabled(false);
            showAllView.setEnabled(false);
        } else {
            contentView.setEnabled(true);
            showAllView.setEnabled(true);
        }
    }

    public void setSpacingMultiplier(float spacingMultiplier) {
        // Keeps the added spacing at 0 and only scales the line height by the multiplier.
        contentView.setLineSpacing(0f, spacingMultiplier);
    }

    /**
     * 显示文本
     *
     * @param text 文本内容
     */
    public void setText(String text) {
        // Raised so the next measure recounts lines for the new text.
        pendingMeasure = true;

        contentView.setText(text);
        // This visibility lasts only until the next measure, which hides the label again unless
        // the text runs past collapsedLines.
        showAllView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }


    /**
     * 图标、文字位于左侧
     */
    private static final int LABEL_AND_ICON_GRAVITY_LEFT = 0;

}
