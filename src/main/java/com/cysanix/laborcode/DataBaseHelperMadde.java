/*
 * Keeps the articles a user saves in its own writable SQLite database, separate from the bundled
 * read-only one. The table holds an autoincrement row ID plus the article id, name and
 * description, all stored as text. Android calls onCreate to build the table the first time the
 * database is opened and onUpgrade when DB_VERSION is raised. Each query method gets the writable
 * database itself and returns a cursor that the caller must close.
 */
package com.cysanix.laborcode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelperMadde extends SQLiteOpenHelper { 
    private static String DB_NAME = "MADDELER";
    private static final String TABLE_NAME = "tab_maddeler";
    private static final String COL1 = "ID";
    private static final String COL2 = "madde_id";
    private static final String COL3 = "madde_name";
    private static final String COL4 = "madde_desc";
    public static final int DB_VERSION = 1;

    public DataBaseHelperMadde (Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // madde_id is declared TEXT, so ordering and matching by article id depend on the text
        // form; see getData and getDataByMaddeID.
        String create_table_sql = "CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COL2 +" TEXT, "+ COL3 +" TEXT, " + COL4 +" TEXT)";
        db.execSQL(create_table_sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped and rebuilt, so every saved article is removed when DB_VERSION
        // rises.
        String drop_table_sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(drop_table_sql);
        onCreate(db);
    }

    public boolean InsertData(String madde_id, String madde_name, String madde_desc) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        
        cv.put(COL2, madde_id);
        cv.put(COL3, madde_name);
        cv.put(COL4, madde_desc);
        
        // insert returns the new row id, or -1 when the row could not be written, which is mapped
        // to false.
        long result = db.insert(TABLE_NAME,null,cv);
        if(result == -1)
            return  false;
        else
            return true;
    }
    public Cursor getData(){
        SQLiteDatabase db = getWritableDatabase();
        // The cast sorts ids as numbers, so "9" comes before "10"; as plain text "10" would sort
        // between "1" and "2".
        String query = "SELECT * FROM " + TABLE_NAME +" ORDER BY CAST(madde_id AS INTEGER) ASC" ;
        return db.rawQuery(query,null);
    }
    public Cursor getDataByRecordID(int recordID){
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME +" WHERE ID = '"+ recordID + "'" ;
        return db.rawQuery(query,null);
    }
    public Cursor getDataByMaddeID(int maddeID){
        SQLiteDatabase db = getWritableDatabase();
        // The id is compared with a TEXT column, so 12 matches a stored "12" but not "012".
        String query = "SELECT * FROM " + TABLE_NAME +" WHERE madde_id = '"+ maddeID + "'" ;
        return db.rawQuery(query,null);
    }
    
    public Cursor checkExistMadde(String madde_ID){
        SQLiteDatabase db = getWritableDatabase();
        // The id is passed as a bound argument, so the match is on the exact text.
        String query = "SELECT * FROM " + TABLE_NAME +" WHERE madde_id = ?" ;
        return db.rawQuery(query,new String[]{String.valueOf(madde_ID)});
    }
    public void deleteRecord(int recordID){
        SQLiteDatabase db = getWritableDatabase();
        // Deletes by the autoincrement row ID, not by the article id.
        String query = "DELETE FROM " + TABLE_NAME +" WHERE ID = '"+ recordID + "'" ;
        db.execSQL(query);
    }
}
