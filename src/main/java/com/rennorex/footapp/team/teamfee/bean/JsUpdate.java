/*
 * Holds the version-check response; checkJsUpdate reads only version, minAppVersion and url.
 */
package com.rennorex.footapp.team.teamfee.bean;

import java.io.Serializable;

/**
 * 校验js版本响应实体
 */
public class JsUpdate implements Serializable {
    public String result;
    public String forceupdate;
    public String version;
    public String title;
    public String content;
    public String minAppVersion;
    public String url;
}
