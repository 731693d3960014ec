/*
 * Declares one callback method that receives a String result.
 */
package com.rennorex.controller.listener;

public interface CallBackInterface {
	public void callBackFunction(String result);
}
