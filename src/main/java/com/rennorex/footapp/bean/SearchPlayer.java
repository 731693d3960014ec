/*
 * One player row in search results: id, logo, name and type.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class SearchPlayer implements Serializable {
    public int userid;
    public String logo;
    public String name;
    public int type;
}
