/*
 * Builds a horizontal row of text tabs from a list of labels and keeps one of them highlighted.
 * setItems inflates one tab view per label and highlights the first. It wires every tab's click to
 * notify the OnTabSelectListener and then restyle all tabs, so only the clicked one keeps the
 * highlight color and bottom line.
 */
package com.rennorex.footapp.team.data.tab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.ArrayList;
import java.util.List;

public class TypeTabBar extends LinearLayout {


    private OnTabSelectListener listener;
    /**
     * Holds the tabs in label order, so a tab's place in this list matches the index given to the
     * listener.
     */
    private List<View> tabViews;

    public TypeTabBar(Context context) {
        super(context);
    }

    public void setItems(final Context context, List<String> items) {
        // -1 is MATCH_PARENT, so the bar spans the full width of its parent.
        LayoutParams params = new LayoutParams(-1, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(HORIZONTAL);

        tabViews = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            View view = View.inflate(context, R.layout.item_team_data_type, null);
            TextView type_text = (TextView) view.findViewById(R.id.type_item);
            TextView bottom_line = (TextView) view.findViewById(R.id.bottom_line);

            type_text.setText(items.get(i));
            // Only the first tab is highlighted when the bar is built, and the rest keep the
            // layout's default look. An empty list adds no tabs.
            if (i == 0) {
                type_text.setTextColor(context.getResources().getColor(R.color.c009F5C));
                bottom_line.setVisibility(VISIBLE);
            }
            tabViews.add(view);
            // Copied to a final local so the click listener can capture this tab's index.
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The listener is read at click time, so it may be set before or after
                    // setItems. Clicking the already selected tab notifies it again.
                    if (listener != null) {
                        listener.onTabSelected(index);
                    }

                    // Highlight the selected tab and reset all others
                    for (int i = 0; i < tabViews.size(); i++) {
                        if (index == i) {
                            View view = tabViews.get(i);
                            TextView type_text = (TextView) view.findViewById(R.id.type_item);
                            type_text.setTextColor(context.getResources().getColor(R.color.c009F5C));
                            TextView bottom_line = (TextView) view.findViewById(R.id.bottom_line);
                            bottom_line.setVisibility(VISIBLE);
                        } else {
                            View view = tabViews.get(i);
                            TextView type_text = (TextView) view.findViewById(R.id.type_item);
                            type_text.setTextColor(context.getResources().getColor(R.color.c333333));
                            TextView bottom_line = (TextView) view.findViewById(R.id.bottom_line);
                            bottom_line.setVisibility(GONE);
                        }
                    }
                }
            });

            addView(view);
        }
    }



    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnItemClicklistener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
