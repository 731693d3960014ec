/*
 * Reserves space above the first item of each group in a vertical RecyclerView and paints that
 * group's header View over the list. StickyHeaderCallback.getGroupName decides membership:
 * neighbouring positions with equal names form one group. getItemOffsets opens a gap of
 * headerHeight above each group start. onDrawOver draws headers into those gaps, and when sticky
 * it also pins the topmost visible child's header at the top padding. The callback is queried on
 * every layout and draw pass, so it has to answer for any adapter position the list shows.
 */
package com.rennorex.footapp.widget.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennorex.footapp.widget.stickydecoration.listener.StickyHeaderCallback;

/**
 * 竖排列表的分组标题：每组第一个条目上方留出 headerHeight 画该组的标题 View；sticky 时当前组的标题
 * 停在列表顶部，被下一组的标题顶上去
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    /**
     * Collects settings for the decoration. sticky starts as true and headerHeight as 0 unless
     * they are set before build().
     */
    public static class Builder {
        private final StickyHeaderCallback callback;
        private int headerHeight;
        private boolean sticky = true;

        private Builder(StickyHeaderCallback callback) {
            this.callback = callback;
        }

        public static Builder of(StickyHeaderCallback callback) {
            return new Builder(callback);
        }

        public Builder headerHeight(int headerHeight) {
            this.headerHeight = headerHeight;
            return this;
        }

        public Builder sticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(callback, headerHeight, sticky);
        }
    }

    private final StickyHeaderCallback callback;
    private final int headerHeight;
    private final boolean sticky;

    private PowerfulStickyDecoration(StickyHeaderCallback callback, int headerHeight, boolean sticky) {
        this.callback = callback;
        this.headerHeight = headerHeight;
        this.sticky = sticky;
    }

    /**
     * Returns null for negative positions without asking the callback. A null name means the
     * position has no group, gets no inset and draws no header.
     */
    private String groupName(int position) {
        return position < 0 ? null : callback.getGroupName(position);
    }

    /**
     * A position opens a group when it has a name and is either position 0 or named differently
     * from the position before it. For example, names A, A, B give true, false, true.
     */
    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(groupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only group starts get a top inset. Views reporting NO_POSITION keep whatever offsets
        // they already had.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        // Name of the last header drawn in this pass. A child is skipped when its group equals the
        // header just drawn, so one group is not painted twice in a row.
        String drawnGroup = null;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = groupName(position);
            if (name == null) {
                continue;
            }
            boolean first = isFirstInGroup(position);
            int top;
            // The topmost child carries the pinned header. The header sits at its natural place
            // above the child but never rises above the top padding.
            if (sticky && i == 0) {
                top = Math.max(parent.getPaddingTop(), child.getTop() - headerHeight);
                // pushed up by the next group's header
                String next = groupName(position + 1);
                // For example, with headerHeight 40, top padding 0, a child from -100 to 30, and a
                // next position in another group: top is max(0, -140) = 0. Since 30 < 40, the
                // header moves to -10 and slides up with the child's bottom edge.
                if (next != null && !next.equals(name) && child.getBottom() < top + headerHeight) {
                    top = child.getBottom() - headerHeight;
                }
            } else if (first) {
                // Every other child draws only if it starts a group, and it draws into the gap
                // that getItemOffsets left above it.
                top = child.getTop() - headerHeight;
            } else {
                continue;
            }
            if (name.equals(drawnGroup)) {
                continue;
            }
            drawnGroup = name;
            drawHeader(c, callback.getGroupView(position), left, top, right);
        }
    }

    /**
     * A null view draws nothing. The header is measured at exactly the content width by
     * headerHeight and laid out at the origin, then drawn on a translated canvas. restoreToCount
     * undoes the translation so it cannot shift later drawing on the same canvas.
     */
    private void drawHeader(Canvas c, View header, int left, int top, int right) {
        if (header == null) {
            return;
        }
        int width = right - left;
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, width, headerHeight);
        int save = c.save();
        c.translate(left, top);
        header.draw(c);
        c.restoreToCount(save);
    }
}
