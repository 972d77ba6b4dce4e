// Stands in for a callback run on each row of a query.
package util;

import android.database.Cursor;

public interface RowVisitor {
    void accept(Cursor row);
}
