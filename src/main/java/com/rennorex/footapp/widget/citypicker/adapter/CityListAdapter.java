/*
 * Adapter for a city picker ListView: one locate row, one hot-city row, then one row per city. The
 * constructor flattens the groups into two parallel lists, cities and cityLetters, so index i
 * holds a city and its group letter. getLetterPosition and getView both rely on those lists
 * matching and on each group's cities staying together. Clicks go to OnCityPickedListener, and
 * updateLocateState redraws the locate row.
 */
package com.rennorex.footapp.widget.citypicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.citypicker.model.CityBean;
import com.rennorex.footapp.widget.citypicker.model.CityGroup;
import com.rennorex.footapp.widget.citypicker.model.CityList;
import com.rennorex.footapp.widget.common.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：第 0 行为定位城市（111 定位中、666 定位失败、888 定位成功），第 1 行为热门城市，
 * 之后按字母分组列出全部城市（每组第一行带字母标题）。点城市回调 onCityPicked，点定位失败的行回调 onLocateClick
 */
public class CityListAdapter extends BaseAdapter {

    public interface OnCityPickedListener {
        void onLocateClick();

        void onCityPicked(String city);
    }

    private static final int LOCATING = 111;
    private static final int FAILED = 666;
    private static final int SUCCESS = 888;

    private static final int TYPE_LOCATE = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_CITY = 2;

    private final Context context;
    private final List<CityBean> hotCities = new ArrayList<>();
    /**
     * Every city from every group in input order; cityLetters holds the matching group name at the
     * same index.
     */
    private final List<CityBean> cities = new ArrayList<>();
    private final List<String> cityLetters = new ArrayList<>();
    private int locateState = LOCATING;
    private String locatedCity;
    private OnCityPickedListener listener;

    public CityListAdapter(Context context, CityList cityList) {
        this.context = context;
        // A null list, or groups with null cities, simply leave fewer rows; the two fixed rows are
        // always present.
        if (cityList != null) {
            if (cityList.hot != null) {
                hotCities.addAll(cityList.hot);
            }
            if (cityList.group != null) {
                for (CityGroup group : cityList.group) {
                    if (group.city == null) {
                        continue;
                    }
                    for (CityBean city : group.city) {
                        cities.add(city);
                        cityLetters.add(group.name);
                    }
                }
            }
        }
    }

    public void setOnCityPickedListener(OnCityPickedListener listener) {
        this.listener = listener;
    }

    public void updateLocateState(int state, String city) {
        this.locateState = state;
        this.locatedCity = city;
        // Triggers a redraw so the locate row shows the new state; the city name is displayed only
        // when state is SUCCESS.
        notifyDataSetChanged();
    }

    /**
     * 侧边字母对应的行：“定位”为 0，“热门”为 1，字母为该组第一个城市
     */
    public int getLetterPosition(String letter) {
        if ("定位".equals(letter)) {
            return 0;
        }
        if ("热门".equals(letter)) {
            return 1;
        }
        // The first index carrying that group name is its first city, plus 2 for the fixed rows.
        // If group A has 3 cities, B gives 5. Unknown or null letters give -1.
        for (int i = 0; i < cityLetters.size(); i++) {
            if (letter != null && letter.equalsIgnoreCase(cityLetters.get(i))) {
                return i + 2;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // Two fixed rows come before the city rows.
        return cities.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // The locate and hot rows carry no CityBean, so they return null.
        return position < 2 ? null : cities.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_LOCATE : position == 1 ? TYPE_HOT : TYPE_CITY;
    }

    /**
     * Shared with SearchResultAdapter. Padding is 12 dp converted to pixels, so it is 24 px at
     * density 2.
     */
    static TextView rowView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.parseColor("#333333"));
        return view;
    }

    private TextView headerView(String text) {
        TextView view = rowView(context);
        view.setBackgroundColor(Color.parseColor("#F0F0F0"));
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setText(text);
        return view;
    }

    private TextView cityButton(final String name) {
        TextView button = rowView(context);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityPicked(name);
                }
            }
        });
        return button;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new LinearLayout is built for every row; convertView is not used.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int type = getItemViewType(position);
        if (type == TYPE_LOCATE) {
            layout.addView(headerView(context.getString(R.string.widget_locate_city)));
            if (locateState == SUCCESS) {
                layout.addView(cityButton(locatedCity));
            } else {
                TextView state = rowView(context);
                // The row is clickable in both states, but only a failed state calls
                // onLocateClick.
                state.setText(locateState == FAILED ? R.string.widget_locate_failed : R.string.widget_locating);
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (locateState == FAILED && listener != null) {
                            listener.onLocateClick();
                        }
                    }
                });
                layout.addView(state);
            }
        } else if (type == TYPE_HOT) {
            layout.addView(headerView(context.getString(R.string.widget_hot_city)));
            FlowLayout hot = new FlowLayout(context);
            for (CityBean city : hotCities) {
                hot.addView(cityButton(city.areaname));
            }
            layout.addView(hot);
        } else {
            int index = position - 2;
            String letter = cityLetters.get(index);
            // The group header appears only on the first city of each group, found by comparing
            // with the previous row's letter, because the cities of a group are adjacent.
            if (index == 0 || !letter.equals(cityLetters.get(index - 1))) {
                layout.addView(headerView(letter));
            }
            final String name = cities.get(index).areaname;
            TextView row = rowView(context);
            row.setText(name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCityPicked(name);
                    }
                }
            });
            layout.addView(row);
        }
        return layout;
    }
}
