package com.ralvidor.connection;

import java.util.Hashtable;

/**
 * Runs one request off the calling thread; callbacks run on this worker thread.
 */
public class RequestThread extends Thread
{
	private ResponseHandler callback = null;
	private byte            [] data  = null;
	private String          url;
	private Hashtable       headers;
	private int             slot;

	public RequestThread(byte[] data, String url, Hashtable headers, ResponseHandler res, int slot)
	{
		this.callback = res;
		this.data        = data;
		this.url         = url;
		this.headers     = headers;
		this.slot        = slot;
	}

	/**
	 * Only drops the callback; the request itself still runs to the end.
	 */
	public void cancel()
	{
		this.callback = null;
	}

	@Override
	public void run()
	{
		try
		{
			byte[] resp = RequestSender.fetchWithHeaders(data, url, headers);
			if (resp == null && callback != null)
			{
				callback.onError(new NullPointerException("Null response from data connection."));
			}
			else if (callback != null)
			{
				callback.onResponse(resp);
			}
		}
		catch (Exception e)
		{
			if (callback != null)
			{
				callback.onError(e);
			}
		}
		// Frees the slot after every outcome, because the catch above swallows all exceptions.
		// A cancelled worker leaves a slot that was given to a newer worker alone.
		if (RequestSender._workers[slot] == this)
			RequestSender._workers[slot] = null;
	}
}
