/*
 * Opens the app's SQLite file bjk.db at schema version 1 for a GameStore and creates one
 * GameInstance table holding a game-data blob and an integer modification time per row.
 * openDatabase must run before getDatabase returns anything but null.
 */
package com.ralvidor.blackjackking.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class GameDatabaseHelper extends SQLiteOpenHelper {
	final GameStore owner;
	private SQLiteDatabase database = null;
	
	public GameDatabaseHelper(GameStore owner, Context context) {
		super(context, "bjk.db", null, 1);
		
		this.owner = owner;
		
	}
	
	public void openDatabase() {
		database = this.getWritableDatabase();
	}
	
	public SQLiteDatabase getDatabase() {
		return database;
	}
	
	@Override
	public void close() {
		super.close();
		database.close();
	}
	
	@Override
    public void onCreate(SQLiteDatabase db) {
		database = db;
		Log.d("BJKDBHelper", "Creating game storage...");
        // "if not exists" lets onUpgrade rerun this statement when the table is already there.
        database.execSQL("create table if not exists "
                + "GameInstance (_id integer primary key autoincrement, GameData blob, LastModified integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        Log.w("BJKDBHelper", "Upgrading database from version " + 
                oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        onCreate(db);
    }
}
