/*
 * Bundles several unrelated callbacks into one function object, with kind choosing what invoke
 * does and how context and argument are cast. Kind 0 shares a list item's converted file, kind 1
 * fills the channel and sampling-rate dropdowns from a CodecData value, and kind 2 clears a
 * one-shot review-request flag. Every other kind treats the value as a Throwable and releases
 * something it holds: a posted runnable or a locked mutex. The casts are unchecked, so each kind
 * must be built with the matching context and argument types.
 */
package app.galvetor

import android.content.Intent
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.MainActivity
import com.caltabex.audioconverter.ui.converting.GalveTorListFragment
import com.caltabex.audioconverter.ui.formats.FormatOptionFragment
import com.caltabex.audioconverter.ui.home.HomeFragment
import app.mainthread.MainHandlerWrapper
import app.ui.listeners.MediaItemViewHolder
import coroutines.internal.LockWaiter
import kotlinx.coroutines.sync.Mutex
import media.convert.CodecData

internal class GalveTorAction(
    private val kind: Int,
    private val context: Any,
    private val argument: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = (context as GalveTorListFragment).activity as MainActivity
                val item = (argument as MediaItemViewHolder).item
                // With no item bound to the view holder there is nothing to share, so the user
                // only gets a toast.
                if (item == null) {
                    Toast.makeText(activity, "Can't share file!", Toast.LENGTH_SHORT).show()
                    Log.d("MainActivity", "shareFile: Can't share file!")
                } else {
                    Log.d("MainActivity", "shareFile: Share file $item")
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // The file is shared as a content URI; its MIME type comes from the content
                    // resolver, and the read grant lets the receiving app open it.
                    val uri = item.resolveOutputUri(activity.applicationContext)
                    shareIntent.type = activity.contentResolver.getType(uri)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Wrapping the intent in a chooser shows the picker every time instead of
                    // reusing a default share target.
                    activity.startActivity(
                        Intent.createChooser(shareIntent, "Share file ${item.outputFileName}"),
                    )
                }
            }

            1 -> {
                // value must be the selected codec's CodecData; context is only used to log the
                // extension adapter's item count.
                val codecData = value as CodecData
                Log.d(
                    "FormatOptionFragment",
                    "initSpinners: extensionAdapter: ${
                        (context as ArrayAdapter<*>).count
                    }",
                )
                Log.d("FormatOptionFragment", "currentCodecFormatSetting: ${codecData.codecName}")
                // bitRateModes must not be empty, because first() throws on an empty list.
                val fragment = argument as FormatOptionFragment
                // The codec's first bit rate mode becomes the current one.
                fragment.statusLiveData.value =
                    codecData.bitRateModes.toList().first()
                // Channel counts map to labels, e.g. [0, 2] becomes [Auto, Stereo] and 5 becomes
                // Not support; the first label becomes the shown text, so channels must not be
                // empty.
                val channelSpinnerData = codecData.channels.map { channel ->
                    when (channel) {
                        0 -> "Auto"
                        1 -> "Mono"
                        2 -> "Stereo"
                        else -> "Not support"
                    }
                }
                (fragment.binding!!.channelSpinner as MaterialAutoCompleteTextView).setText(channelSpinnerData[0])
                (fragment.binding!!.channelSpinner as MaterialAutoCompleteTextView).setAdapter(
                    ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.dropdown_item,
                        channelSpinnerData,
                    ),
                )
                // The list normally starts with Auto, e.g. sample rates [44100, 48000] give [Auto,
                // 44100, 48000], while for amr only the rates remain.
                val samplingRateSpinnerData = mutableListOf("Auto")
                // AMR has no automatic sampling rate option
                if ((fragment.binding!!.extensionSpinner as MaterialAutoCompleteTextView).text.toString() == "amr") {
                    samplingRateSpinnerData.clear()
                }
                // The first entry becomes the displayed value, so for amr sampleRates must have at
                // least one entry.
                samplingRateSpinnerData.addAll(codecData.sampleRates.map { it.toString() })
                (fragment.binding!!.samplingRateSpinner as MaterialAutoCompleteTextView).setText(samplingRateSpinnerData[0])
                (fragment.binding!!.samplingRateSpinner as MaterialAutoCompleteTextView).setAdapter(
                    ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.dropdown_item,
                        samplingRateSpinnerData,
                    ),
                )
            }

            2 -> {
                // Only a true value acts: observers tied to the fragment's view lifecycle are
                // detached before the key is removed, so the request is handled once.
                if (value == true) {
                    val handle = context as SavedStateHandle
                    handle.getLiveData<Boolean>("show_review_request")
                        .removeObservers((argument as HomeFragment).viewLifecycleOwner)
                    handle.remove<Boolean>("show_review_request")
                }
            }

            else -> handleThrowable(value as Throwable)
        }
    }

    /**
     * Kind 3 removes the pending runnable from the main handler; kind 4 unlocks with the waiter's
     * owner, and other kinds unlock with argument as owner, which Mutex.unlock requires to match
     * the current holder.
     */
    private fun handleThrowable(e: Throwable) {
        when (kind) {
            3 -> (context as MainHandlerWrapper).handler.removeCallbacks(argument as Runnable)
            4 -> (context as Mutex).unlock((argument as LockWaiter).owner)
            else -> (context as Mutex).unlock(argument)
        }
    }
}
