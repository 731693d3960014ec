/*
 * Holds one QQ user's profile, open id and token as plain serializable fields.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class QQUser implements Serializable {
    public String gender;//用户性别
    public String nickname;//用户原生昵称
    public String province;
    public String figureurl_qq_2;
    public String openid;
    public String qqToken;

}
