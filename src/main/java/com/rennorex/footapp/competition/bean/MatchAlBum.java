/*
 * Response wrapper holding one album as nested data: its name, id, cupid and matchid, plus the
 * list of CupPhoto entries. It carries the same fields as CupAlbumData except ismatch and match.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchAlBum implements Serializable {

    public MatchAlBumData data;
    public String result;

    public class MatchAlBumData implements Serializable {
        public String name;
        public int id;
        public int cupid;
        public int matchid;

        /**
         * This is an ArrayList rather than a List, as in CupAlbumData. getPhotos returns the
         * stored instance, so changes made through it alter this album.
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

        public ArrayList<CupPhoto> getPhotos() {
            return photos;
        }

        public void setPhotos(ArrayList<CupPhoto> photos) {
            this.photos = photos;
        }
    }
}
