/*
 * Holds only a venue name, in a public field with no accessors.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 赛事场地
 */
public class Ground implements Serializable {

    public String name;
}
