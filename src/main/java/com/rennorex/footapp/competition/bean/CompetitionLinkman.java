/*
 * Serializable contact holding public name and phone strings; the getters only read those fields.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

/**
 * 赛事联系人：姓名和电话
 */
public class CompetitionLinkman implements Serializable {
    public String name;
    public String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
