package com.rennorex.entity;

import java.io.Serializable;

/**
 * 发现页的一条内容
 */
public class Find implements Serializable {
}
