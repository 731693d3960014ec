/*
 * Carries the given ArrayList of photos by reference, so later changes to that list are visible
 * through the event.
 */
package com.rennorex.footapp.event;

import com.rennorex.footapp.competition.bean.CupPhoto;

import java.util.ArrayList;

public class CupPhotoListEvent {

    public ArrayList<CupPhoto> photos;

    public CupPhotoListEvent(ArrayList<CupPhoto> photos) {
        this.photos = photos;
    }
}
