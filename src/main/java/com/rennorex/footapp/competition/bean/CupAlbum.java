/*
 * Response wrapper pairing a result string with a list of CupAlbumData entries.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class CupAlbum implements Serializable {
    public String result;

    public List<CupAlbumData> data;
}
