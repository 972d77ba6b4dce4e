/*
 * Imports picked media Uris into the fragment's list. Each Uri is probed with FFprobe through a
 * SAF parameter, its display name is read, and the result is wrapped in MediaData. Entries that
 * fail to build count as corrupted, and entries with no audio stream are dropped. Entries whose
 * Uri is already listed are skipped, and the rest are appended and posted to the view model's
 * mediaData. Toasts and a dialog then report dropped, duplicate and corrupted files.
 */
package home

import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContentResolverCompat
import app.media.ServiceFactory
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.StreamInformation
import com.caltabex.audioconverter.databinding.FragmentFileExistBinding
import com.caltabex.audioconverter.ui.home.HomeFragment
import kotlinx.coroutines.delay
import media.model.MediaData
import kotlin.math.roundToInt

suspend fun importItems(fragment: HomeFragment, uriList: List<Uri>?) {

    val TAG = "HomeFragment"

    // Null or empty input returns before the progress view is shown.
    if (uriList == null) return
    if (uriList.isEmpty()) return

    fragment.binding?.progressView?.visibility = View.VISIBLE

    // The short suspension lets the progress view appear before the probing below, which runs in
    // this same coroutine.
    delay(100)

    val noAudioTrackIndex = hashSetOf<Int>()
    Log.d(TAG, "NewList: ")

    uriList.forEach {
        Log.d(TAG, "\t${it.lastPathSegment}")
    }

    val requireContext = fragment.requireContext()

    val infoList = uriList.map { uri ->
        FFmpegKitConfig
            .getSafParameter(requireContext, uri, "r")
            .run { FFprobeKit.getMediaInformation(this) }
            .let {
                // Force-unwraps the cursor and reads only its first row; the cursor is closed
                // after the name string is taken.
                val name: String = ContentResolverCompat.query(requireContext.contentResolver, uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null, null as android.os.CancellationSignal?)!!.run {
                    moveToFirst()
                    val nameIndex = getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    getString(nameIndex).also { close() }
                }
                try {
                    // A NullPointerException here turns the entry into null, which the next step
                    // counts as a corrupted file.
                    MediaData(
                        uri,
                        ServiceFactory.getPathFromUri(requireContext, uri).orEmpty().substringAfterLast("/"),
                        name, it.mediaInformation)
                } catch (e: NullPointerException) {
                    null
                }
            }
    }.let { list ->
        val hasException = list.contains(null)
        // Indices recorded here refer to the list after nulls are removed, and filterIndexed below
        // uses the same list, so they line up. For example, probes [A, null, B] where B has no
        // audio give [A, B], record index 1, and yield [A] paired with true.
        list.filterNotNull().let { it.toMutableList() }.onEachIndexed { index, data ->
            var hasAudio = true
            (data.mediaInformation.mediaStreams as List<StreamInformation>).forEach { st ->
                val type = st.getField("codec_type")
                // hasAudio ends true only when no stream reports codec_type audio, and that case
                // marks the file for removal.
                if (type == "audio") hasAudio = false
            }
            if (hasAudio) {
                noAudioTrackIndex.add(index)
                Log.d(TAG, "No audio list: $noAudioTrackIndex")

            }
        }.filterIndexed { index, _ ->
            noAudioTrackIndex.contains(index).not()
        } to hasException
    }

    val viewModel = fragment.viewModel.mediaData
    val oldList = viewModel.value?.let { it.toMutableList() } ?: mutableListOf()
    var hasDuplicate = false
    val duplicateIndexList = mutableListOf<MediaData>()

    infoList.first.onEach {
        // Matching is by Uri against the list already held; only unmatched entries go into
        // duplicateIndexList, which holds the items to append.
        val duplicateItems = oldList.find { old -> old.uri == it.uri }
        if (duplicateItems != null) {
            hasDuplicate = true
        } else {
            duplicateIndexList.add(it)
        }
    }
    // oldList is a fresh copy from toMutableList, so observers receive a new list object rather
    // than the current one mutated.
    val newList = oldList.apply { addAll(duplicateIndexList.toMutableList()) }
    fragment.viewModel.mediaData.postValue(newList)

    if(noAudioTrackIndex.size > 0) {
        Toast.makeText(fragment.requireContext(), "There are some files do not contain audio streams", Toast.LENGTH_SHORT).show()
    }

    if (hasDuplicate) {
        Log.d(TAG, "There is duplicate item")

        // lateinit lets the button handler refer to the dialog that show() returns only
        // afterwards.
        lateinit var alertDialog: AlertDialog
        val dialog = AlertDialog.Builder(fragment.requireContext())
            .setView(
                FragmentFileExistBinding.inflate(fragment.layoutInflater, null, false).run {
                    button.setOnClickListener { alertDialog.dismiss() }
                    root
                }
            ).show().also { d ->
                alertDialog = d
                d.window?.attributes?.apply {
                    // Requires the binding; the dialog is 70 percent of the anchor's width, so
                    // 1000 px gives 700.
                    width = (0.7 * fragment.binding!!.anchor.width).roundToInt()
                }.also {
                    d.window?.attributes = it
                }
                d.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
    }

    // second is true when any Uri failed to build MediaData.
    if (infoList.second) {
        Toast.makeText(fragment.requireContext(), "There is some corrupted file that could not be imported.", Toast.LENGTH_SHORT).show()
    }
}
