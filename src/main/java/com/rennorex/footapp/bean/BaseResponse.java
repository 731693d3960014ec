/*
 * Common code, result and message fields that response types inherit by extending this class.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int code;
    public String result;
    public String message;
}
