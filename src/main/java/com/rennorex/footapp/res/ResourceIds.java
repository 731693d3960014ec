package com.rennorex.footapp.res;

import com.rennorex.footapp.R;

/**
 * 自定义控件读取的属性组（R.styleable）
 */
public final class ResourceIds {

    /**
     * 0 文本、1 文字颜色、2 文字大小、3 收起行数、4 最少行数、5 链接模式、6 收起文字、7 展开文字、
     * 8 标签颜色、9 标签大小、10–13 收起/展开时左右图标、14 标签位置
     */
    public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;

    private ResourceIds() {
    }
}
