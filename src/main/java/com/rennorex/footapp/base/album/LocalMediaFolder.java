/*
 * Serializable bean for one media folder: its name, path, cover image path, media list, two counts
 * and a checked flag. The members are plain getters and setters, so the counts are never derived
 * from the list; they hold whatever callers set.
 */
package com.rennorex.footapp.base.album;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder implements Serializable {
    private String name;
    private String path;
    private String firstImagePath;
    private List<LocalMedia> images = new ArrayList<>();
    private int checkedNum;

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private boolean isChecked;

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    private int imageNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public List<LocalMedia> getImages() {
        // Replaces a null list, which setImages(null) can leave, so callers always get a list. The
        // new list is stored, so items added to it later persist.
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }
}
