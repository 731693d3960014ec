/*
 * Top of the area tree, which runs from provinces to cities to towns. getResult exposes the result
 * field inherited from Response.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 全部地区（省、市、区县、街道）
 */
public class AllArea extends Response {

    private List<Address> provinces;

    public List<Address> getProvinces() {
        return provinces;
    }

    public String getResult() {
        return result;
    }
}
