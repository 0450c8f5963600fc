/*
 * Base for fragments whose host activity must implement BackHandledInterface. onCreate checks the
 * host and keeps a reference to it, and onStart reports this fragment to the host as the selected
 * one, so the host can send back presses to handleBackPressed. Two WeakHandler instances are bound
 * to this fragment as its MessageListener, and postToUi sends Runnables through uiHandler.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evlevia.android.zhuantou.h.MessageListener;
import com.evlevia.android.zhuantou.h.WeakHandler;

public abstract class BaseFragment extends Fragment implements
		MessageListener {
	public LayoutInflater inflater;
	protected WeakHandler handler = new WeakHandler(this);
	protected WeakHandler uiHandler = new WeakHandler(this);
	protected View rootView;

	public final View findViewById(int viewIdRes) {
		// Relies on getView(), so it works only after onCreateView has returned a view and before
		// that view is destroyed.
		return getView().findViewById(viewIdRes);
	}

	public final void postToUi(Runnable task) {
		uiHandler.post(task);
	}

	/**
	 * Returns true if the fragment consumed the back press.
	 */
	public abstract boolean handleBackPressed();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setRetainInstance(true) keeps this instance across host configuration changes, so the
		// handlers, inflater and backHandler survive them.
		setRetainInstance(true);
		inflater = LayoutInflater.from(getActivity());
		// Fails fast when the host does not implement the interface, so backHandler is set
		// whenever onCreate returns normally.
		if (!(getActivity() instanceof BackHandledInterface)) {
			throw new ClassCastException(
					"Hosting Activity must implement BackHandledInterface");
		} else {
			this.backHandler = (BackHandledInterface) getActivity();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the host always holds the most recently started fragment;
		// onCreate must have set backHandler first.
		backHandler.onFragmentSelected(this);
	}

	protected BackHandledInterface backHandler;

	public interface BackHandledInterface {
		public void onFragmentSelected(BaseFragment selected);
	}

}
