/*
 * Holds one mutable boolean flag, false until a caller sets it.
 */
package com.rennorex.footapp.bean;

public  class FlagHolder {
    public  boolean enabled = false;
}
