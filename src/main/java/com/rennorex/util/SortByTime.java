/*
 * Comparator that puts the first argument before the second for every pair.
 */
package com.rennorex.util;

import java.util.Comparator;

public class SortByTime implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return -1;
	}
}
