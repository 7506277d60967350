/*
 * Base for controllers bound to a Marker owner; detach runs the subclass's onDetach, then clears
 * owner.
 */
package com.ralvidor.lifecycle;

import com.ralvidor.markers.Marker;

public abstract class BaseController {

	public Marker owner = null;

	public void detach() {
		onDetach();
		owner = null;
	}

	public abstract void onDetach();

	public void setOwner(Marker owner) {
		this.owner = owner;
	}
}
