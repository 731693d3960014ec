/*
 * Serializable city entry: display name, numeric id and group label.
 */
package com.rennorex.footapp.widget.citypicker.model;

import java.io.Serializable;

public class CityBean implements Serializable {

    public String areaname;
    public int areaid;
    public String groupName;
}
