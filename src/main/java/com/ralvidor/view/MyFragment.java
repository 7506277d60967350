package com.ralvidor.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.ralvidor.markers.Marker;
import com.ralvidor.lifecycle.BaseController;

/**
 * The basic android fragment meant to be used as a base for all fragments in the system.
 * It holds some common stuff like a handler and a presenter.
 * <p/>
 * @see Marker
 */

public abstract class MyFragment extends Fragment implements Marker {
	public BaseController presenter;
	public Handler handler;

	/**
	 * Creates handler.
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is null until this runs and again after onDestroy(), so code posting through it must
		// allow for null.
		handler = new Handler();
	}

	/**
	 * Sets the presenter to the fragment and sets the fragment as the owner of the presenter
	 *
	 * @param presenter the presenter of the fragment.
	 */
	public void setPresenter(BaseController presenter) {
		this.presenter = presenter;
		// A null presenter fails here with a NullPointerException.
		this.presenter.setOwner(this);
	}

	/**
	 * If there is a presenter, it calls detach(), and erases the link. Also, remove the
	 * handler.
	 */
	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.detach();
			// Cleared so that a repeated call skips detach().
			presenter = null;
		}
		handler = null;
		super.onDestroy();
	}
}
