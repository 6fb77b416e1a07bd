/*
 * Contract for writing one object's values into a prepared SQLite statement.
 */
package selvovia.liga.dunia.database.binder;

import android.database.sqlite.SQLiteStatement;

public interface ParameterBinder {
    void bind(SQLiteStatement statement, Object object);
}
