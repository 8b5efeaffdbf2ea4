/*
 * Reads and writes one value per version type in the version table of surveyDB.db. open must run
 * before any other method, because it sets mDb and creates the table if it is missing. When
 * external storage is mounted, the database is under Conf.FILES_PATH; otherwise it is in the app's
 * private database folder. The usual pattern is fetchTable to check, then updateTable or
 * insertTable, then close.
 */
package mobile.survey.en;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * Adapter for the version table (type, value) in surveyDB.db, opened the way PassDBAdapter opens
 * it.
 */
public class VersionDBAdapter {
	public static final String KEY_TYPE = "version_type";
	public static final String KEY_VALUE = "version_value";

	private SQLiteDatabase mDb;

	/**
	 * version_type is the primary key, so each type has at most one row. A second insertTable for
	 * the same type fails, and insert returns -1.
	 */
	private static final String DATABASE_CREATE =
		"create table if not exists version (version_type varchar(10) primary key, " +
		"version_value varchar(100));";

	private static final String DATABASE_NAME = "surveyDB.db";
	private static final String DATABASE_TABLE = "version";

	private final Context mCtx;

	public VersionDBAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public long insertTable(String version_type, String version_value) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TYPE, version_type);
		initialValues.put(KEY_VALUE, version_value);

		// Returns the new row id, or -1 if the insert failed.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/** The cursor comes back positioned on the row of this type, empty when there is none. */
	public Cursor fetchTable(String version_type) throws SQLException {
		// The type is bound as a query argument rather than pasted into the SQL.
		Cursor mCursor =
			mDb.query(true, DATABASE_TABLE, new String[] { KEY_TYPE, KEY_VALUE },
					KEY_TYPE + "=?", new String[] { version_type },
					null, null, null, null);
		if (mCursor != null) {
			// If no row exists, moveToFirst returns false and the cursor is empty, so callers must
			// check getCount before reading.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public boolean updateTable(String version_type, String version_value) {
		ContentValues args = new ContentValues();
		args.put(KEY_VALUE, version_value);
		// Returns true only when a row was changed. For a type with no row it returns false, and
		// nothing is inserted.
		return mDb.update(DATABASE_TABLE, args, KEY_TYPE + "=?", new String[] { version_type }) > 0;
	}

	public VersionDBAdapter open() throws SQLException {
		File dbFile;
		// The storage choice is made on every open. Data written while storage was unmounted sits
		// in a different file from data written while it was mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dbPath = new File(Conf.FILES_PATH);
			// Intro reads LOGIN before any download has made the folder
			dbPath.mkdirs();
			dbFile = new File(dbPath, DATABASE_NAME);
		}
		else {
			dbFile = mCtx.getDatabasePath(DATABASE_NAME);
		}

		mDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		// The create statement runs on each open, so a new file gets its table before first use.
		mDb.execSQL(DATABASE_CREATE);

		return this;
	}

	public void close() {
		mDb.close();
	}
}
