/*
 * Supplies the app's Room database as a lazily built, process-wide singleton. For kind 0 it builds
 * the database once, using double-checked locking on the shared lock, and stores it in
 * MediaDatabase.instance. Any other kind just returns the value it was given.
 */
package app.database

import android.content.Context
import androidx.room.Room
import com.caltabex.audioconverter.AudioConverterApplication
import com.caltabex.audioconverter.database.MediaDatabase
import kotlin.jvm.internal.Lambda

class MediaDatabaseProvider(val kind: Int, val value: Any?) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val lock = MediaDatabase.lock
                // For kind 0 the stored value must be the application object, or the cast throws
                // ClassCastException.
                val context: Context = value as AudioConverterApplication
                var database = MediaDatabase.instance
                if (database == null) {
                    synchronized(lock) {
                        // The instance is read again under the lock, so two threads that both saw
                        // null build only one database.
                        database = MediaDatabase.instance ?: Room.databaseBuilder(
                            context.applicationContext,
                            MediaDatabase::class.java, "Converted Media Database"
                        ).build()
                        MediaDatabase.instance = database
                    }
                }
                return database
            }
            else -> return value
        }
    }
}
