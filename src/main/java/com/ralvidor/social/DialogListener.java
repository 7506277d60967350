package com.ralvidor.social;

import android.os.Bundle;

/** Listens to Login results **/
public interface DialogListener 
{

	/**
	 * Called when a dialog completes.
	 * @param values Key-value string pairs extracted from the response.
	 */
	public abstract void onComplete(Bundle values);

	/**
	 * Called when the dialog's web view fails to load a page.
	 * @param e
	 */
	public abstract void onDialogError(DialogError e);

	/**
	 * Called when the login response reports an error.
	 */
	public abstract void onSocialError(SocialError e);

	/**
	 * Called when a dialog is canceled or access is denied.
	 */
	public abstract void onCancel();

}
