package com.cysanix.laborcode;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt database shipped in the assets as "legislation1.db" and copied into the app's
 * database directory. The schema is never built here, which is why onCreate and onUpgrade are
 * empty.
 */
public class DataBaseHelper extends SQLiteOpenHelper{
 
	 private static String DB_NAME = "legislation1.db";
	 
	 private SQLiteDatabase myDataBase; 
	private static final int DB_VERSION =2;
 	private final Context myContext;
 	private SQLiteDatabase mDB;
	private DBHelper mDBHelper;
	private static String DB_PATH ;
	
 	/**
 	 * Constructor
 	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
 	 * @param context
 	 */
    DataBaseHelper(Context context) {
    	// The helper's own version stays 1. Replacing the bundled copy is driven by DB_VERSION
    	// against the Db_version table in prepareDatabase, not by onUpgrade.
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
    }	
    
    @Override
	 public void onCreate(SQLiteDatabase db) {
	 }
	 
	 @Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	 }
 
  /**
   * Copies the bundled database from the assets to the database path.
   * */
  private void copyDataBase() throws IOException{ 
	  //	Open your local db as the input stream
	  InputStream myInput = myContext.getAssets().open(DB_NAME);
	  // Path of the database file
	 DB_PATH = myContext.getDatabasePath("legislation1.db").getPath();
	  
	  //Open the database file as the output stream
  	  OutputStream myOutput = new FileOutputStream(DB_PATH);
  	  //transfer bytes from the inputfile to the outputfile
  	  byte[] buffer = new byte[1024];
  	  int length;
  	  // Copies in 1024-byte chunks until read reports end of stream.
  	  while ((length = myInput.read(buffer))>0){
  		  myOutput.write(buffer, 0, length);
  	  }
    	
  	  //Close the streams
  	  myOutput.flush();
  	  myOutput.close();
  	  myInput.close();
    	 
  }
 
  void openDataBase() throws SQLException{
	  DB_PATH = myContext.getDatabasePath("legislation1.db").getPath();   //Open the database
        // Read-only. The query methods below use myDataBase, so this must run after
        // prepareDatabase and before any query.
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
          
  }
 
  @Override
	public synchronized void close() {
		    // myDataBase is opened directly rather than through the helper, so it is closed here
		    // as well as by super.close().
		    if(myDataBase != null)
			    myDataBase.close();
		    super.close();
	}
    static final String BOLME_COLUMN_ID = "_id";
    public static final String BOLME_COLUMN_NAME = "Name";
    static final String BOLME_COLUMN_DESCR = "Description";
    private static final String FESIL_TABLE = "Fesil";
    private static final String BOLME_TABLE = "Bolme";
    
    public static final String FESIL_COLUMN_ID = "_id";
    static final String FESIL_COLUMN_NAME = "Name";
    private static final String MADDE_TABLE 	= "Madde";
    public static final  String MADDE_CONTEXT 	= "Context";
    public static final String MADDE_DESCR 	= "Description"; 
 
	Cursor getBolmeData() {
		return myDataBase.query(BOLME_TABLE, null, null, null, null, null, null);		
	}
 Cursor getFesilData(Integer p_bolmeid) {
		// The id is written into the selection text. A null id gives "Bolme = null", which matches
		// no row.
		return myDataBase.query(FESIL_TABLE, null, "Bolme" + " = " + p_bolmeid, null, null, null, null);
	}
 
 Cursor getMaddeData(Long p_fesileid){
	 return myDataBase.query(MADDE_TABLE, null, "Fesil" + " = " + p_fesileid, null, null, null, null);
 }

    /**
     * Copies the bundled database if it is missing or older than DB_VERSION.
     * */
    void prepareDatabase() throws IOException{
    	
     // If a copy exists, it is replaced only when DB_VERSION exceeds the highest version_no stored
     // in it. Otherwise the asset is copied. Copy errors are logged, not rethrown.
     boolean dbExist = checkDataBase();
     if(dbExist){
      Log.d(TAG, "Database exists.");
      if(DB_VERSION > getVersionId())
      {
    	  Log.d(TAG, "Database version is higher than old.");
    	  // The old file goes first so the asset copy replaces it entirely.
    	  deleteDb();
     try {
        
      	copyDataBase();
     
      } catch (IOException e) {
    
      Log.e(TAG, e.getMessage());
   
      }
      }
  }else{
      // database does't exist yet.

    try {
       
     	copyDataBase();
    
     } catch (IOException e) {
   
     Log.e(TAG, e.getMessage());
  
     }
 
  }
 
    }
    private int getVersionId() {
    	 String selectQuery      ="SELECT MAX(version_no) FROM Db_version";
    	 // Uses its own read-only connection, closed before returning, so myDataBase need not be
    	 // open yet.
    	 SQLiteDatabase db = SQLiteDatabase.openDatabase(myContext.getDatabasePath("legislation1.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
    	 Cursor cursor           =db.rawQuery(selectQuery, null);
    	 cursor.moveToFirst();
    	 int query_result        =cursor.getInt(0);
    	 cursor.close();
    	 
    	   db.close(); // Closing database connection;
    	
       return query_result;
    	 }
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
 
    	boolean isexists;
 
    	try{
    		String myPath = myContext.getDatabasePath("legislation1.db").getPath();
    		// Only the file's existence is checked, not its contents or version.
    		isexists = new File(myPath).exists();
    	}catch(SQLiteException e){
    		Log.d(TAG, e.getMessage());
    		isexists = false;
    	}
    	
    	return isexists;
   	
    }
    private void deleteDb() {
   	 
        File dbFile = new File(myContext.getDatabasePath("legislation1.db").getPath()); 
        if(dbFile.exists() == true){ 
         dbFile.delete();
        Log.d(TAG, "Database deleted.");
        																
             }
        } 
    private static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	} 
        
}
