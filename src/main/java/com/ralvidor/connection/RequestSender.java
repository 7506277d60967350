/*
 * Sends requests either blocking, through the fetch methods, or on a worker thread, through the
 * sendAsync methods, which end in fetchWithHeaders as well. Up to ten workers are kept in a shared
 * static array, and each one clears its own slot when it ends. A non-null body makes the request a
 * POST whose body is written before the response is read; a null body makes it a GET.
 */
package com.ralvidor.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class RequestSender
{
	/**
	 * Each worker is given its index here so it can free its own slot.
	 */
	static final RequestThread[] _workers = new RequestThread[10];

	public static final void sendAsync(String data, String url, ResponseHandler handler)
	{
		sendAsyncWithHeaders(data, url, null, handler);
	}

	public static final void sendAsyncWithHeaders(String data, String url, Hashtable headers, ResponseHandler handler)
	{
		if (data == null)
		{
			startWorker(null, url, headers, handler);
		}
		else
		{
			startWorker(data.getBytes(), url, headers, handler);
		}
	}

	public static final void startWorker(byte[] data, String url, Hashtable headers, ResponseHandler handler)
	{
		// The first empty slot wins and the method returns at once.
		for (int i = 0; i < _workers.length; i++)
		{
			if (_workers[i] == null)
			{
				_workers[i] = new RequestThread(data, url, headers, handler, i);
				_workers[i].start();
				return;
			}
		}

		/* No free slot: cancel all workers and report the failure */
		if (handler != null)
		{
			// With all ten slots busy, each worker is cancelled, which only drops its callback
			// while its thread keeps running, and its slot is cleared; the new request is not
			// sent. Without a handler the request is dropped with no report.
			for (int i = 0; i < _workers.length; i++)
			{
				if (_workers[i] != null)
				{
					_workers[i].cancel();
					_workers[i] = null;
				}
			}
			handler.onError(new RuntimeException("No free connections."));
		}
	}

	private static byte[] readAll(Connection connection) throws IOException
	{
		byte[] data = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream is = connection.getInputStream();
		/* Read all information */
		try
		{
			int bytesRead = 0;
			// Reads one byte per call into a one-byte buffer and appends the byte from the
			// previous read before the next one, so the loop ends when read returns -1.
			do
			{
				if (data != null)
				{
					baos.write(data, 0, bytesRead);
				}
				else
				{
					data = new byte[1];
				}
				bytesRead = is.read(data);
			} while (bytesRead != -1);
		}
		finally
		{
			is.close();
		}

		return baos.toByteArray();
	}

	public static final byte[] fetchText(String text, String url) throws IOException
	{
		return fetchBytes(text.getBytes(), url);
	}

	public static final byte[] fetchBytes(byte[] data, String url) throws IOException
	{
		return fetchWithHeaders(data, url, null);
	}

	public static byte[] fetchWithHeaders(byte[] data, String url, Hashtable headers) throws IOException
	{
		byte[] result = null;
		/* Make connection */
		Connection connection = openConnection(data, url, headers);

		/* Request the response code; the value is not checked */
		{
			// Asking for the code sends the request and reads the response status; a socket
			// returns 0 here.
			connection.getResponseCode();
		}

		if (connection != null)
		{
			result = readAll(connection);
		}

		return result;
	}

	private static Connection openConnection(byte[] data, String url, Hashtable headers) throws IOException
	{
		Connection connection = new Connection(url);
		if (connection != null)
		{
			/* Write headers */
			if (headers != null)
			{
				Enumeration e = headers.keys();
				while (e.hasMoreElements())
				{
					String key = (String) e.nextElement();
					connection.setHeader(key, (String) headers.get(key));
				}
			}
			/* Handle data and use appropriate method */
			if (data != null)
			{
				// The method must be set before getOutputStream, which connects the request.
				connection.setMethod("POST");

				// Default form headers are added only when the caller passed no headers.
				if (headers == null)
				{
					connection.setHeader("Accept", "text/plain;charset=UTF-8");
					connection.setHeader("Content-Type", "application/x-www-form-urlencoded");
				}

				OutputStream wr     = connection.getOutputStream();
				try
				{
					wr.write(data);
					wr.flush();
				}
				finally
				{
					wr.close();
				}
			}
			else
			{
				connection.setMethod("GET");
			}
		}
		return connection;
	}
}
