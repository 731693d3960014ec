/*
 * Builds its placeholder in code rather than from a layout: a centred TextView with a fixed
 * message.
 */
package com.rennorex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 空间里还没有动态和公告时显示的提示
 */
public class FragmentEmptySpace extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText("还没有动态");
        textView.setGravity(Gravity.CENTER);
        // 40 dp converted to pixels and applied on all four sides; at density 3 this is 120 px
        // each.
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
