/*
 * Holds shared conversion state: the loaded media, the selection and the queue of items to
 * convert. convertNextItem advances a LongAdder position and starts the next item, or turns
 * selection mode back on when the queue is done.
 */
package app.convert

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import data.AudioRepository
import home.HomeListLambda
import java.util.concurrent.atomic.LongAdder
import kotlinx.coroutines.launch
import media.convert.ConvertingItem
import media.model.MediaData
import processor.ConversionSettings

class MediaViewModel(val repository: AudioRepository, application: Application) : AndroidViewModel(application) {
    val mediaData = MutableLiveData<List<MediaData>>(emptyList())
    val selectedFiles = ArrayList<MediaData>()
    val convertingItems = ArrayList<ConvertingItem>()
    /**
     * Session id to item, so an ffmpeg completion can find its item.
     */
    val itemsBySession = HashMap<Long, ConvertingItem>()
    val statusEvents = MutableLiveData<Pair<Int, ConvertingItem>?>()
    val selectionMode = MutableLiveData(false)
    val conversionState = LongAdder()
    lateinit var mediaProcessor: ConversionSettings
    var saveToAppFolder = true

    fun setConvertSessionItem(item: ConvertingItem) {
        HomeListLambda(1, this).invoke(item)
    }

    fun convertNextItem(context: Context, item: ConvertingItem) {
        conversionState.increment()
        // With three items and the counter at 0, next is 1 and item 1 starts; at 3, selection mode
        // turns on.
        val next = conversionState.toInt()
        if (next < convertingItems.size) viewModelScope.launch { convertOneItem(next) } else selectionMode.value = true
    }

    fun saveItemHistoryToMediaStore(item: ConvertingItem) = viewModelScope.launch { convertItem(item) }
}
