/*
 * Empty event; subscribers match it by class alone.
 */
package com.rennorex.footapp.event;

public class PhotoEvent {
}
