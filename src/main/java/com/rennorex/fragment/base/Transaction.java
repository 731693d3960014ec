/*
 * Fluent helper for child fragments of one parent: with stores the parent, begin opens a
 * transaction on its child manager, and replace, show and hide queue steps on fragments found by
 * simple class name or newly created. end commits everything at once, so calls must run begin
 * first and end last.
 */
package com.rennorex.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 事务处理,关联父页面
 */
public class Transaction
{

    private Fragment parent;
    /**
     * Null until begin is called, so every step before begin fails.
     */
    private FragmentTransaction transaction;

    public static Transaction with(Fragment parent)
    {
        Transaction transaction = new Transaction();
        transaction.parent = parent;
        return transaction;
    }

    public Transaction begin()
    {
        transaction = parent.getChildFragmentManager().beginTransaction();
        return this;
    }

    public <T extends Fragment> Transaction replace(int container, Class<T> clazz)
    {
        T fragment = getFragment(clazz);
        // When no fragment can be found or created, the step is skipped and the chain continues.
        if (fragment != null)
        {
            transaction.replace(container, fragment, clazz.getSimpleName());
        }
        return this;
    }

    public <T extends Fragment> Transaction show(int container, Class<T> clazz)
    {
        T fragment = getFragment(clazz);
        // Adds the fragment under its simple class name only if it is not yet added, then shows
        // it, so a hidden one becomes visible again.
        if (!fragment.isAdded())
        {
            transaction.add(container, fragment, clazz.getSimpleName());
        }
        transaction.show(fragment);
        return this;
    }

    public <T extends Fragment> Transaction hide(Class<T> clazz)
    {
        T fragment = getFragment(clazz);
        // A newly created fragment is not added, so nothing is queued for it.
        if (fragment.isAdded())
        {
            transaction.hide(fragment);
        }
        return this;
    }

    public void end()
    {
        // Allows the commit after the host has saved its state; such a change can then be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T getFragment(Class<T> clazz)
    {
        // The tag is the simple class name, so every class with that name maps to the same
        // fragment.
        T fragment = (T) parent.getChildFragmentManager().findFragmentByTag(clazz.getSimpleName());
        if (fragment == null)
        {
            try
            {
                // Needs an accessible no-argument constructor; any failure leaves fragment null.
                fragment = clazz.newInstance();
            } catch (Exception e)
            {
                // returns null when the class cannot be instantiated
            }
        }
        return fragment;
    }
}
