/*
 * Serializable envelope with a numeric code, three text fields and a typed data payload.
 */
package com.rennorex.footapp.net.bean;

import java.io.Serializable;

public class Result<T> implements Serializable {

    public int code;
    public String result;
    public String msg;
    public String message;
    public T data;

}
