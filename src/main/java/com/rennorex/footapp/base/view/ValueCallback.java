/*
 * Single-method callback that receives one value; usable as a lambda target.
 */
package com.rennorex.footapp.base.view;

public interface ValueCallback<T> {
    public void accept(T t);
}
