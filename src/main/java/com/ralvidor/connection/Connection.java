/*
 * Wraps either a raw TCP socket or a URL connection behind one object, picking the kind from the
 * URL's prefix in the constructor. getConnectionType reports which one is open; setMethod,
 * setHeader and getResponseCode act only on the URL kind, while the two stream getters wrap
 * whichever is open. Method and headers must be set before the streams or the response code are
 * requested, because the URL connection connects at that point. The static block turns HTTP
 * keep-alive off on SDK level 7 and below.
 */
package com.ralvidor.connection;

import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HostnameVerifier;

public class Connection
{
    static final HostnameVerifier HOSTNAME_VERIFIER;
    static 
    {
        if (Build.VERSION.SDK_INT <= 7)
        {
            System.setProperty("http.keepAlive", "false");
        }
        HOSTNAME_VERIFIER = new DefaultHostnameVerifier();
    }
    
	private Socket           socket     = null;
	private URLConnection    connection = null;

	public Connection(String url) throws IOException
	{

		if (url.startsWith("socket://"))
		{
			String address = url.substring("socket://".length());
			int colon = address.indexOf(":");
			socket = new Socket(InetAddress.getByName(address.substring(0, colon)), Integer.parseInt(address.substring(colon + 1)));
			socket.setKeepAlive(true);
		}
		else
		{
			// Every other URL goes here; openConnection only prepares the request and does not
			// connect yet.
			connection = new URL(url).openConnection();
		}
	}

	/**
	 * @return 1 for a socket connection, 2 for a URL connection, 0 for none
	 */
	public int getConnectionType()
	{
		return socket != null ? 1 : (connection != null ? 2 : 0);
	}

	public void setMethod(String method)
	{
		if (getConnectionType() == 2)
		{
		    // The cast fails for non-HTTP URL connections; that exception is caught and logged
		    // like any other.
		    try 
		    {
		        ((HttpURLConnection)connection).setRequestMethod(method);
		    }
		    catch (Exception e)
		    {
		        Log.e("Connection", "setRequestMethod " + e.toString());
		    }
    		// Only POST enables output, which openConnection needs before it writes the body.
    		if ("POST".equals(method))
    		{
    			connection.setDoInput(true);
    			connection.setDoOutput(true);
    		}
    		else
    		{
    			connection.setDoInput(true);
    			connection.setDoOutput(false);
    		}
		}
	}

	public void setHeader(String name, String value)
	{
		if (getConnectionType() == 2)
		{
	        try 
	        {
                ((HttpURLConnection)connection).setRequestProperty(name, value);
	        }
	        catch (Exception e)
	        {
	            Log.e("Connection", "setRequestProperty " + e.toString());
	        }
            
		}
	}

	public int getResponseCode() throws IOException
	{
		// Sockets have no response code, so they report 0.
		return getConnectionType() == 2 ? ((HttpURLConnection)connection).getResponseCode() : 0;
	}

	public DataInputStream getInputStream() throws IOException
	{
		DataInputStream dis = null;
		switch (getConnectionType())
		{
		case 1:
			dis = new DataInputStream(socket.getInputStream());
			break;
		case 2:
			// Only the URL streams are buffered; socket streams are wrapped as they are.
			dis = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
			break;
		}
		return dis;
	}

	public DataOutputStream getOutputStream() throws IOException
	{
		DataOutputStream dos = null;
		switch (getConnectionType())
		{
		case 1:
			dos = new DataOutputStream(socket.getOutputStream());
			break;
		case 2:
			dos = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
			break;
		}
		return dos;
	}
}
