/*
 * Empty Retrofit service interface; NetworkServices still creates a proxy for it.
 */
package com.rennorex.network;

public interface PhotoNetworkService {
}
