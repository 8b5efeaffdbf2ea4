/*
 * Stores password strings in a password table with an autoincrement id. The table lives in the
 * same surveyDB.db file LanguageDBAdapter uses, placed by the same rule: Conf.FILES_PATH when
 * external storage is mounted, the app's database directory otherwise. open() creates the table if
 * needed and must come before every other call, since they all use the handle it sets. close()
 * releases that handle.
 */
package mobile.survey.en;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class PassDBAdapter {
	public static final String KEY_ROWID = "password_id";
	public static final String KEY_PASSWORD = "password_text";

	private static final String TAG = "PassDBAdapter";
	private SQLiteDatabase mDb;

	/**
	 * Database creation sql statement
	 */
	
	private static final String DATABASE_CREATE =
		"create table if not exists password (password_id integer primary key autoincrement, " +
        "password_text varchar(20) not null);";

	private static final String DATABASE_NAME = "surveyDB.db";
	private static final String DATABASE_TABLE = "password";

	private final Context mCtx;

	public PassDBAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public long insertTable(String password_text) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_PASSWORD, password_text);

		// Returns the new row's id. A null password_text breaks the not null rule, and insert then
		// returns -1.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}



	/**
	 * Removes the single row with this id and logs the id. The result is false when no row
	 * matched.
	 */
	public boolean deleteFolder(long rowId) {
		Log.i("Delete called", "value__"+rowId);
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}


	public Cursor fetchAllTable() {
		return mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_PASSWORD}, null, null, null, null, null);
	}
	
	
	public Cursor fetchTable(long rowId) throws SQLException {
		Cursor mCursor =
			mDb.query(true, DATABASE_TABLE, new String[] { KEY_ROWID,
					KEY_PASSWORD}, KEY_ROWID + "=" + rowId, null,
					null, null, null, null);
		// When the id matches nothing, this returns an empty cursor whose moveToFirst failed, so
		// callers should check getCount before reading.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
		
	}

	public boolean updateTable(long rowId, String password_text) {
		ContentValues args = new ContentValues();
		args.put(KEY_PASSWORD, password_text);

		// Changes only the row with this id. The result is false when no such row exists.
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}


	public PassDBAdapter open() throws SQLException {
		File dbFile;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dbPath = new File(Conf.FILES_PATH);
	        dbFile = new File(dbPath, DATABASE_NAME);
		}
		else {
			dbFile = mCtx.getDatabasePath(DATABASE_NAME);
		}
		
	    mDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		mDb.execSQL(DATABASE_CREATE);

		return this;
	}


	public void close() {
		mDb.close();
	}
}
