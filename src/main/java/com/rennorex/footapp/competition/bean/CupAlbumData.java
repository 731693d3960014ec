/*
 * Describes one album: its name and id, the cupid and matchid ints, an ismatch int, an optional
 * CompetitionMatch and a list of CupPhoto entries. Each of these is a public field with a plain
 * getter and setter pair.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CupAlbumData implements Serializable {
    public String name;
    public int id;
    public int cupid;
    public int matchid;
    public int ismatch;
    public CompetitionMatch match;

    /**
     * Declared as ArrayList rather than List, so setPhotos needs an ArrayList; getPhotos returns
     * the stored instance, so changes made through it change this album.
     */
    public ArrayList<CupPhoto> photos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCupid() {
        return cupid;
    }

    public void setCupid(int cupid) {
        this.cupid = cupid;
    }

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public int getIsmatch() {
        return ismatch;
    }

    public void setIsmatch(int ismatch) {
        this.ismatch = ismatch;
    }

    public CompetitionMatch getMatch() {
        return match;
    }

    public void setMatch(CompetitionMatch match) {
        this.match = match;
    }

    public ArrayList<CupPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<CupPhoto> photos) {
        this.photos = photos;
    }
}
