/*
 * Response carrying one Match in data. toString shows only data, not the inherited fields.
 */
package com.rennorex.footapp.bean;

public class ModifyEndMatchResponse extends BaseResponse {
	public Match data;

	@Override
	public String toString() {
		return "ModifyEndMatchResponse{" +
				"data=" + data +
				'}';
	}
}
