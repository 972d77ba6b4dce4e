// Stands in for a query's bound arguments: a cursor factory that binds them to the query it opens.
package local;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class BindArgs implements SQLiteDatabase.CursorFactory {
    private final Object[] args;

    public BindArgs(Object[] args) {
        this.args = args;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        for (int i = 0; i < args.length; i++) {
            // Other argument types bind as strings here, where Firestore's own binding throws.
            DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
        }
        return new SQLiteCursor(driver, editTable, query);
    }
}
