/*
 * Swaps child fragments inside a host fragment's container. from wraps the host, beginTransaction
 * opens a transaction on its child FragmentManager, replace can be chained, and commit applies the
 * changes.
 */
package com.rennorex.footapp.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 在一个 Fragment 的容器里按类切换子 Fragment。
 */
public class FragmentSwitcher {

    private final Fragment host;

    private FragmentSwitcher(Fragment host) {
        this.host = host;
    }

    public static FragmentSwitcher from(Fragment host) {
        return new FragmentSwitcher(host);
    }

    public Transaction beginTransaction() {
        // Each call opens a separate transaction, so replaces made on different Transaction
        // objects are committed separately.
        return new Transaction(host.getChildFragmentManager().beginTransaction());
    }

    public class Transaction {
        private final FragmentTransaction transaction;

        private Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /**
         * 用给定类的新实例替换容器中的 Fragment
         */
        public Transaction replace(int containerId, Class<? extends Fragment> fragmentClass) {
            // Builds a fresh instance by class name on every replace; Fragment.instantiate needs a
            // public no-argument constructor.
            transaction.replace(containerId, Fragment.instantiate(host.getContext(), fragmentClass.getName()));
            return this;
        }

        public int commit() {
            // Returns the commit identifier from FragmentTransaction.commit.
            return transaction.commit();
        }
    }
}
