/*
 * Base Gson reply type that holds the top-level "result" string for its subclasses.
 */
package com.rennorex.network.response;

import com.google.gson.annotations.SerializedName;

public class Response {
	@SerializedName("result")
	public String result;
}
