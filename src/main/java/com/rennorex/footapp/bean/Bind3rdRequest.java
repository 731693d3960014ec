/*
 * Serializable holder of third-party binding request fields; strings start null and ischange and
 * userid start at 0.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class Bind3rdRequest implements Serializable {
    public String type;
    public String password;
    public int ischange;
    public String token;
    public String phone;
    public long userid;
    public String deviceid;
    public String location;
    public String avaterurl;
    public String nickname;
    public String gender;
    public String id;
}
