/*
 * Response whose data is a list of strings; null until assigned.
 */
package com.rennorex.footapp.team.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.util.List;

public class TeamLogo extends BaseResponse {

    public List<String> data;
}
