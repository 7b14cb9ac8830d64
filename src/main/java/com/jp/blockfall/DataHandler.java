/*
 * Stores a score for each level in a local SQLite database. When the database is first created, it
 * makes a levelScores table and fills it with 45 rows, for levels 0 to 44, each with a score of 0.
 * An upgrade drops the table and fills it again, so all stored scores are lost. getAllRows returns
 * a cursor over the rows, ordered from highest score down.
 */
package com.jp.blockfall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataHandler extends SQLiteOpenHelper {
	
	SQLiteDatabase db;
	private static final String DATABASE_NAME="db";
	
	public DataHandler(Context c) {
		super(c,DATABASE_NAME,null,1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS levelScores (LEVEL INT(3), SCORE INT(5));");
		ContentValues cv= new ContentValues();
		for(int i=0; i<45; i++) {
			cv.put("SCORE",0);
			cv.put("LEVEL",i);
			db.insertOrThrow("levelScores",null,cv);
		}
		cv.clear();
	}
	
	public void updateRow(long ID, String col, String val) {
		ContentValues row = new ContentValues();
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("HighScore", "Upgrading database, which will destroy all old data");
	    db.execSQL("DROP TABLE IF EXISTS levelScores");
	    onCreate(db);
	}

    public Cursor getAllRows() {
        Cursor c = null;
    	try
        {
            db = getReadableDatabase();
            // rowid is aliased as _id, the column name that Android cursor adapters expect. If an
            // SQLException is thrown, the method returns null.
            c = db.query("levelScores", new String[] { "rowid AS _id", "level", "score" }, null, null, null, null, "score DESC");
        }
        catch(SQLException sqle) {}
        return c;
    }

}
