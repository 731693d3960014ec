/*
 * Data-free event whose type is its only content.
 */
package com.rennorex.footapp.event;

public class ShowEvent {


}
