/*
 * Adds a ListView that, after each layout pass, brings a pending item position into view, either
 * by jumping to it or by smooth-scrolling so that it sits about a third of the way down. A value
 * of -1 in pendingPosition means nothing is pending, and the value is cleared before any
 * scrolling.
 */
package com.rennorex.footapp.team.accountbook.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView {
    private int pendingPosition = -1;
    /**
     * Chooses between an immediate jump and an animated scroll.
     */
    private boolean useSmoothScroll;

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        if (pendingPosition != -1) {
            int position = pendingPosition;
            // Cleared first so that the layout passes caused by the scrolling below do not repeat
            // it.
            pendingPosition = -1;

            // The first visible row counts as only partly visible, so a target on that row still
            // scrolls.
            int first = getFirstVisiblePosition() + 1; // partially visible
                                                       // positions
            int last = getLastVisiblePosition();

            if (position < first || position > last) {
                // For example, a height of 900 px puts the target 297 px from the top.
                int posFromTop = (int) (getHeight() * 0.33f);

                if (!useSmoothScroll) {
                    setSelectionFromTop(position, posFromTop);
                    // Lays out again so that the children reflect the new selection within this
                    // pass.
                    super.layoutChildren();
                } else {
                    // For example, with first at 11 and last at 20 the step is 18. A target of 100
                    // jumps to 82, and only the remaining 18 rows are animated.
                    final int step = (last - first) * 2;

                    if (position < first) {
                        int nearPos = position + step;
                        // Clamped so that the jump never goes past the last item.
                        if (nearPos >= getCount()) {
                            nearPos = getCount() - 1;
                        }

                        if (nearPos < first) {
                            setSelection(nearPos);
                            super.layoutChildren();
                        }
                    } else {
                        int nearPos = position - step;
                        if (nearPos < 0) {
                            nearPos = 0;
                        }

                        if (nearPos > last) {
                            setSelection(nearPos);
                            super.layoutChildren();
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        smoothScrollToPositionFromTop(position, posFromTop);
                    } else {
                        smoothScrollToPosition(position);
                    }
                }
            }
        }
    }
}
