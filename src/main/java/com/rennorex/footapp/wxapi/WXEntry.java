/*
 * Login profile data held in public fields; being Serializable lets the whole object be passed as
 * an extra.
 */
package com.rennorex.footapp.wxapi;

import java.io.Serializable;

/**
 * 微信登录取得的用户信息（绑定手机时随 bindjson 传递）
 */
public class WXEntry implements Serializable {
    public String unionid;
    public String nickname;
    public String headimgurl;
    public int sex;
    public String country;
    public String province;
    public String city;
}
