/*
 * Serializable target of a Comment with an id and a name, written through setters and read through
 * public fields.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class Toperon implements Serializable {
    public int id;
    public String name;

    /**
     * There is no toString override, so Comment.toString prints this object in Object's default
     * form.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
