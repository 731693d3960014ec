/*
 * Serializable city data: a hot-city list plus named city groups.
 */
package com.rennorex.footapp.widget.citypicker.model;

import java.io.Serializable;
import java.util.List;

public class CityList implements Serializable {

    public List<CityBean> hot;
    public List<CityGroup> group;

}
