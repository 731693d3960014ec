/*
 * Names the custom permission that senders of the refresh broadcast must hold.
 */
package com.rennorex.footapp;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.rennorex.footapp.permission.JPUSH_MESSAGE";
  }
}
