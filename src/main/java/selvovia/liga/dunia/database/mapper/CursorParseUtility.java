/*
 * Reads single column values out of an Android Cursor row by column name. When the cursor is null,
 * the name is null or empty, or the column is missing, each getter returns a default instead of
 * failing: an empty string, false or zero. Every getter runs the same guard and logs the missing
 * name through SmartLog's database log.
 */
package selvovia.liga.dunia.database.mapper;

import android.database.Cursor;

import selvovia.liga.dunia.utilities.SmartLog;

public class CursorParseUtility {

    private static String TAG = "CursorParseUtility";

    public static String getString(Cursor row, String columName) {

        // The empty string is returned both for a missing column and for a NULL value in the
        // column.
        String result = "";

        if (row != null && columName != null && !columName.equalsIgnoreCase("") && row.getColumnIndex(columName) != -1) {
            // The null check stops a NULL value from being returned, so the empty default stands
            // instead.
            if (row.getString(row.getColumnIndex(columName)) != null) {
                result = row.getString(row.getColumnIndex(columName));
            }
        } else {
            SmartLog.logDB(TAG, "No ColumnName found :" + columName);
        }

        return result;
    }

    public static boolean getBoolean(Cursor row, String columName) {
        boolean result = false;

        if (row != null && columName != null && !columName.equalsIgnoreCase("") && row.getColumnIndex(columName) != -1) {
            if (row.getString(row.getColumnIndex(columName)) != null) {
                // Only the text "1" counts as true, so for example "0", "true" or NULL all give
                // false.
                result = row.getString(row.getColumnIndex(columName)).equalsIgnoreCase("1");
            }
        } else {
            SmartLog.logDB(TAG, "No ColumnName found :" + columName);
        }

        return result;

    }


    public static double getDouble(Cursor row, String columName) {

        double result = 0;

        if (row != null && columName != null && !columName.equalsIgnoreCase("") && row.getColumnIndex(columName) != -1) {
            if (row.getColumnIndex(columName) != -1)
                result = row.getDouble(row.getColumnIndex(columName));
        } else {
            SmartLog.logDB(TAG, "No ColumnName found :" + columName);
        }

        return result;


    }

    public static int getInt(Cursor row, String columName) {

        int result = 0;

        if (row != null && columName != null && !columName.equalsIgnoreCase("") && row.getColumnIndex(columName) != -1) {
            if (row.getColumnIndex(columName) != -1)
                result = row.getInt(row.getColumnIndex(columName));
        } else {
            SmartLog.logDB(TAG, "No ColumnName found :" + columName);
        }

        return result;


    }

}
