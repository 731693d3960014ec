/*
 * ViewGroup that shows up to nine images in square cells, or a single image at a size the subclass
 * may choose. setUrlList keeps the first nine URLs, rebuilds one RatioImageView per URL, and
 * resets the single size and loaded flag. Loading waits until a width is known and runs once per
 * list. A single image goes to loadSingleImage; several go to loadImage. setImageSize later
 * resizes a single image and requests layout.
 */
package com.rennorex.footapp.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 9 张，4 张时排成 2×2，其余每行 3 张；只有 1 张时按子类给的尺寸（setImageSize）显示。
 * 子类负责加载图片（loadImage / loadThumbnail，单张时 loadSingleImage / loadSizedImage）和处理点击（onImageClick）
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int spacing;
    private final List<String> urlList = new ArrayList<>();
    private int singleWidth;
    private int singleHeight;
    /**
     * Set when loadImages runs for the current list, so repeated layouts do not reload images;
     * setUrlList clears it.
     */
    private boolean loaded;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract void onImageClick(int i, String url, List<String> urlList);

    /**
     * 加载多图中的一张（默认交给 loadThumbnail）
     */
    protected void loadImage(RatioImageView imageView, String url) {
        loadThumbnail(imageView, url);
    }

    protected void loadThumbnail(RatioImageView imageView, String url) {
    }

    /**
     * 加载单张图（默认交给 loadSizedImage）；返回 false 时由子类在图片到达后调用 setImageSize
     */
    protected boolean loadSingleImage(RatioImageView imageView, String url, int parentWidth) {
        return loadSizedImage(imageView, url, parentWidth);
    }

    protected boolean loadSizedImage(RatioImageView imageView, String url, int parentWidth) {
        return false;
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            for (int i = 0; i < urls.size() && i < MAX_COUNT; i++) {
                urlList.add(urls.get(i));
            }
        }
        singleWidth = 0;
        singleHeight = 0;
        loaded = false;
        removeAllViews();
        for (int i = 0; i < urlList.size(); i++) {
            final int index = i;
            RatioImageView imageView = new RatioImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(index, urlList.get(index), urlList);
                }
            });
            addView(imageView);
        }
        setVisibility(urlList.isEmpty() ? GONE : VISIBLE);
        requestLayout();
        // Before the first layout getWidth is 0, so loading waits for onLayout.
        if (getWidth() > 0) {
            loadImages(getWidth());
        }
    }

    private void loadImages(int width) {
        if (loaded || urlList.isEmpty()) {
            return;
        }
        loaded = true;
        if (urlList.size() == 1) {
            loadSingleImage((RatioImageView) getChildAt(0), urlList.get(0), width);
        } else {
            for (int i = 0; i < urlList.size(); i++) {
                loadImage((RatioImageView) getChildAt(i), urlList.get(i));
            }
        }
    }

    protected void setImageSize(RatioImageView imageView, int width, int height) {
        singleWidth = width;
        singleHeight = height;
        requestLayout();
    }

    private int columns() {
        int count = urlList.size();
        // Four images give 2 columns (2×2), otherwise up to 3; for example, 2 images give 2
        // columns and 5 give 3.
        return count == 4 ? 2 : Math.min(3, Math.max(1, count));
    }

    private int cellSize(int width) {
        // A cell is a third of the width after two gaps, whatever the column count; for example,
        // width 300 with spacing 3 gives (300 - 6) / 3 = 98.
        return (width - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = urlList.size();
        int height = 0;
        if (count == 1) {
            // Without setImageSize, a single image is a square two thirds wide: 300 gives 200×200.
            // A width with no height gives a square of that width.
            int w = singleWidth > 0 ? singleWidth : width * 2 / 3;
            int h = singleHeight > 0 ? singleHeight : w;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (count > 1) {
            int cell = cellSize(width);
            // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows, and 2 rows of
            // 98-pixel cells give a height of 2 × 98 + 3 = 199.
            int rows = (count + columns() - 1) / columns();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            height = rows * cell + (rows - 1) * spacing;
        }
        // Padding is added to the height only; it is not subtracted from the width used for the
        // cells.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = urlList.size();
        int columns = columns();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (child.getMeasuredWidth() + spacing);
            int top = getPaddingTop() + row * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // r - l is this view's width, and loadImages returns at once after its first run for a
        // list.
        loadImages(r - l);
    }
}
