/*
 * Stores and prunes the list of converted output files, doing every database and file step on the
 * IO dispatcher. Records go in through convertItem, come back as ConvertedMedia from
 * conversionList, and removeItem deletes the file before its record.
 */
package data

import android.app.Application
import android.content.ContentResolver
import androidx.documentfile.provider.DocumentFile
import com.caltabex.audioconverter.AudioConverterApplication
import dao.MediaDao
import entity.MediaEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.convert.ConvertedMedia
import media.convert.ConvertingItem

class AudioRepository(val application: Application, private val dao: MediaDao) {
    fun initialize() {
        (application as AudioConverterApplication).musicFolder?.mkdirs()
    }

    suspend fun convertItem(item: ConvertingItem) = withContext(Dispatchers.IO) {
        // Id 0 lets Room assign the autoincrement key on insert.
        dao.insert(MediaEntity(0, item.outputUri, item.absolutePath, item.outputFileName))
    }

    suspend fun conversionList(): ArrayList<ConvertedMedia> = withContext(Dispatchers.IO) {
        val list = ArrayList<ConvertedMedia>()
        for (entity in dao.getAll()) {
            // Only file-scheme records can be checked on disk: a vanished file loses its record,
            // while content URIs are always kept.
            if (entity.uri.scheme == ContentResolver.SCHEME_FILE && !File(entity.absolutePath).exists()) dao.delete(entity.uri)
            else list.add(ConvertedMedia(entity.uri, entity.absolutePath, entity.outputFileName))
        }
        list
    }

    suspend fun removeItem(item: ConvertedMedia) = withContext(Dispatchers.IO) {
        if (item.uri.scheme == ContentResolver.SCHEME_FILE) File(item.absolutePath).delete()
        else DocumentFile.fromSingleUri(application, item.uri)?.delete()
        dao.delete(item.uri)
    }
}
