/*
 * Handles clicks in the fragment's dropdowns, with kind choosing which one. Kind 0 publishes the
 * codecs for the clicked extension and renames every media file to that extension; other kinds
 * publish the bitrate mode at the clicked position for the codec named in the codec box. Both move
 * focus to the media list.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.caltabex.audioconverter.customview.dialog.AutoTextView
import com.caltabex.audioconverter.ui.formats.FormatOptionFragment
import media.convert.AudioCodec
import media.convert.CodecTables

class SpinnerItemClickListener(
    val fragment: FormatOptionFragment,
    val kind:Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when(kind){
            0->{
                // extension picked: update the codec list and the output file names
                Log.d("FormatOptionFragment", "extensionBox on click:  ${(view as TextView).text.toString()}")
                fragment.listLiveData.value= CodecTables.formatsByExtension[view.text.toString()]
                fragment.viewModel.mediaData.value =
                    fragment.viewModel.mediaData.value?.map {
                        // apply changes each item in place and returns it, so notifyDataSetChanged
                        // below is needed to redraw; "song.wav" with "mp3" becomes "song.mp3", and
                        // a name without a dot is kept whole before the new extension.
                        it.apply {
                            this.fileName =
                                it.fileName.substringBeforeLast(".") + "." + view.text.toString()
                            Log.d("FormatOptionFragment", "initSpinners: $it")
                        }
                    }

                fragment.mediaAdapter.notifyDataSetChanged()
                fragment.binding!!.mediaList.requestFocus()
            }
            else->{
                // valueOf throws if the box text is not an AudioCodec name, and get throws if
                // position is past the codec's mode list.
                fragment.statusLiveData.value = fragment.codecList[AudioCodec.valueOf((fragment.binding!!.codecBox as AutoTextView).text.toString())]?.bitRateModes?.get(position)
                fragment.binding!!.mediaList.requestFocus()
            }
        }

    }
}
