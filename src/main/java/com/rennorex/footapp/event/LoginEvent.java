/*
 * Empty event class, posted only as a type-matched signal.
 */
package com.rennorex.footapp.event;

public class LoginEvent {


}
