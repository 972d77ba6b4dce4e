/*
 * Room's open helper delegate for the media database: it creates and drops the single MediaEntity
 * table, passes create, open and destructive-migration events to the database's registered
 * callbacks, and checks on open that the table on disk matches MediaEntity.
 */
package schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.caltabex.audioconverter.database.MediaDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class MediaOpenCallback extends RoomOpenHelper.Delegate {
    private final MediaDatabase_Impl database;

    public MediaOpenCallback(MediaDatabase_Impl database) {
        // 1 is the schema version Room compares with the file's stored version.
        super(1);
        this.database = database;
    }

    @Override
    protected void createAllTables(SupportSQLiteDatabase db) {
        // The columns must agree with onValidateSchema and MediaEntity field for field, including
        // NOT NULL, or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MediaEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `absolutePath` TEXT NOT NULL, `outputFileName` TEXT NOT NULL)");
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `MediaEntity`");
        // A null list means no callbacks were added, and the loop is skipped.
        List<RoomDatabase.Callback> callbacks = MediaDatabase_Impl.getCallbackList(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> callbacks = MediaDatabase_Impl.getCallbackList(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase db) {
        // The open database is handed to the Room instance before any callback runs, so callbacks
        // that query through it find it set.
        MediaDatabase_Impl.setDatabase(database, db);
        List<RoomDatabase.Callback> callbacks = MediaDatabase_Impl.getCallbackList(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(4);
        // Arguments are name, SQL type, not-null and primary-key position: id is key column 1, and
        // 0 marks columns outside the key.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("absolutePath", new TableInfo.Column("absolutePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("outputFileName", new TableInfo.Column("outputFileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an extra index on disk also fails the match.
        TableInfo expected = new TableInfo("MediaEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo existing = TableInfo.read(db, "MediaEntity");
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "MediaEntity(entity.MediaEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
