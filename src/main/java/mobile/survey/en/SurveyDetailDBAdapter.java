/*
 * Keeps the question rows of each survey in the survey_detail table of the same surveyDB.db file
 * that SurveyDBAdapter uses, found by the same external-storage check. open must be called first
 * so that mDb is set and the table exists. After that, rows are inserted, fetched by survey_id,
 * and updated or deleted by detail_id, while survey_id links each row to its survey.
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

public class SurveyDetailDBAdapter {

	public static final String KEY_SURVEYID = "survey_id";
	public static final String KEY_DETAILID = "detail_id";
	public static final String KEY_SURVEYSEQ = "survey_seq";
	public static final String KEY_QUESTION = "question_txt";
	public static final String KEY_ANSWER = "answer_type";

	private SQLiteDatabase mDb;
	private static final String DATABASE_NAME = "surveyDB.db";
	private static final String DATABASE_TABLE = "survey_detail";
	/**
	 * The table has no primary key, so nothing keeps detail_id unique. An update or delete by
	 * detail_id acts on every row that carries that value.
	 */
	private static final String DATABASE_CREATE =
		
		"create table if not exists " +
		DATABASE_TABLE+
		" (" +
		KEY_SURVEYID +
		" long not null, " +
		KEY_DETAILID +
		" integer not null, " +
		KEY_SURVEYSEQ +
		" integer not null, " +
		KEY_QUESTION +
		" varchar(255) not null, " +
		KEY_ANSWER +
		" varchar(1) null);";
	
	
	private final Context mCtx;

	public SurveyDetailDBAdapter(Context ctx) {
		this.mCtx = ctx;

	}


	public long insertSurveyDetail(Conf.SurveyDetail surveyDetail) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_SURVEYID, surveyDetail.getSurvey_id());
		initialValues.put(KEY_DETAILID, surveyDetail.getDetail_id());
		initialValues.put(KEY_SURVEYSEQ, surveyDetail.getSurvey_seq());
		initialValues.put(KEY_QUESTION, surveyDetail.getQuestion_txt());
		initialValues.put(KEY_ANSWER,surveyDetail.getAnswer_type());

		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Matches on detail_id, not survey_id, despite the parameter name. Returns true when at least
	 * one row was removed.
	 */
	public boolean deleteSurveyDetail(long rowId) {
		Log.i("Delete called","value__"+rowId);
		return mDb.delete(DATABASE_TABLE, KEY_DETAILID + "=" + rowId, null) > 0;
	}

	public Cursor fetchAllData() {
		return mDb.query(DATABASE_TABLE, new String[] { KEY_SURVEYID,
				KEY_DETAILID, KEY_SURVEYSEQ, KEY_QUESTION, KEY_ANSWER}, null, null,
				null, null, null);
	}

	/**
	 * Filters on survey_id, so the cursor holds every question row of one survey and is placed on
	 * the first of them. It is empty when the survey has none.
	 */
	public Cursor fetchData(long rowId) throws SQLException {
		Cursor mCursor =
				mDb.query(true, DATABASE_TABLE, new String[] { KEY_SURVEYID,
						KEY_DETAILID, KEY_SURVEYSEQ, KEY_QUESTION, KEY_ANSWER}, KEY_SURVEYID + "=" + rowId, null,
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	/**
	 * Rows are located by the object's detail_id. Only the sequence, question text and answer type
	 * change, while survey_id and detail_id stay as stored.
	 */
	public boolean updateData(Conf.SurveyDetail surveyDetail) {
		ContentValues args = new ContentValues();

		args.put(KEY_SURVEYSEQ, surveyDetail.getSurvey_seq());
		args.put(KEY_QUESTION, surveyDetail.getQuestion_txt());
		args.put(KEY_ANSWER, surveyDetail.getAnswer_type());

		return mDb.update(DATABASE_TABLE, args, KEY_DETAILID + "=" + surveyDetail.getDetail_id(), null) > 0;
	}

	public SurveyDetailDBAdapter open() throws SQLException {
		File dbFile;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dbDir = new File(Conf.FILES_PATH);
			dbFile = new File(dbDir, DATABASE_NAME);
		} else {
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
