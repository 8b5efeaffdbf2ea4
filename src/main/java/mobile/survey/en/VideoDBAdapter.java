/*
 * Tracks which version of each app video is stored, keyed by video number and language, in the
 * video table of surveyDB.db under Conf.FILES_PATH. open must be called first, because it sets mDb
 * and creates the table. Callers fetch a row to compare versions, then update it or insert a new
 * one, and close when done.
 */
package mobile.survey.en;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Adapter for the app video table (video_num, video_ver, video_lang) in
 * Conf.FILES_PATH/surveyDB.db, opened the way FolderDBAdapter opens it.
 */
public class VideoDBAdapter {
	public static final String KEY_NUM = "video_num";
	public static final String KEY_VER = "video_ver";
	public static final String KEY_LANG = "video_lang";

	private SQLiteDatabase mDb;

	private static final String DATABASE_NAME = "surveyDB.db";
	private static final String DATABASE_TABLE = "video";
	/**
	 * There is no key or unique constraint, so inserting the same number and language twice leaves
	 * two rows.
	 */
	private static final String DATABASE_CREATE =
		"create table if not exists " + DATABASE_TABLE + " (" + KEY_NUM + " integer not null, "
		+ KEY_VER + " varchar(20), " + KEY_LANG + " integer not null);";

	/**
	 * Both number and language must match. The ints are passed as string arguments in the order
	 * number, then language.
	 */
	private static final String WHERE = KEY_NUM + "=? and " + KEY_LANG + "=?";

	public long insertTable(int video_num, String video_ver, int video_lang) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NUM, video_num);
		initialValues.put(KEY_VER, video_ver);
		initialValues.put(KEY_LANG, video_lang);
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/** The cursor comes back positioned on the row of this video and language. */
	public Cursor fetchTable(int video_num, int video_lang) throws SQLException {
		Cursor mCursor =
			mDb.query(true, DATABASE_TABLE, new String[] { KEY_NUM, KEY_VER, KEY_LANG },
					WHERE, new String[] { String.valueOf(video_num), String.valueOf(video_lang) },
					null, null, null, null);
		// moveToFirst returns false on an empty cursor. Callers must check the count before
		// reading columns.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public boolean updateTable(int video_num, String video_ver, int video_lang) {
		ContentValues args = new ContentValues();
		args.put(KEY_VER, video_ver);
		// Changes every row that matches the number and language. Returns false when none matched,
		// and then nothing is inserted.
		return mDb.update(DATABASE_TABLE, args, WHERE,
				new String[] { String.valueOf(video_num), String.valueOf(video_lang) }) > 0;
	}

	public VideoDBAdapter open() throws SQLException {
		// Always uses Conf.FILES_PATH and does not create the folder, so that folder must already
		// exist when this runs.
		File dbFile = new File(new File(Conf.FILES_PATH), DATABASE_NAME);
		mDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		mDb.execSQL(DATABASE_CREATE);
		return this;
	}

	public void close() {
		mDb.close();
	}
}
