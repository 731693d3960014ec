/*
 * An empty public class with only the implicit default constructor.
 */
package com.rennorex.network;

public class NetServiceFactory {
}
