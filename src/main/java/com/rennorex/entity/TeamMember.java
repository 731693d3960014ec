package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 可报名参赛的球队成员
 */
public class TeamMember extends Response {

    public List<TeamMemberData> data;

    public List<TeamMemberData> getData() {
        return data;
    }
}
