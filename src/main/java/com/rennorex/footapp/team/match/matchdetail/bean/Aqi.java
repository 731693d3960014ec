/*
 * Serializable wrapper that holds a single City value.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class Aqi implements Serializable {
    public City city;
}
