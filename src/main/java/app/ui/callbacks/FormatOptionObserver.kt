/*
 * Reacts to values from the fragment's data streams, with kind choosing what the value means. Kind
 * 0 takes a codec list, stores the first codec's codecList entry in dataLiveData and fills the
 * codec box; kind 1 takes a bitrate-mode number and rebuilds the bitrate boxes from dataLiveData's
 * current value; other kinds take the media list for mediaAdapter. Kind 1 therefore depends on
 * dataLiveData having been set first, since a null value makes its !! calls throw.
 */
package app.ui.callbacks

import android.util.Log
import android.widget.ArrayAdapter
import media.model.MediaData
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.customview.dialog.AutoTextView
import com.caltabex.audioconverter.ui.formats.FormatOptionFragment
import kotlin.jvm.internal.Lambda
import media.convert.AudioCodec

/**
 * Lambda<Unit>(1) gives an arity of one, matching invoke's single Any? parameter.
 */
class FormatOptionObserver(
    val fragment: FormatOptionFragment,
    val kind:Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * Shared by kind 0 and every kind other than 1. Kind 0 needs a non-empty list of AudioCodec:
     * null throws at it!! and an empty list throws at index 0.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateFromList(it: List<*>?) {
        when (kind) {
            0 -> {
                // The first codec becomes the selection; a codec missing from codecList puts null
                // into dataLiveData and null text into the box.
                fragment.dataLiveData.value=fragment.codecList[it!![0] as AudioCodec]
                (fragment.binding!!.codecBox as AutoTextView).setText(fragment.codecList[it[0] as AudioCodec]?.codecName?.name)
                (fragment.binding!!.codecBox as AutoTextView).setAdapter(
                    ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.dropdown_item,
                        it as List<AudioCodec>
                    )
                )
            }
            else -> {
                Log.d("FormatOptionFragment", "MediaDataList observe $it")
                // A null list becomes empty, and toMutableList hands the adapter a new list object
                // on each call.
                fragment.mediaAdapter.submitList((it as List<MediaData>?)?.toMutableList() ?: emptyList())
            }
        }
    }

    override fun invoke(p1: Any?) {
        when(kind){
            0->{
                updateFromList(p1 as List<*>?)
            }
            1->{
                // The number follows the labels below: 1 is CBR, 2 is VBR, and 0, null or anything
                // else gives Auto with the bitrate field disabled.
                val position = p1 as Int?
                Log.d(
                    "FormatOptionFragment",
                    "Current Bitrate mode: ${position}"
                )

                val dataList = fragment.dataLiveData.value

                Log.d(
                    "FormatOptionFragment",
                    "Current Bitrate mode - currentCodec: ${fragment.dataLiveData.value?.codecName}"
                )

                when {
                    // CBR and VBR show the codec's default bitrate and offer its value list; !!
                    // throws if dataList or that list is null.
                    position != null && position == 1 -> {
                        (fragment.binding!!.bitrateModeBox as MaterialAutoCompleteTextView).setText("CBR")
                        (fragment.binding!!.bitrateLayout as TextInputLayout).isEnabled = true
                        (fragment.binding!!.bitrateBox as MaterialAutoCompleteTextView).setText(dataList?.defaultCbr.toString())
                        (fragment.binding!!.bitrateBox as MaterialAutoCompleteTextView).setAdapter(
                            ArrayAdapter(
                                fragment.requireContext(),
                                R.layout.dropdown_item,
                                dataList?.cbrValues!!
                            )
                        )
                    }

                    position != null && position == 2 -> {
                        (fragment.binding!!.bitrateModeBox as MaterialAutoCompleteTextView).setText("VBR")
                        (fragment.binding!!.bitrateLayout as TextInputLayout).isEnabled = true
                        (fragment.binding!!.bitrateBox as MaterialAutoCompleteTextView).setText(dataList?.defaultVbr.toString())
                        (fragment.binding!!.bitrateBox as MaterialAutoCompleteTextView).setAdapter(
                            ArrayAdapter(
                                fragment.requireContext(),
                                R.layout.dropdown_item,
                                dataList?.vbrValues!!
                            )
                        )
                    }

                    else -> {
                        (fragment.binding!!.bitrateLayout as TextInputLayout).isEnabled = false
                        (fragment.binding!!.bitrateModeBox as MaterialAutoCompleteTextView).setText("Auto")
                        (fragment.binding!!.bitrateBox as MaterialAutoCompleteTextView).setText("Auto")
                    }
                }

                (fragment.binding!!.bitrateModeBox as MaterialAutoCompleteTextView)
                    .setAdapter(
                        ArrayAdapter(
                            fragment.requireContext(),
                            R.layout.dropdown_item,
                            dataList?.bitRateModes?.map {
                                // Maps mode numbers to labels, so bitRateModes [0, 2] gives
                                // ["Auto", "VBR"]. This adapter is rebuilt on every call, and the
                                // trailing !! throws on a null dataList even in the Auto case.
                                return@map when (it) {
                                    0 -> "Auto"
                                    1 -> "CBR"
                                    2 -> "VBR"
                                    else -> "Not support"
                                }
                            }!!.toMutableList()
                        )
                    )
            }
            else->{
                updateFromList(p1 as List<*>?)
            }
        }
    }

}
