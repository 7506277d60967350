/*
 * An unchecked exception holding only a message; FacebookWebViewClient builds one from a login
 * response's error value.
 */
package com.ralvidor.social;

/** Handles general errors **/
public class SocialError extends RuntimeException 
{
	private static final long serialVersionUID = 1L;
	private int mErrorCode = 0;
	private String mErrorType;
	public SocialError(String message) 
	{
		super(message);
	}
}
