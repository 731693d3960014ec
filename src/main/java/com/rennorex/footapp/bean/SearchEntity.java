/*
 * Response type that adds a Search payload to whatever BaseResponse declares.
 */
package com.rennorex.footapp.bean;

public class SearchEntity extends BaseResponse {
    public Search data;
}
