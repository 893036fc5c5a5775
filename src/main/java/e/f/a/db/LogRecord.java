/*
 * Maps rows of TBL_LOGS, a table holding two kinds of log entry told apart by LOG_TYPE_FLAG. "A"
 * rows use the API, PARAM and RESULT columns, while "P" rows use PRIVATELOG; both carry a date and
 * a time. CREAT_LOGS builds the table from the column-name constants. The Cursor constructor reads
 * the id and the flag first, then only the columns that belong to that flag.
 */
package e.f.a.db;

import android.database.Cursor;

public class LogRecord {

	public final static String TABLE_NAME = "TBL_LOGS";// 로그 정보

	/** Log Flag (API 로그) */
	public final static String TYPE_A = "A";
	/** Log Flag (PRIVATE 로그) */
	public final static String TYPE_P = "P";

	/* 성공 실패 유무 */
	public final static String START = "0";
	public final static String SUCCSESS = "1";
	public final static String FAIL = "2";
	public final static String STOP = "3";

	public final static String _ID = "_ID";
	public final static String LOG_TYPE_FLAG = "LOG_TYPE_FLAG";
	public final static String _DATE = "_DATE";
	public final static String _TIME = "_TIME";
	public final static String API = "API";
	public final static String PARAM = "PARAM";
	public final static String RESULT = "RESULT";
	public static final String PRIVATELOG = "PRIVATELOG";

	public final static String CREAT_LOGS = "CREATE TABLE " + TABLE_NAME
			+ "("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + _DATE + " TEXT, " + _TIME
			+ " TEXT, " + LOG_TYPE_FLAG + " TEXT, " + API + " TEXT, " + PARAM
			+ " TEXT, " + RESULT + " TEXT, " + PRIVATELOG + " TEXT );";

	/**
	 * Stays "-1" when built with the no-argument constructor. Rows read from the table get their
	 * autoincrement value as a string instead.
	 */
	public String id = "-1";
	public String date = "";
	public String time = "";
	public String logFlag = "";
	public String api = "";
	public String param = "";
	public String result = "";
	public String privateLog = "";

	public LogRecord() {
	}

	public LogRecord(Cursor cursor) {
		id = cursor.getString(cursor.getColumnIndexOrThrow(_ID));
		logFlag = cursor.getString(cursor.getColumnIndexOrThrow(LOG_TYPE_FLAG));
		// For any other flag, including null, only id and logFlag are filled, and every other
		// field keeps its empty default.
		if (TYPE_A.equals(logFlag)) {
			// A 타입의 Log 시
			date = cursor.getString(cursor.getColumnIndexOrThrow(_DATE));
			time = cursor.getString(cursor.getColumnIndexOrThrow(_TIME));
			api = cursor.getString(cursor.getColumnIndexOrThrow(API));
			param = cursor.getString(cursor.getColumnIndexOrThrow(PARAM));
			result = cursor.getString(cursor.getColumnIndexOrThrow(RESULT));
		} else if (TYPE_P.equals(logFlag)) {
			// P rows leave api, param and result empty even if those columns hold data.
			date = cursor.getString(cursor.getColumnIndexOrThrow(_DATE));
			time = cursor.getString(cursor.getColumnIndexOrThrow(_TIME));
			privateLog = cursor.getString(cursor
					.getColumnIndexOrThrow(PRIVATELOG));
		}

	}

}
