/*
 * Minimal creator record with an id, avatar and name.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class CreateInfo implements Serializable {
    public long id;
    public String avator;
    public String name;
}
