/*
 * Holder subclass whose protected constructor passes a null item view to BaseViewHolder.
 */
package com.rennorex.footapp.base.adapter;

public class ProgressHolder extends BaseViewHolder {
    protected ProgressHolder() {
        super(null);
    }
}
