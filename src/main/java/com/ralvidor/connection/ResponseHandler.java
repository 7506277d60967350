/*
 * Receives either the response body or the exception a request ended with.
 */
package com.ralvidor.connection;

public interface ResponseHandler
{
	void onResponse(byte[] data);
	void onError(Exception e);
}
