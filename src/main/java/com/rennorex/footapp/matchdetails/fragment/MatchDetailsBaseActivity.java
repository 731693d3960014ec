/*
 * Base for match-detail screens that adds a shared spacing value in pixels and a RecyclerView
 * decoration that pads every item equally on all four sides.
 */
package com.rennorex.footapp.matchdetails.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennorex.fragment.base.BaseActivity;

/**
 * 比赛详情各页面的基类：在 Activity 总基类之上，加上列表条目间距
 */
public class MatchDetailsBaseActivity extends BaseActivity {

    /**
     * 列表条目四周的间距（像素）
     */
    public int spacingInPixels = 10;

    /**
     * 条目四周留出相同的间距
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets add up between neighbours: with space 10, two stacked items sit 20 pixels
            // apart, while the list edge gets 10.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
