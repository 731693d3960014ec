/*
 * Loads the bundled city table once and searches it in memory. init must be called before
 * searchCity; until then every search returns an empty list.
 */
package com.rennorex.footapp.widget.citypicker.search;

import android.content.Context;
import android.text.TextUtils;

import com.rennorex.footapp.util.common.IoUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.citypicker.model.CityBean;
import com.rennorex.footapp.widget.citypicker.model.CityGroup;
import com.rennorex.footapp.widget.citypicker.model.CityItem;
import com.rennorex.footapp.widget.citypicker.model.CityList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 在城市表（assets/config/citylist.json）里按名字搜索城市：名字含关键字，或关键字是字母时按首字母分组匹配
 */
public class CitySearcher {

    private final Context context;
    private final List<CityBean> cities = new ArrayList<>();

    public CitySearcher(Context context) {
        this.context = context;
    }

    /**
     * 读入城市表
     */
    public void init() {
        cities.clear();
        CityList list = JsonUtils.fromJson(IoUtils.readAssetText(context, "config/citylist.json"), CityList.class);
        if (list == null || list.group == null) {
            return;
        }
        for (CityGroup group : list.group) {
            if (group.city == null) {
                continue;
            }
            for (CityBean city : group.city) {
                // Cities without their own groupName take the group's name, so letter search can
                // match them.
                if (TextUtils.isEmpty(city.groupName)) {
                    city.groupName = group.name;
                }
                cities.add(city);
            }
        }
    }

    public List<CityItem> searchCity(String keyword) {
        List<CityItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        // key is trimmed and upper-cased for the letter test. The name test below uses the trimmed
        // keyword as typed, so it is case-sensitive.
        String key = keyword.trim().toUpperCase(Locale.ROOT);
        // A single letter after upper-casing, such as "b" becoming "B", also matches every city
        // whose groupName is B, along with any names containing the keyword.
        boolean letter = key.length() == 1 && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z';
        // LinkedHashSet removes duplicate names while keeping the order in which cities were first
        // found.
        Set<String> names = new LinkedHashSet<>();
        for (CityBean city : cities) {
            if (city.areaname == null) {
                continue;
            }
            if (city.areaname.contains(keyword.trim()) || (letter && key.equalsIgnoreCase(city.groupName))) {
                names.add(city.areaname);
            }
        }
        for (String name : names) {
            result.add(new CityItem(name));
        }
        return result;
    }
}
