/*
 * Key–value row of TBL_DATA. CREATE_DATA defines two text columns, and the Cursor constructor
 * fills key and value by those same column names.
 */
package e.f.a.db;

import android.database.Cursor;

public class DataRecord {

	public final static String TABLE_NAME = "TBL_DATA";

	public final static String KEY = "KEY";
	public final static String VALUE = "VALUE";

	public final static String CREATE_DATA = "CREATE TABLE " + TABLE_NAME
			+ "( " + KEY + " TEXT, " + VALUE + " TEXT );";

	public String key = "";
	public String value = "";

	public DataRecord() {

	}

	/**
	 * The cursor must sit on a row, and getColumnIndexOrThrow throws if either column is missing
	 * from it.
	 */
	public DataRecord(Cursor cursor) {
		key = cursor.getString(cursor.getColumnIndexOrThrow(KEY));
		value = cursor.getString(cursor.getColumnIndexOrThrow(VALUE));
	}

}
