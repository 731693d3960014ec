/*
 * Pairs an assist count with the Attendance record of the player it belongs to.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class Assist implements Serializable {
    public int assistNum;
    public Attendance player;
}
