/*
 * Pairs one player's summary with that player's MVP count.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class TeamDataMvp implements Serializable {

    public Mvp player;
    public int mvps;

    /**
     * Static nested class, so instances need no enclosing TeamDataMvp and serialize on their own.
     */
    public static class Mvp implements Serializable {

        public int no;
        public String position;
        public String name;
        public String avator;
        public long userid;
    }
}
