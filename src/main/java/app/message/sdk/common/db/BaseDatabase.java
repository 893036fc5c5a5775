/*
 * Subclasses describe their schema through onCreate and onUpgrade, then use the protected insert,
 * update, delete, query and exec methods. Each of these goes through getDatabase, which builds one
 * SQLiteOpenHelper on its first call and returns that helper's writable database every time.
 * dbName and dbVersion are read only when the helper is built, so changing them afterwards has no
 * effect.
 */
package app.message.sdk.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite base of the message database. The subclass sets dbName and dbVersion in its constructor
 * (after this one has run), so the database is opened on first use, not here.
 * <p>
 * Every operation reports a failure to {@link #onError(Exception)} instead of throwing, and then
 * answers -1 (insert), 0 (update, delete) or null (queries).
 */
public abstract class BaseDatabase {

    protected String dbName;
    /**
     * When the stored database has a lower version than this, the helper calls onUpgrade with the
     * old and new numbers.
     */
    protected int dbVersion = 1;

    private final Context context;
    private SQLiteOpenHelper helper;

    public BaseDatabase(Context context) {
        // The application context is kept so the helper holds no activity. The passed context is
        // used only when it gives no application context.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    protected abstract void onCreate(SQLiteDatabase db);

    protected abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * This does nothing by default, so failures pass silently unless a subclass overrides it.
     */
    protected void onError(Exception e) {
    }

    /**
     * Being synchronized, concurrent first calls still create a single helper.
     */
    private synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            // The anonymous helper forwards its schema callbacks to this class's abstract methods.
            // They run inside getWritableDatabase when the database is new or its stored version
            // is lower than dbVersion.
            helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    BaseDatabase.this.onCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    BaseDatabase.this.onUpgrade(db, oldVersion, newVersion);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    protected long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            // insertOrThrow turns a rejected row into an exception, so the failure reaches onError
            // before -1 is returned.
            return getDatabase().insertOrThrow(table, nullColumnHack, values);
        } catch (Exception e) {
            onError(e);
            return -1;
        }
    }

    protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return getDatabase().update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            onError(e);
            return 0;
        }
    }

    protected int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return getDatabase().delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            onError(e);
            return 0;
        }
    }

    /**
     * The caller must close a returned cursor. A null result means the query failed and onError
     * was told.
     */
    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return getDatabase().rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            onError(e);
            return null;
        }
    }

    protected Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                           String groupBy, String having, String orderBy) {
        try {
            return getDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            onError(e);
            return null;
        }
    }

    protected void execSql(String sql) {
        try {
            getDatabase().execSQL(sql);
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * The ? placeholders of sql take bindArgs in order.
     */
    protected void execSqlWithArgs(String sql, String[] bindArgs) {
        try {
            // A null bindArgs becomes an empty array because execSQL with bind arguments rejects
            // null.
            getDatabase().execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
        } catch (Exception e) {
            onError(e);
        }
    }
}
