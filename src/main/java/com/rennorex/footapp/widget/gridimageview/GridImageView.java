/*
 * A ViewGroup that shows a list of items as square image cells, either wrapped into a grid of
 * columnCount columns or in one horizontally scrollable row, with an optional add button.
 * setImages fills imgList and calls refreshViews, which rebuilds one GridImageItemView per item
 * and requests layout. onMeasure and onLayout pick the grid or row code by layoutMode, and layout
 * passes each cell and its item to the adapter's loadImage. setAdapter copies the adapter's
 * getCount result into layoutMode. setAddView, setShowNine and setShowMore only store flags that
 * setImages and refreshViews read, so they matter only for later calls. In row mode the touch
 * handlers drag and fling the content between contentLeft and contentRight.
 */
package com.rennorex.footapp.widget.gridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能说明: 图片显示控件
 */

public class GridImageView<T> extends ViewGroup {
    //布局模式：行排列
    public static final int ROW = 1;
    //布局模式：网格排列
    public static final int GRID = 0;

    //网格模式是否最多只显示9格
    private boolean showNine = false;
    private int gap = 5;//每列之间的距离：默认是5
    private int columnCount = 4;//默认为4列
    //设置网格模式是否显示总数
    private boolean showMore = false;
    /**
     * The size of the list last passed to setImages, taken before any trimming to nine. It is the
     * number drawn as "+N" on the ninth grid cell.
     */
    private int totalCount;
    //设置添加图片的view
    private boolean showAddView = false;
    /**
     * Created in the constructor as the first child. refreshViews keeps one child with removeViews
     * when showAddView is set, and drops every child when it is not.
     */
    private ImageView addView;
    //图片资源的列表
    private List<T> imgList = new ArrayList<T>();
    //图片适配器
    private GridImageAdapter<T> adapter;
    //行或列，都设置长度
    private int itemSize;
    //布局模式
    private int layoutMode = GRID;

    /**
     * 布局行排列的变量参数
     */
    private Scroller scroller;
    /**
     * The x of the previous touch event. Each move scrolls by its difference from the current x.
     */
    private float lastX;
    /**
     * A horizontal move must exceed this many pixels before row mode takes the gesture away from
     * the child cells.
     */
    private int touchSlop;
    //最小滑动速度
    private int minFlingVelocity;
    //最大滑动速度
    private int maxFlingVelocity;
    /**
     * Obtained lazily in trackVelocity and recycled on up or cancel. Each gesture therefore starts
     * with an empty tracker.
     */
    private VelocityTracker velocityTracker;
    //内容左边界
    private int contentLeft;
    //内容右边界
    private int contentRight;
    //添加图标的显示位置
    private int addViewPosition;

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        // The fling thresholds are scaled to the screen density. They bound the velocity that
        // triggers a fling and the speed it may reach.
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();

        addView = new ImageView(context);
        // Added at construction, so before any data arrives the add button is child 0.
        addView(addView, generateDefaultLayoutParams());
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.onAddClick();
                }
            }
        });
    }

    /**
     * 加载子图片ImageView
     *
     * @param position
     * @return
     */
    private GridImageItemView createItemView(final int position) {
        GridImageItemView iv = new GridImageItemView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    if (showAddView) {
                        if (addViewPosition == 0) {
                            // When the add button is the first child, child index and list index
                            // differ by one. The cell created with position 1 reports item 0 to
                            // the adapter.
                            adapter.onItemClick(getContext(), position - 1, imgList);
                        } else {
                            adapter.onItemClick(getContext(), position, imgList);
                        }
                    } else {
                        adapter.onItemClick(getContext(), position, imgList);
                    }
                }
            }
        });
        return iv;

    }

    /**
     * 测量行排列
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    private void measureScroll(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cell side fits columnCount cells and their gaps into the width. For width 1080, no
        // padding, gap 5 and 4 columns: (1080 - 15) / 4 = 266 after integer division.
        itemSize = (width - getPaddingLeft() - getPaddingRight() - gap * (columnCount - 1)) / columnCount;
        // Row mode is always exactly one cell tall plus vertical padding, whatever the number of
        // items.
        setMeasuredDimension(width, itemSize + getPaddingTop() + getPaddingBottom());
    }

    /**
     * 记录滑动事件，用于计算水平滑动速度
     *
     * @param event
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 布局行排列
     *
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    private void layoutScroll(boolean changed, int l, int t, int r, int b) {
        // With the add button first, offset is 1, so child i shows item i - 1. The range check
        // skips the button's own slot, whichever end it sits at.
        int cCount = showAddView ? imgList.size() + 1 : imgList.size();
        int offset = showAddView && addViewPosition == 0 ? 1 : 0;
        for (int i = 0; i < cCount; i++) {
            ImageView cView = (ImageView) getChildAt(i);
            if (adapter != null && i - offset >= 0 && i - offset < imgList.size()) {
                adapter.loadImage(getContext(), cView, imgList.get(i - offset));
            }

            // Cells line up left to right, each gap plus side further on. With itemSize 266 and
            // gap 5, child 2 starts at 2 * 5 + 2 * 266 = 542.
            int cl = getPaddingLeft() + i * gap + i * itemSize;
            int ct = getPaddingTop();
            int cr = cl + itemSize;
            int cb = ct + itemSize;
            cView.layout(cl, ct, cr, cb);
        }
        contentLeft = cCount > 0 ? getChildAt(0).getLeft() : getPaddingLeft();
        contentRight = cCount > 0 ? getChildAt(cCount - 1).getRight() : getPaddingLeft();
        // When the content is wider than the view, the row opens scrolled to its right end so the
        // last cells show. Otherwise it opens at the left edge.
        if (contentRight - contentLeft > getWidth()) {
            scrollTo(contentRight - getWidth(), 0);
        } else {
            scrollTo(contentLeft, 0);
        }
    }

    /**
     * 刷新UI
     */
    private void refreshViews() {
        if (showAddView) {
            if (addViewPosition == 0) {
                int cCount = imgList.size() + 1;
                // Keeps child 0, where the constructor put the add button, and inserts the item
                // cells after it. The cells are created with positions counted from 1.
                removeViews(1, getChildCount() - 1);
                for (int i = 0; i < cCount - 1; i++) {
                    GridImageItemView iv = createItemView(i + 1);
                    addView(iv, i + 1, generateDefaultLayoutParams());
                }
            } else {
                int cCount = imgList.size() + 1;
                // Removes every child but the last, which on the first call is the add button, and
                // inserts the item cells before it. The button ends up after the items.
                removeViews(0, getChildCount() - 1);
                for (int i = 0; i < cCount - 1; i++) {
                    GridImageItemView iv = createItemView(i);
                    addView(iv, i, generateDefaultLayoutParams());
                }
            }
        } else {
            removeAllViews();
            int cCount = imgList.size();
            for (int i = 0; i < cCount; i++) {
                GridImageItemView iv = createItemView(i);
                // The ninth cell, index 8, shows the total count when more than nine items were
                // given. Fifteen images draw "+15" on it.
                if (showMore && totalCount > 9 && i == 8) {
                    iv.setDraw(true);
                    iv.setNumber(totalCount);
                }
                addView(iv, i, generateDefaultLayoutParams());
            }
        }
        // The new children only get images and positions in the measure and layout pass this
        // requests.
        requestLayout();
    }

    /**
     * 测量网格排列
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    private void measureGrid(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int neededWidth = width - getPaddingLeft() - getPaddingRight();
        int count = imgList.size();
        //网格模式的+号图标和item 总数量
        int cCount = showAddView ? count + 1: count;
        //计算子view的宽度，高度
        itemSize = (neededWidth - (columnCount - 1) * gap) / columnCount;
        //计算行
        int rowCount = (int) Math.ceil(cCount * 1.0 / columnCount);
        //累加子View累加的高度
        int childContainerHeight = itemSize * rowCount;

        // Gaps appear only between rows, and max keeps an empty list at zero gaps. Two rows give 2
        // * itemSize + 1 * gap + padding.
        int resultHeight = Math.max(rowCount - 1, 0) * gap + childContainerHeight
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resultHeight);
    }

    /**
     * 布局网格排列
     *
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    private void layoutGrid(boolean changed, int l, int t, int r, int b) {
        int cCount = imgList.size();
        int curChild = 0;

        if (showAddView) {
            // With the button first, it takes slot 0, and the item loop starts at child 1 so each
            // child's slot equals its child index.
            if (addViewPosition == 0) {
                curChild = 0;
                int row = curChild / columnCount;
                int left = (curChild % columnCount) * (itemSize + gap) + getPaddingLeft();
                int top = row * (itemSize + gap) + getPaddingTop();
                int width = itemSize;
                int height = itemSize;

                addView.layout(left, top, left + width, top + height);
                curChild = 1;
            }
        }

        for (int i = curChild; i < cCount + curChild; i++) {
            ImageView cView = (ImageView) getChildAt(i);
            if (adapter != null) {
                adapter.loadImage(getContext(), cView, imgList.get(i - curChild));
            }

            int row = i / columnCount;
            // Slots fill row by row. With 4 columns, itemSize 266 and gap 5, child 5 sits in row
            // 1, column 1, at left 271 and top 271 before padding.
            int left = (i % columnCount) * (itemSize + gap) + getPaddingLeft();
            int top = row * (itemSize + gap) + getPaddingTop();
            int width = itemSize;
            int height = itemSize;

            cView.layout(left, top, left + width, top + height);
        }

        if (showAddView) {
            // With addViewPosition 1, the button takes the slot right after the last item.
            if (addViewPosition == 1) {
                curChild = cCount;
                int row = curChild / columnCount;
                int left = (curChild % columnCount) * (itemSize + gap) + getPaddingLeft();
                int top = row * (itemSize + gap) + getPaddingTop();
                int width = itemSize;
                int height = itemSize;

                addView.layout(left, top, left + width, top + height);
            }
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            // The tracker is cleared and returned to the pool. The field is nulled so the next
            // gesture obtains a fresh one.
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 清除数据，刷新ui
     */
    public void clearImages() {
        imgList.clear();
        refreshViews();
    }

    /**
     * 设置图片的List
     *
     * @param imgList
     * @param clear   是否清除历史数据
     */
    public void setImages(final List<T> imgList, boolean clear) {
        // A null list is ignored and nothing is rebuilt.
        if (imgList != null) {
            if (clear) {
                this.imgList.clear();
            }
            // The count is taken from the incoming list alone, before appending or trimming.
            totalCount = imgList.size();
            this.imgList.addAll(imgList);

            // When the incoming list has nine or more entries, imgList is replaced by that list's
            // first nine. Any kept earlier data is dropped even when clear is false.
            if (showNine && imgList.size() >= 9) {
                this.imgList.clear();
                this.imgList.addAll(imgList.subList(0, 9));
            }
            refreshViews();
        }
    }

    public void setImagesData(List<T> imgList, boolean clear) {
        setImages(imgList, clear);
    }

    /**
     * 设置是否显示加号，以及加号相对于原始数据是前面还是后面
     *
     * @param isshow       true显示 ，false不显示
     * @param viewPosition 显示位置
     */
    public void setAddView(boolean isshow, int viewPosition) {
        // A position of 0 puts the button before the items. refreshViews puts it after them for
        // any other value. Nothing is rebuilt here, so the setting applies from the next setImages
        // or clearImages.
        showAddView = isshow;
        addViewPosition = viewPosition;
    }

    /**
     * 滑动处理
     */
    @Override
    public void computeScroll() {
        // Called while drawing. While a fling runs, each frame moves the scroll to the scroller's
        // position and requests another frame until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 获取数据数据
     *
     * @return
     */
    public List<T> getImgDataList() {
        // Returns the internal list itself. Changes made through it do not rebuild the child
        // views.
        return imgList;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so the content stays under the finger.
                if (scroller != null && !scroller.isFinished()) {
                    //结束动画
                    scroller.abortAnimation();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) (x - lastX);
                // Only in row mode is a horizontal drag past touchSlop taken from the children.
                // Taps still reach the cells' click listeners.
                if (Math.abs(xDiff) > touchSlop && layoutMode == ROW) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutMode == ROW) {
            layoutScroll(changed, l, t, r, b);
        } else {
            layoutGrid(changed, l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutMode == ROW) {
            measureScroll(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureGrid(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the tracker, so the release velocity covers the whole drag.
        trackVelocity(event);
        final float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null && !scroller.isFinished()) {
                    //关闭滑动过程
                    scroller.abortAnimation();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging the finger left gives a positive difference, which moves the content
                // left. The next checks pin the scroll so neither content edge passes the view
                // edge.
                final int xDiff = (int) (lastX - x);
                if (getScrollX() + xDiff < contentLeft) {
                    scrollTo(contentLeft, 0);
                } else if (getScrollX() + getWidth() + xDiff > contentRight) {
                    // When the content is narrower than the view, there is nothing to scroll and
                    // it stays pinned at contentLeft.
                    if (contentRight - contentLeft > getWidth()) {
                        scrollTo(contentRight - getWidth(), 0);
                    } else {
                        scrollTo(contentLeft, 0);
                    }
                } else {
                    scrollBy(xDiff, 0);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Velocity is in pixels per second, capped at maxFlingVelocity.
                int xVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > minFlingVelocity) {
                    // Velocity is negated because a leftward finger (negative velocity) must
                    // increase scrollX. The fling is bounded to the same range the drag uses.
                    scroller.fling(getScrollX(), 0, -xVelocity, 0, contentLeft, contentRight - getWidth(), 0, 0);
                    invalidate();
                }
                releaseVelocityTracker();
                break;

        }
        // In grid mode this returns false, so the view does not keep receiving the gesture after
        // the down event.
        return layoutMode == ROW;
    }

    public void setAdapter(GridImageAdapter<T> adapter) {
        this.adapter = adapter;
        // The adapter's getCount value becomes the layout mode. The default adapter returns 0,
        // which is GRID, and a value of 1 selects ROW.
        this.layoutMode = adapter.getCount();
    }

    /**
     * 设置添加图标按钮
     *
     * @param addViewResource
     */
    public void setAddViewResource(int addViewResource) {
        addView.setImageResource(addViewResource);
    }

    /**
     * 设置添加按钮是否显示
     *
     * @param visiable
     */
    public void setAddViewVisiable(int visiable) {
        if (addView != null) {
            addView.setVisibility(visiable);
        }
    }

    /**
     * 设置每列之间的距离
     *
     * @param gap
     */
    public void setGap(int gap) {
        // Read at the next measure and layout. No layout is requested here.
        this.gap = gap;
    }

    /**
     * 网格模式是否显示多余的图片数量，这里仅为视觉效果
     *
     * @param isshow
     */
    public void setShowMore(boolean isshow) {
        this.showMore = isshow;
    }

    /**
     * 网格模式显示9格
     *
     * @param showNine
     */
    public void setShowNine(boolean showNine) {
        this.showNine = showNine;
    }

    /**
     * 每行的列数
     *
     * @param cCount
     */
    public void setmColumnCount(int cCount) {
        // Read at the next measure and layout. No layout is requested here.
        this.columnCount = cCount;
    }
}
