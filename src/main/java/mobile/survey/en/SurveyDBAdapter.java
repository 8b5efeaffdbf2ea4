/*
 * Stores one row per respondent in the survey table of an SQLite file, and reads, updates and
 * deletes those rows. open must run before any other method, because it is what sets mDb. It picks
 * a file under Conf.FILES_PATH when external storage is mounted, and otherwise the app's own
 * database path. It then creates the table if it is absent and tries to add the two location
 * columns. Deleting a survey also removes its survey_detail rows, which live in the same file, and
 * close releases the handle.
 */
package mobile.survey.en;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class SurveyDBAdapter {
	
	public static final String KEY_ROWID = "survey_id";
	public static final String KEY_DATE = "date";
	public static final String KEY_NAME = "name";
	public static final String KEY_ICON = "icon";
	public static final String KEY_NOTE = "note";
	public static final String KEY_SURVEYSEQ = "survey_seq";
	public static final String KEY_AGE = "age";
	public static final String KEY_SEX = "sex";
	public static final String KEY_RELIGION = "religion";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_SURVEYTITLE = "survey_title";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";

	private static final String TAG = "SurveyDbAdapter";
	private SQLiteDatabase mDb;
	private static final String DATABASE_NAME = "surveyDB.db";
	private static final String DATABASE_TABLE = "survey";
	private static final int DATABASE_VERSION = 1;
	private final Context mCtx;
	
	/**
	 * The "if not exists" clause makes this safe to run on every open. The latitude and longitude
	 * columns are left out here and come from the two alter statements, so a file whose table
	 * lacks them gains them on open.
	 */
	private static final String DATABASE_CREATE =
			
			"create table if not exists " + DATABASE_TABLE +" (" +
			KEY_ROWID + " integer primary key autoincrement, " +
			KEY_SURVEYSEQ +
			" varchar(10) not null," +
			KEY_DATE +
			" varchar(20) not null," +
			KEY_NAME +
			" varchar(20) not null," +
			KEY_ICON +
			" varchar(1) null," +
			KEY_AGE +
			" varchar(4) null," +
			KEY_SEX +
			" varchar(20) null," + 
			KEY_RELIGION + 
			" varchar(50)," +
			KEY_PHONE +
			" varchar(30)," +
			KEY_NOTE +
			" text(1000) null," +
			KEY_EMAIL+
			" varchar(50) null," +
			KEY_SURVEYTITLE+
			" varchar(100));";
	/**
	 * Each alter statement throws SQLException once its column already exists, and open catches
	 * and ignores that.
	 */
	private static final String DATABASE_ALTER_LATITUDE = "alter table "+DATABASE_TABLE+" add column "+KEY_LATITUDE+" varchar(30);";
	private static final String DATABASE_ALTER_LONGITUDE = "alter table "+DATABASE_TABLE+" add column "+KEY_LONGITUDE+" varchar(30);";

	public SurveyDBAdapter(Context ctx) {
		this.mCtx = ctx;

	}

	/**
	 * The date argument is not used: the stored date is always the current time formatted as
	 * yyyy-MM-dd HH:mm:ss. Returns the new row id from SQLiteDatabase.insert, or -1 if the insert
	 * fails.
	 */
	public long insertSurvey(String date, String name, String icon, String note, String survey_seq,
			String age, String sex, String relicion, String phone , String email, String title
			,String crtLat,String crtLng) {

		ContentValues initialValues = new ContentValues();

		initialValues.put(KEY_DATE, Common.getDateStr("yyyy-MM-dd HH:mm:ss"));
		initialValues.put(KEY_NAME, Common.nvl(name));
		initialValues.put(KEY_ICON, Common.nvl(icon));
		initialValues.put(KEY_NOTE, Common.nvl(note));
		initialValues.put(KEY_SURVEYSEQ,Common.nvl(survey_seq));
		initialValues.put(KEY_AGE, Common.nvl(age));
		initialValues.put(KEY_SEX,Common.nvl(sex));
		initialValues.put(KEY_RELIGION, Common.nvl((relicion)));
		initialValues.put(KEY_PHONE, Common.nvl(phone));
		initialValues.put(KEY_EMAIL, Common.nvl(email));
		initialValues.put(KEY_SURVEYTITLE, Common.nvl(title));
		initialValues.put(KEY_LATITUDE, Common.nvl(crtLat));
		initialValues.put(KEY_LONGITUDE, Common.nvl(crtLng));

		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}
	
	/**
	 * The survey_detail rows are removed only after a survey row was actually deleted. An unknown
	 * id therefore leaves survey_detail untouched and returns false.
	 */
	public boolean deleteSurvey(long rowId) {             
		boolean returnVal = false;
		String query = "delete from survey_detail where survey_id = " + rowId;               
		if(mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0){
			mDb.execSQL(query);
			returnVal = true;
		} 

		return returnVal;
	}

	public Cursor fetchAllData(String orderBy) {
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_DATE,
				KEY_NAME, KEY_ICON, KEY_NOTE, KEY_SURVEYSEQ, KEY_AGE, KEY_SEX, KEY_RELIGION,
				KEY_PHONE, KEY_EMAIL, KEY_SURVEYTITLE,KEY_LATITUDE,KEY_LONGITUDE }, null, null,
				null, null, orderBy);
	}

	/**
	 * The cursor is moved to its first row before it is returned. When no row matches, the cursor
	 * is empty, so callers must check its count before reading columns.
	 */
	public Cursor fetchData(long rowId) throws SQLException {
		Cursor mCursor =
				mDb.query(true, DATABASE_TABLE, new String[] { KEY_ROWID,
						KEY_DATE, KEY_NAME, KEY_ICON, KEY_NOTE, KEY_SURVEYSEQ, KEY_AGE, KEY_SEX, KEY_RELIGION,
						KEY_PHONE, KEY_EMAIL, KEY_SURVEYTITLE,KEY_LATITUDE,KEY_LONGITUDE}, KEY_ROWID + "=" + rowId, null,
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	/**
	 * Rewrites ten columns, including date, straight from the arguments, while the title and
	 * location columns keep their stored values. Returns true when at least one row had the given
	 * id.
	 */
	public boolean updateData(long rowId, String date, String name,
			String icon, String note, String survey_seq, String age, String sex,
			String relicion,String phone, String email) {

		ContentValues args = new ContentValues();

		args.put(KEY_DATE, date);
		args.put(KEY_NAME, name);
		args.put(KEY_ICON, icon);
		args.put(KEY_NOTE, note);
		args.put(KEY_SURVEYSEQ, survey_seq);
		args.put(KEY_AGE, age);
		args.put(KEY_SEX, sex);
		args.put(KEY_RELIGION, relicion);
		args.put(KEY_PHONE, phone);
		args.put(KEY_EMAIL, email);

		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
	/**
	 * Writes the same ten columns as the other updateData, taken from the SurveyInfo getters
	 * instead of separate arguments.
	 */
	public boolean updateData(SurveyInfo surveyInfo, long rowId){
		
		ContentValues args = new ContentValues();
		
		args.put(KEY_DATE, surveyInfo.getDate());
		args.put(KEY_NAME, surveyInfo.getName());
		args.put(KEY_ICON, surveyInfo.getIcon());
		args.put(KEY_NOTE, surveyInfo.getNote());
		args.put(KEY_SURVEYSEQ, surveyInfo.getSurveySeq());
		args.put(KEY_AGE, surveyInfo.getAge());
		args.put(KEY_SEX, surveyInfo.getSex());
		args.put(KEY_RELIGION, surveyInfo.getReligion());
		args.put(KEY_PHONE, surveyInfo.getPhone());
		args.put(KEY_EMAIL, surveyInfo.getEmail());
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
	public SurveyDBAdapter open() throws SQLException {
		File dbFile;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dbDir = new File(Conf.FILES_PATH);
			dbFile = new File(dbDir, DATABASE_NAME);
		} else {
			dbFile = mCtx.getDatabasePath(DATABASE_NAME);
		}
		mDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		// The create statement runs on every open, so the table exists before any insert or query.
		mDb.execSQL(DATABASE_CREATE);
		// the location columns may already exist; failures are ignored
		try{
			mDb.execSQL(DATABASE_ALTER_LATITUDE);
		}catch(SQLException sqle){}
		try{
			mDb.execSQL(DATABASE_ALTER_LONGITUDE);
		}catch(SQLException sqle){}
		return this;
	}

	public void close() {
		mDb.close();
	}

}
