package com.rennorex.controller;

/**
 * 
 * 所有的controller， 最好还是有接口的实现
 *  
 */
public interface Controller {
}
