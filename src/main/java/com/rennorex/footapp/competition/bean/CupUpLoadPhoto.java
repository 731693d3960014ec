/*
 * Response wrapper whose nested data pairs a CupAlbumData album with a CompetitionMatch.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class CupUpLoadPhoto implements Serializable {
    public String result;

    public CupUpLoadPhotoData data;

    public class CupUpLoadPhotoData implements Serializable {
        public CupAlbumData album;

        public CompetitionMatch match;
    }
}
