/*
 * Serializable record of one thumbs-up with an id, logo and name. It has setters but no getters,
 * so readers use the public fields.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class Thumbsup implements Serializable {
    public int id;
    public String logo;
    public String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
