/*
 * Appends purchase log text to one file on external storage, reads that file back to the debug
 * log, or writes a separator, depending on a one-letter command passed to execute. doInBackground
 * passes the parameters to handleCommand, which takes the semaphore, dispatches on the first
 * parameter and then releases the semaphore. The first write opens the file and keeps it in a
 * static field, so every task in the process shares it. The static counter behind nextLogPrefix is
 * shared the same way and returns "(0) ", then "(1) ", and so on. Each write reopens the file in
 * append mode, so earlier entries are never truncated.
 */
package com.ralvidor.purchase.log;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Semaphore;

public class PurchaseLogTask extends AsyncTask<String, Object, Object>
{
	//----------------------------------------------------------------
	// Private Members
	//----------------------------------------------------------------
	
	// Keep track of the current log file we're writing to 
	private static File logFile = null;
	
	// Incremental ID handed out for each purchase-related log entry.
	private static int logCount = 0;
	
	// A fair semaphore of 1 strictly serializes all the operations
	// this task performs.
	private final Semaphore lock 
		= new Semaphore(1, true);
	
	//----------------------------------------------------------------
	// Static Methods
	//----------------------------------------------------------------
	public static String nextLogPrefix()
	{
		// Returns the number of the purchase log.  We increment it by 1
		// whenever we write out a new purchase log id. 
		return "(" + (logCount++) + ") ";
	}
	
	//----------------------------------------------------------------
	// Private Methods
	//----------------------------------------------------------------
	
	private void appendLog(String data)
	{
		try
		{
			if (logFile == null)
			{
				// Runs only on the first write in the process, because logFile is static and is
				// never reset to null.
				openLogFile();
			}
			
		    // The true flag opens the file in append mode, and the writer is flushed and closed on
		    // every call, so no entry stays buffered between calls.
		    BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
		    buf.write(data);
		    buf.flush();
		    buf.close();
		}
		catch(IOException ioe)
		{
			// A failed write is logged and its data is dropped, with no retry.
			Log.e("FileIOTester", ioe.toString());
			ioe.toString();
		}
	}
	
	private void openLogFile()
	{
		try
		{
			// The field is set before createNewFile runs, so even if creation throws, later calls
			// will not try to open the file again.
			logFile = new File("/sdcard/BJKPurchaseLogs.txt");
		    // createNewFile leaves an existing file untouched, so entries from earlier runs are
		    // kept.
		    logFile.createNewFile();
		}
		catch(IOException ioe)
		{
			Log.e("FileIOTester", ioe.toString());
			ioe.toString();
		}
	}
	
	private void readLog()
	{
	    try 
	    {
		    BufferedReader br = new BufferedReader(new FileReader(logFile));
		    String line = br.readLine();
		    StringBuilder bld = new StringBuilder();
		    while (line != null) {
		        // Line breaks are dropped: a file holding "a" and "b" on two lines is logged as
		        // "ab".
		        bld.append(line);
		        line = br.readLine();
		    }
		    
		    Log.d("FileIOTester", bld.toString());
	    } 
	    catch (IOException e) 
	    {
	        e.printStackTrace();
	    }
	}
	
	private void writeSeparator()
	{
		// logFile is set only by appendLog, so a separator requested before the first write in
		// this process is skipped.
		if (logFile != null)
		{
			appendLog("\n\n-----------------------------------\n\n");
		}
	}
	
	//----------------------------------------------------------------
	// Async Task Methods
	//----------------------------------------------------------------	
	
	@Override
	protected String doInBackground(String... params) 
	{
		return handleCommand(params);
	}
	
	protected String handleCommand(String... params)
	{		
		try
		{
			// Blocks until the semaphore is free. The semaphore belongs to this instance, so it
			// orders only the calls made on the same task object.
			lock.acquire();
	        
			// Only the first character counts, and it is case-sensitive: "Write" acts like "W",
			// while "w" does nothing. For example, execute("W", "(0) bought\n") appends that text.
			// A "W" command needs params[1].
			if (params[0].startsWith("R"))
			{
				readLog();
			}
			else if (params[0].startsWith("W"))
			{
				appendLog(params[1]);
			}
			else if (params[0].startsWith("D"))
			{
				writeSeparator();
			}
			
        	lock.release();
		}
		catch(InterruptedException e)
		{
			// If the thread is interrupted while waiting, the command is skipped and no permit is
			// released, since none was acquired.
			Log.e("FileIOTester", e.toString());
		}
		
		// The result is always null, whatever the command.
		return null;
	}
}
