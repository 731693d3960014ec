/*
 * Abstract fragment that runs three subclass hooks in a fixed order: initInflateView in onCreate,
 * then initListview and setTextInView in onCreateView. onViewCreated registers a receiver for the
 * action from getAction, and every matching broadcast calls setTextInView again. The receiver is
 * unregistered in onDestroyView, and again in onDestroy if it is still held.
 */
package com.rennorex.fragment.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment
{

	/**
	 * Set by initInflateView; the same view is returned each time the view is recreated.
	 */
	protected View mView;
	protected LayoutInflater mInflater;
	protected FragmentActivity mFragmentActivity;

	public BaseFragment()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mFragmentActivity = getActivity();
		mInflater = LayoutInflater.from(getActivity());

		// Runs after mInflater is set, so subclasses can inflate with it here.
		initInflateView();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// A new receiver is registered each time the view is created, matching the unregister in
		// onDestroyView.
		RegisterReceiverToThis(getAction());
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		try
		{
			// Failures are caught and printed, and mr is cleared only after a successful
			// unregister.
			getActivity().unregisterReceiver(mr);
			mr = null;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		initListview();
		setTextInView();

		if (mView == null)
		{
			// Falls back to an empty view when the subclass inflated nothing.
			mView = new View(getActivity());
		} else
		{
			ViewGroup p = (ViewGroup) mView.getParent();
			if (p != null)
			{
				// A reused view is detached from its old parent; this clears every child of that
				// parent, not only mView.
				p.removeAllViewsInLayout();
			}
		}
		return mView;
	}

	protected MeReceiver mr;

	protected void RegisterReceiverToThis(String action)
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		mr = new MeReceiver();
		getActivity().registerReceiver(mr, intentFilter);
	}

	abstract protected String getAction();

	/**
	 * Inner class, so each broadcast can call the enclosing fragment's setTextInView.
	 */
	class MeReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			setTextInView();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// mr is still set only if the unregister in onDestroyView threw before clearing it.
			if (mr != null)
			{
				getActivity().unregisterReceiver(mr);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化相关数据
	 */
	protected abstract void initListview();

	/**
	 * 设置相关数据
	 */
	protected abstract void setTextInView();

	/**
	 * 初始View
	 */
	protected abstract void initInflateView();
}
