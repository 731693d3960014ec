/*
 * Lays out a horizontal row of type buttons, one per entry of the map given to setItems, each with
 * a label and an icon. A click selects that button and resets the others, or deselects it if it
 * was already selected, then reports the button's index or -1 to the listener. The two-argument
 * setItems must be used so that onItemClicked has both the normal and the selected icons.
 * selectedIcons must list them in the map's iteration order.
 */
package com.rennorex.footapp.account.search.filter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchTypeBar extends LinearLayout {

	/**
	 * Running counter used as each button's tag; setItems resets it before adding buttons.
	 */
	private int index = 0;
	private List<View> views;
	private Map<String, Integer> iconMap;
	private List<Integer> selectedIcons;
	private OnTypeSelectListener listener;
	private Context context;

	public SearchTypeBar(Context context) {
		super(context);
		this.context = context;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(HORIZONTAL);
		this.setPadding(DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(15.0F));
	}

	public void onItemClicked(View item) {
		try {
			// Selection is tracked through the icon's tag, which holds the selected drawable id as
			// a string while selected, so a second click on the same button finds a match and
			// deselects.
			for (int i = 0; i < views.size(); i++) {
				View view = views.get(i);
				final TextView text = (TextView) view.findViewById(R.id.search_team_text);
				final ImageView iconView = (ImageView) view.findViewById(R.id.search_team_img);
				if (item.getTag().equals(i + "")) {
					if (!iconView.getTag().equals(selectedIcons.get(i) + "")) {
						iconView.setImageResource(selectedIcons.get(i));
						iconView.setTag(selectedIcons.get(i) + "");
						text.setTextColor(getResources().getColor(R.color.c009F5C));
						listener.onTypeSelected(i);
					} else {
						listener.onTypeSelected(-1);
						// The normal icon is found again by the button's label in iconMap.
						iconView.setImageResource(iconMap.get(text.getText()));
						iconView.setTag(iconMap.get(text.getText()) + "");
						text.setTextColor(getResources().getColor(R.color.color_383838));
					}
				} else {
					iconView.setImageResource(iconMap.get(text.getText()));
					iconView.setTag(iconMap.get(text.getText()) + "");
					text.setTextColor(getResources().getColor(R.color.color_383838));
				}
			}
		} catch (Exception e) {
			// Any exception in the loop, such as from a missing map entry or unset selectedIcons,
			// is printed and the click is otherwise ignored.
			e.printStackTrace();
		}

	}

	public void setItems(Map<String, Integer> items) {
		// A null or empty map leaves the current buttons untouched.
		if (items != null && items.size() > 0) {
			removeAllViews();
			views = new ArrayList<>();
			index = 0;
			for (Map.Entry<String, Integer> entry : items.entrySet()) {
				final View view = View.inflate(context, R.layout.item_search_button_view, null);
				view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
				final TextView text = (TextView) view.findViewById(R.id.search_team_text);
				final ImageView iconView = (ImageView) view.findViewById(R.id.search_team_img);
				text.setText(entry.getKey());
				iconView.setImageResource(entry.getValue());
				iconView.setTag(entry.getValue() + "");
				// This string index is what onItemClicked compares with i, so button indexes
				// follow the map's order.
				view.setTag(index + "");
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Clicks do nothing until a listener is set.
						if (null != listener)
							onItemClicked(view);
					}
				});
				views.add(view);
				addView(view);
				index++;
			}
		}
	}

	public void setItems(Map<String, Integer> items, List<Integer> selectedIcons) {
		this.selectedIcons = selectedIcons;
		iconMap = items;
		setItems(items);
	}

	public void setOnItemClickListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	public interface OnTypeSelectListener {
		void onTypeSelected(int position);
	}

}
