/*
 * Yellow and red card counts paired with the player they belong to.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class Foul implements Serializable{
    public int yellows;
    public int reds;
    public Attendance player;
}
