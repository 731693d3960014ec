package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

/**
 * The city part of a weather reply's air quality (Aqi.city).
 */
public class City implements Serializable {
}
