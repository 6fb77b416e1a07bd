/*
 * Caches API answers in SQLite. Each public method opens its own DatabaseHelper and closes it in
 * finally, so no connection outlives one call. Rows are keyed by the api column, which is UNIQUE,
 * so a key holds at most one row: insertApi adds a new key, updateResuft_Api replaces the answer
 * of an existing one, and getResuftFromApi reads it back as an APIObj.
 */
package selvovia.liga.dunia.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import selvovia.liga.dunia.database.binder.ParameterBinder;
import selvovia.liga.dunia.database.mapper.CursorParseUtility;
import selvovia.liga.dunia.database.mapper.RowMapper;
import selvovia.liga.dunia.objects.APIObj;

/**
 * The offline copy of every API answer, in the Api table, keyed by the request's url plus suffix.
 */
public final class DatabaseUtility {
    private static final String DATABASE_NAME = "liga_dunia.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Builds an APIObj from the id, api and result columns of the row under the cursor.
     */
    private static final RowMapper<APIObj> API_MAPPER = new RowMapper<APIObj>() {
        @Override
        public APIObj mapRow(Cursor row, int rowNum) {
            return new APIObj(CursorParseUtility.getString(row, DBKeyConfig.KEY_API_ID),
                    CursorParseUtility.getString(row, DBKeyConfig.KEY_API_API),
                    CursorParseUtility.getString(row, DBKeyConfig.KEY_API_RESULT));
        }
    };

    /**
     * Binds the api key to the first placeholder and the result to the second; a null result is
     * bound as SQL NULL, since bindString does not accept null.
     */
    private static final ParameterBinder API_BINDER = new ParameterBinder() {
        @Override
        public void bind(SQLiteStatement statement, Object object) {
            APIObj api = (APIObj) object;
            statement.bindString(1, api.getmApi());
            if (api.getmResult() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, api.getmResult());
            }
        }
    };

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + DBKeyConfig.TABLE_API + " ("
                    + DBKeyConfig.KEY_API_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DBKeyConfig.KEY_API_API + " TEXT UNIQUE, "
                    + DBKeyConfig.KEY_API_RESULT + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops and recreates the table when DATABASE_VERSION rises, so every cached answer is
            // lost on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + DBKeyConfig.TABLE_API);
            onCreate(db);
        }
    }

    public static boolean checkExistsApi(Context context, String api) {
        // True when a row exists for the key, even if its stored result is NULL.
        return getResuftFromApi(context, api) != null;
    }

    public static boolean insertApi(Context context, APIObj apiObj) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            SQLiteStatement statement = helper.getWritableDatabase().compileStatement("INSERT INTO "
                    + DBKeyConfig.TABLE_API + " (" + DBKeyConfig.KEY_API_API + ", " + DBKeyConfig.KEY_API_RESULT
                    + ") VALUES (?, ?)");
            API_BINDER.bind(statement, apiObj);
            // executeInsert returns -1 when no row was added; the UNIQUE api column keeps a second
            // insert of the same key from adding one.
            return statement.executeInsert() != -1;
        } finally {
            helper.close();
        }
    }

    public static boolean updateResuft_Api(Context context, String result, String api) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            SQLiteStatement statement = helper.getWritableDatabase().compileStatement("UPDATE "
                    + DBKeyConfig.TABLE_API + " SET " + DBKeyConfig.KEY_API_RESULT + " = ? WHERE "
                    + DBKeyConfig.KEY_API_API + " = ?");
            statement.bindString(1, result);
            statement.bindString(2, api);
            // False when no row has this key: the update does not add one, so a new key needs
            // insertApi.
            return statement.executeUpdateDelete() > 0;
        } finally {
            helper.close();
        }
    }

    public static APIObj getResuftFromApi(Context context, String api) {
        DatabaseHelper helper = new DatabaseHelper(context);
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(DBKeyConfig.TABLE_API, null,
                    DBKeyConfig.KEY_API_API + " = ?", new String[]{api}, null, null, null);
            // With the UNIQUE key at most one row matches; an empty cursor gives null.
            if (cursor.moveToFirst()) {
                return API_MAPPER.mapRow(cursor, 0);
            }
            return null;
        } finally {
            // The cursor is closed before the helper, also when the query or mapping throws.
            if (cursor != null) {
                cursor.close();
            }
            helper.close();
        }
    }
}
