/*
 * Groups account detail records under one year and makes the groups sortable by that year.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

public class MyAccountBookDetailList implements Comparable,Serializable{

    private Integer year;
    private List<MyAccountBookDetail> myAccountBookDetailList;

    public List<MyAccountBookDetail> getMyAccountBookDetailList() {
        return myAccountBookDetailList;
    }

    public void setMyAccountBookDetailList(List<MyAccountBookDetail> myAccountBookDetailList) {
        this.myAccountBookDetailList = myAccountBookDetailList;
    }

    public Integer getYear() {
        return year;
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

    /**
     * Casts the argument and compares years in ascending order, so 2019 against 2021 gives a
     * negative result and sorting puts 2019 first; a non-MyAccountBookDetailList argument throws
     * ClassCastException and a null year on either side throws NullPointerException.
     */
    @Override
    public int compareTo(Object another) {
        MyAccountBookDetailList myAccountBookDetailList = (MyAccountBookDetailList) another;
        return this.getYear().compareTo(myAccountBookDetailList.getYear());
    }
}
