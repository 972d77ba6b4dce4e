/*
 * Thin wrapper over SQLiteDatabase: execute runs one statement with bind arguments, and query
 * hands the SQL to a new SqliteDocumentStore.
 */
package local;

import android.database.sqlite.SQLiteDatabase;

import app.store.SqliteDocumentStore;

public final class SqlDatabase {
    private final SQLiteDatabase db;

    public SqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public void execute(String sql, Object... args) {
        db.execSQL(sql, args);
    }

    public SqliteDocumentStore query(String sql) {
        return new SqliteDocumentStore(3, db, sql);
    }
}
