/*
 * A Response subclass that adds one public message string.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;

public class CommonResponse extends Response {
	public String message;
}
