/*
 * Declares a text wheel data source: item string by index, item count and a maximum length.
 */
package com.rennorex.view;

public abstract interface WheelAdapter
{
  public abstract String getItem(int index);

  public abstract int getItemsCount();

  public abstract int getMaximumLength();
}
