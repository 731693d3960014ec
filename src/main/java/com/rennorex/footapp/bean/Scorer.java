/*
 * Pairs an attendance record with the number of goals it scored.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class Scorer implements Serializable {

    public Attendance player;
    public int goals;
}
