/*
 * Unchecked exception that carries a message and, optionally, an error type and a numeric code;
 * the code is zero when the one-argument constructor is used.
 */
package com.ralvidor.facebook;

public class FacebookError extends RuntimeException {
	 private static final long serialVersionUID = 1L;
	 private int mErrorCode = 0;
	 private String mErrorType;
    	
    public FacebookError(String message) {
        super(message);
    }
     
    public FacebookError(String message, String type, int code) {
        super(message);
        mErrorType = type;
        mErrorCode = code;
    }
}
