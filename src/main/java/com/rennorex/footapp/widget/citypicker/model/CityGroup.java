/*
 * Serializable named group holding a list of city entries.
 */
package com.rennorex.footapp.widget.citypicker.model;

import java.io.Serializable;
import java.util.List;

public class CityGroup implements Serializable {

    public String name;
    public List<CityBean> city;

}
