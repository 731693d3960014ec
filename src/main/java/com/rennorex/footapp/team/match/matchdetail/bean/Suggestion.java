/*
 * Serializable group of seven advice entries, each an inner class with the same two strings, brf
 * and txt. The classes are separate types, so an entry of one cannot be assigned to a field of
 * another.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class Suggestion implements Serializable {
    public Comf comf;
    public Cw cw;
    public Drsg drsg;
    public Flu flu;
    public Sport sport;
    public Trav trav;
    public Uv uv;

    /**
     * These inner classes are non-static, so each instance needs an enclosing Suggestion, and
     * serializing one also serializes that Suggestion.
     */
    public class Uv implements Serializable{
        public String brf;
        public String txt;
    }

    public class Trav implements Serializable{
        public String brf;
        public String txt;
    }

    public class Sport implements Serializable{
        public String brf;
        public String txt;
    }

    public class Flu implements Serializable{
        public String brf;
        public String txt;
    }

    public class Drsg implements Serializable{
        public String brf;
        public String txt;
    }

    public class Cw implements Serializable{
        public String brf;
        public String txt;
    }

    public class Comf implements Serializable{
        public String brf;
        public String txt;
    }
}
