package com.ralvidor.blackjackking.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.ralvidor.AndroidCore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Persists a single serialized game instance in the GameInstance table,
 * so that the game can be recreated later.
 *
 */
public class GameStore
{
	//MARK: variable declarations
	private static GameStore instance = null;
	private final GameDatabaseHelper helper;
	

	
	
	// ******************
	// ** CONSTRUCTOR(S)	
	// ******************
	
	
	private GameStore(Context context)
	{
		// Each public call opens the database and closes it before returning.
		this.helper = new GameDatabaseHelper(this, context);
	}	
	
	
	
	// **************************************
	// ** CORE CLASS STATIC METHOD FUNCTIONS	
	// **************************************
	
	
	/** 
	 * Returns the shared instance of GameStore, creating it on first use.
	 * 
	 */
	public static GameStore getInstance()
	{
		// Created on first use with the application context, so no Activity is held.
		if(instance == null)
			instance = new GameStore(AndroidCore.getAppContext());
		return instance;
	}
	
	
	
	// *********************************
	// ** CORE CLASS PUBLIC METHODS
	// *********************************
	

	/**
	 *  Simple method for persisting the instance to the database.
	 *  
	 *  @param object  - a reference to the serializable object we wish to save.
	 */
	public boolean save(Serializable object)
	{
		return saveInternal(object, false);
	}
	
	
	/**
	 * Always writes row _id 1, so at most one game is stored and a new save replaces the old one.
	 */
	protected boolean saveInternal(Serializable object, boolean asNull) 
	{
		boolean saveSuccessful = true;
		
		helper.openDatabase();
		
		String [] userIDWhereArgs = {new String("1")};
		long _id = -1;
		
		//Try an insert first; if the row already exists, do an update instead
		ContentValues values = new ContentValues();
		
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(object);
			
			values.put("_id", 1);
			// A NULL GameData row is what hasGame treats as no saved game; clearGame writes one.
			if(asNull)
			{
				values.putNull("GameData");
			}
			else
			{
				values.put("GameData", bos.toByteArray());
			}
			// Milliseconds since the epoch.
			values.put("LastModified", System.currentTimeMillis());
			

			out.close();
			bos.close();
		}
		catch(IOException e)
		{
			Log.e("BJKDatabase", "Unable to serialize object, CLEAN UP NOW!");
		}
		

		try
		{
			// insertOrThrow fails when row 1 already exists; the -1 then routes to the update
			// below.
			_id = helper.getDatabase().insertOrThrow("GameInstance", null, values);
		}
		catch (SQLiteException e)
		{
			// do nothing here
		}

		if ( _id == -1 )
		{
			// failed on insert, let's do update
			int rows = helper.getDatabase().update("GameInstance", values, "_id = ?", userIDWhereArgs);
			// Exactly one row is expected; any other count reports failure.
			if (rows == 1)
			{
				helper.close();
			}
			else
			{
				Log.e("BJKDatabase", "Unexpected result returned when updating gameInstanceID = 1 for user, # of rows affected by the update = " + rows);
				helper.close();
				saveSuccessful = false;
			}
		}
		else
		{
			// insert succeeded
			helper.close();
		}
		
		return saveSuccessful;
	}
	
	
	/**
	 *  Checks whether a persisted game instance exists.
	 *  
	 *  @return boolean
	 */
	public boolean hasGame()
	{
		// False when there is no row or the first row's GameData is NULL.
		helper.openDatabase();
		
		String[] whereArgs = null;
		// get the save game data found in the database
		Cursor queryResult = helper.getDatabase().rawQuery("SELECT _id, GameData " +
														   "FROM GameInstance", whereArgs);
		
		// if the cursor is null or there is no saved game return false
		try
		{
			if(queryResult == null)
			{
				helper.close();
				return false;
			}
			else if (!queryResult.moveToFirst() || queryResult.isNull(queryResult.getColumnIndex("GameData")))
			{
				queryResult.close();
				helper.close();
				return false;
			}
		}
		catch (Exception e)
		{
			Log.e("BJKDatabase", "Error in hasGameInstance()");
		}
		queryResult.close();
		helper.close();
		
		return true;
	}
	
	
	/**
	 * Loads the saved object by deserializing it. If the query result is null,
	 * has no rows or holds NULL GameData, then just return a reference to null.
	 *
	 *@returns the saved object or null if one does not exist.
	 */
	public Serializable loadGame() throws IOException, ClassNotFoundException
	{
		Serializable model = null;
		
		helper.openDatabase();
		
		String[] whereArgs = null;
		// get the save game data found in the database
		Cursor queryResult = helper.getDatabase().rawQuery("SELECT _id, GameData " +
														   "FROM GameInstance", whereArgs);

		
		// if the cursor is null or there is no saved game return null
		if(queryResult == null)
		{
			helper.close();
			return null;
		}
		else if(!queryResult.moveToFirst() || queryResult.isNull(queryResult.getColumnIndex("GameData")))
		{
			queryResult.close();
			helper.close();
			return null;
		}
		
		// get the serialized byte array for GameInstance and unserialize it
		byte[] serializedGameInstance = queryResult.getBlob(queryResult.getColumnIndex("GameData"));
		queryResult.close();
		ByteArrayInputStream bis = new ByteArrayInputStream(serializedGameInstance);
		ObjectInputStream in = null;
		try
		{
			in = new ObjectInputStream(bis);
			// Throws IOException or ClassNotFoundException when the stored bytes no longer match the
			// saved classes; callers must handle both.
			model = (Serializable) in.readObject();
		}
		finally
		{
			bis.close();
			if(in != null)
				in.close();

			helper.close();
		}
		return model;
	}
	
	
	/**
	 * Allows us to clear a game
	 * @return
	 */
	public boolean clearGame()
	{
		// Keeps the row but nulls GameData, so hasGame returns false afterwards.
		return saveInternal(null, true);
	}
	
}
