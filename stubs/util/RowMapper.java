// Stands in for a function that maps a query row to a value.
package util;

import android.database.Cursor;

public interface RowMapper {
    Object apply(Cursor row);
}
