package pms.device;

import android.content.Context;
import android.database.Cursor;

import app.message.db.MessageDb;
import e.f.a.db.DataRecord;

/**
 * Keeps values in the message database's key/value table (TBL_DATA) instead of the preferences,
 * so they live as long as the database.
 */
public class DbKeyStore {

    /**
     * The stored value, or "" when the key has none.
     */
    public static String getDBKey(Context context, String key) {
        Cursor cur = MessageDb.getInstance(context).selectKey(key);
        if (cur == null) {
            return "";
        }
        try {
            if (cur.moveToFirst()) {
                DataRecord record = new DataRecord(cur);
                return record.value == null ? "" : record.value;
            }
        } finally {
            cur.close();
        }
        return "";
    }

    /**
     * Updates the key's row when there is one, otherwise adds it.
     */
    public static void setDBKey(Context context, String key, String value) {
        MessageDb db = MessageDb.getInstance(context);
        if (db.selectKeyData(key) > 0) {
            db.updateDataValue(key, value);
        } else {
            DataRecord record = new DataRecord();
            record.key = key;
            record.value = value;
            db.insertDataValue(record);
        }
    }
}
