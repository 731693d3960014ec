// Stand-in for SmartTabLayout utils-v13's com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItem:
// one page (title, android.app.Fragment class, arguments) that builds its fragment on demand.
package com.ogaclejapan.smarttablayout.utils.v13;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

public class FragmentPagerItem {

    private final CharSequence title;
    private final String className;
    private final Bundle args;

    protected FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return of(title, clazz, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * position is ignored, and the copied arguments get no page index.
     */
    public Fragment instantiate(Context context, int position) {
        Bundle arguments = args == null ? new Bundle() : new Bundle(args);
        return Fragment.instantiate(context, className, arguments);
    }
}
