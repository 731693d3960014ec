/*
 * Declares a view-based wheel data source: it builds item views and an empty-item view, each given
 * a convertView and parent, reports the item count and registers or unregisters DataSetObservers.
 */
package com.rennorex.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract interface WheelViewAdapter
{
  public abstract View getEmptyItem(View convertView, ViewGroup parent);

  public abstract View getItem(int index, View convertView, ViewGroup parent);

  public abstract int getItemsCount();

  public abstract void registerDataSetObserver(DataSetObserver observer);

  public abstract void unregisterDataSetObserver(DataSetObserver observer);
}
