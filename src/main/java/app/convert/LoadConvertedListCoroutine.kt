/*
 * Emits the repository's converted media list once into the collector, logging before the fetch.
 */
package app.convert

import android.util.Log
import media.convert.ConvertedMedia
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MediaViewModel.loadConvertedList(
    collector: FlowCollector<ArrayList<ConvertedMedia>>,
) {
    Log.d("MediaViewModel", "get converted media list")
    collector.emit(
        repository.conversionList()
    )
}
