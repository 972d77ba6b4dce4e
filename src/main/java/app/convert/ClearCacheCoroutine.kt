/*
 * Deletes each plain file directly inside the application's music folder and leaves subdirectories
 * alone; a null listing does nothing.
 */
package app.convert

import com.caltabex.audioconverter.AudioConverterApplication

internal suspend fun MediaViewModel.clearCache() {
    val applicationDirectory = (repository.application as AudioConverterApplication).musicFolder!!

    applicationDirectory.listFiles()?.apply {
        forEach {
            if(!it.isDirectory)
                it.delete()
        }
    }
}
