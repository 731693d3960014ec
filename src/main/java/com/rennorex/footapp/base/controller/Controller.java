package com.rennorex.footapp.base.controller;

/**
 * 操作类的接口
 */
public interface Controller {
}
