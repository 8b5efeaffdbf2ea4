/*
 * Wraps a SQLite "folder" table that stores one path per autoincrement row, in surveyDB.db under
 * Conf.FILES_PATH. open must run before any other method and opens or creates the file and the
 * table; close releases the connection. Callers open a new adapter for each read or write and
 * close it right after.
 */
package mobile.survey.en;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FolderDBAdapter {
	public static final String KEY_ROWID = "folder_id";
    public static final String KEY_FOLDER_TEXT = "folder_text"; //string

    private static final String TAG = "FolderDbAdapter";
    private SQLiteDatabase mDb;

   /* Database creation sql statement */
    private static final String DATABASE_NAME = "surveyDB.db";    
    private static final String DATABASE_TABLE = "folder";
    /**
     * "if not exists" lets open run on every use without failing on an existing table.
     */
    private static final String DATABASE_CREATE = 
        "create table if not exists " + DATABASE_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
        + KEY_FOLDER_TEXT + " varchar(255) not null);";
    
    /* Create a folder row */
    public long createFolder(String folder_text) {

    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_FOLDER_TEXT, folder_text);
    	// SQLiteDatabase.insert returns the new row id, or -1 on failure.
    	return mDb.insert(DATABASE_TABLE, null, initialValues);
    }

    /* Delete the folder with the given rowId */
    public boolean deleteFolder(long rowId) {
    	Log.i("Delete called", "value__"+rowId);
    	// Returns true only when at least one row was removed.
    	return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /* Return a Cursor over the list of all folders in the database */
    public Cursor fetchAllFolder() {
    	return mDb.query(DATABASE_TABLE, new String[] {
    			KEY_ROWID, 
    			KEY_FOLDER_TEXT        
    	}, null, null, null, null, null);
    }

    /* Return a Cursor positioned at the folder that matches the given rowId */
    public Cursor fetchFolder(long rowId) throws SQLException {
    	// The cursor is moved to its first row so callers can read columns at once; with no match
    	// it sits after the last row.
    	Cursor mCursor =
    		mDb.query(true, DATABASE_TABLE, new String[] {
    				KEY_ROWID,
    				KEY_FOLDER_TEXT}
    				, KEY_ROWID + "=" + rowId, null,
    				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}		
    	return mCursor;
    }
    
    /* Update the folder using the details provided. The folder to be updated is
     * specified using the rowId, and it is altered to use the folder text passed in */
    public boolean updateFOLDER(long rowId, String FOLDER_text) {
    	ContentValues args = new ContentValues();
    	args.put(KEY_FOLDER_TEXT, FOLDER_text);

    	// Returns false when no row has this id, e.g. id 0, and nothing is changed.
    	return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /* Open the database, creating it and the folder table if they do not exist */
    public FolderDBAdapter open() throws SQLException {
        File dbFile;
		// Both branches build the same path, so the mount state does not change where the database
		// lives.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File dbDir = new File(Conf.FILES_PATH);
			dbFile = new File(dbDir, DATABASE_NAME);

		} else {
			File dbDir = new File(Conf.FILES_PATH);
			dbFile = new File(dbDir, DATABASE_NAME);
        }

    	// The same file is reopened on each call; the table statement below runs every time.
    	mDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
    	mDb.execSQL(DATABASE_CREATE);

        return this;
    }

    public void close() {
        mDb.close();
    }
}
