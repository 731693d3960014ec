/*
 * Serializable name, logo and id for a person; the id is a String here.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class PhotoPerson implements Serializable{
	public String logo;
	public String name;
	public String id;
}
