/*
 * Turns the current Cursor row, with its row number, into one object of type E.
 */
package selvovia.liga.dunia.database.mapper;

import android.database.Cursor;

public interface RowMapper<E> {
    E mapRow(Cursor row, int rowNum);
}
