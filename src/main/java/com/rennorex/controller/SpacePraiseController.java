/*
 * Declares a single callback-free method that takes a zone id and a user id.
 */
package com.rennorex.controller;

public interface SpacePraiseController extends Controller {

	public void onResult(String zoneId, String userId);
}
