/*
 * Reads and writes a one-column language table, where each language_txt value is stored once as
 * the primary key. open() must run first, because every other method uses the database handle it
 * sets, and close() releases that handle. The file surveyDB.db is the same one PassDBAdapter
 * opens, so both tables share one database.
 */
package mobile.survey.en;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class LanguageDBAdapter {
	public static final String KEY_LANGUAGE_TXT = "language_txt";

	private SQLiteDatabase mDb;

	/**
	 * Database creation sql statement
	 */
	
	private static final String DATABASE_CREATE =
		"create table if not exists language (language_txt varchar(20) primary key);";

	private static final String DATABASE_NAME = "surveyDB.db";
	private static final String DATABASE_TABLE = "language";

	private final Context mCtx;

	public LanguageDBAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public long insertTable(String language_txt) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_LANGUAGE_TXT, language_txt);

		// A value already present breaks the primary key, so insert returns -1 instead of adding a
		// second row.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}


	public boolean deleteTable() {
		return mDb.delete(DATABASE_TABLE, null, null) > 0;
	}


	public Cursor fetchAllTable() {
		return mDb.query(DATABASE_TABLE, new String[] {KEY_LANGUAGE_TXT }, null, null, null, null, null);
	}
	
	
	public Cursor fetchTable(String language_txt) throws SQLException {
		// A null argument becomes the text "null" through String.valueOf.
		Cursor mCursor =
			mDb.query(true, DATABASE_TABLE, new String[] { KEY_LANGUAGE_TXT},
					KEY_LANGUAGE_TXT + "=?", new String[] { String.valueOf(language_txt) },
					null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
		
	}

	public boolean updateTable(String language_txt) {
		ContentValues args = new ContentValues();
		args.put(KEY_LANGUAGE_TXT, language_txt);
		// There is no where clause, so every row takes the new value. The result is false when the
		// table is empty.
		return mDb.update(DATABASE_TABLE, args, null, null) > 0;
	}


	public LanguageDBAdapter open() throws SQLException {
		File dbFile;
		// With external storage mounted the file goes in Conf.FILES_PATH, otherwise in the app's
		// own database directory. Which data is read therefore depends on the storage state when
		// open runs.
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
