/*
 * Groups ledger entries under a single year and orders the groups by that year. A list of these
 * sorted with Collections.sort therefore runs from the earliest year to the latest.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class MyAccountBookDetailList implements Serializable,Comparable {
    private Integer year;
    private List<MyAccountBookDetail> myAccountBookDetailList;

    @Override
    public int compareTo(Object another) {
        MyAccountBookDetailList m = (MyAccountBookDetailList) another;
        return this.getYear().compareTo(m.getYear());
    }

    public List<MyAccountBookDetail> getMyAccountBookDetailList() {
        return myAccountBookDetailList;
    }

    public Integer getYear() {
        return year;
    }

    public void setMyAccountBookDetailList(List<MyAccountBookDetail> myAccountBookDetailList) {
        this.myAccountBookDetailList = myAccountBookDetailList;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "MyAccountBookDetailList{" +
                "year=" + year +
                ", myAccountBookDetailList=" + myAccountBookDetailList +
                '}';
    }
}
