/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.rennorex.footapp.mine.bean;

public class PlaceholderBean {
}
