/*
 * Reads and writes MediaEntity rows through Room: insert adds or replaces one row, getAll loads
 * every row, and delete removes rows by uri. Uris go through Converters as strings, and each
 * blocking call first checks that it isn't running inside a suspending transaction.
 */
package dao

import android.net.Uri
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import converter.Converters
import entity.MediaEntity

class MediaDao(private val db: RoomDatabase) {
    private val converters = Converters()

    private val insertion = object : EntityInsertionAdapter<MediaEntity>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `MediaEntity` (`id`,`uri`,`absolutePath`,`outputFileName`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: MediaEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, converters.fromUri(entity.uri))
            statement.bindString(3, entity.absolutePath)
            statement.bindString(4, entity.outputFileName)
        }
    }

    private val deletion = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM `MediaEntity` WHERE `uri` = ?"
    }

    fun insert(entity: MediaEntity) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertion.insert(entity)
            db.setTransactionSuccessful()
        } finally {
            // Ending without setTransactionSuccessful, as after an exception, rolls the insert
            // back.
            db.endTransaction()
        }
    }

    fun getAll(): List<MediaEntity> {
        // Pooled query with no arguments; the finally block releases it for reuse.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `MediaEntity`", 0)
        db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(db, query, false, null)
        try {
            val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val uri = CursorUtil.getColumnIndexOrThrow(cursor, "uri")
            val path = CursorUtil.getColumnIndexOrThrow(cursor, "absolutePath")
            val name = CursorUtil.getColumnIndexOrThrow(cursor, "outputFileName")
            // Column indexes are looked up by name once; an empty table gives an empty list.
            val result = ArrayList<MediaEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(MediaEntity(cursor.getInt(id), converters.toUri(cursor.getString(uri)), cursor.getString(path), cursor.getString(name)))
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun delete(uri: Uri): Int {
        db.assertNotSuspendingTransaction()
        // The compiled statement is shared and reused, so it is released in finally even when the
        // delete fails.
        val statement = deletion.acquire()
        statement.bindString(1, converters.fromUri(uri))
        db.beginTransaction()
        try {
            val count = statement.executeUpdateDelete()
            db.setTransactionSuccessful()
            // The number of deleted rows, 0 when no row has that uri.
            return count
        } finally {
            db.endTransaction()
            deletion.release(statement)
        }
    }
}
