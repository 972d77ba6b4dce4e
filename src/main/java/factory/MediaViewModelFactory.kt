/*
 * Builds a MediaViewModel for every request: create ignores modelClass, so asking for another
 * ViewModel type fails with ClassCastException where the result is used.
 */
package factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.convert.MediaViewModel
import data.AudioRepository

class MediaViewModelFactory(private val repository: AudioRepository, private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MediaViewModel(repository, application) as T
}
