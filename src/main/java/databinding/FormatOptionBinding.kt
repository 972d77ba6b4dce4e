/*
 * Binds the format options screen from an inflated root: the input file list, AutoTextView boxes
 * for extension, codec, bitrate mode, bitrate, channels and sampling rate, and the back and output
 * buttons.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.customview.dialog.AutoTextView
import com.google.android.material.textfield.TextInputLayout

class FormatOptionBinding(private val rootView: View) : ViewBinding {
    @JvmField val content: View = rootView.findViewById(R.id.content)
    @JvmField val focusView: View = rootView.findViewById(R.id.focus_view)
    @JvmField val mediaList: RecyclerView = rootView.findViewById(R.id.media_list)
    /**
     * Field and id names differ here: extensionSpinner binds extension_box, just as channelSpinner
     * and samplingRateSpinner bind channel_box and sampling_rate_box.
     */
    @JvmField val extensionSpinner: AutoTextView = rootView.findViewById(R.id.extension_box)
    @JvmField val codecBox: AutoTextView = rootView.findViewById(R.id.codec_box)
    @JvmField val bitrateModeBox: AutoTextView = rootView.findViewById(R.id.bitrate_mode_box)
    @JvmField val bitrateLayout: TextInputLayout = rootView.findViewById(R.id.bitrate_layout)
    @JvmField val bitrateBox: AutoTextView = rootView.findViewById(R.id.bitrate_box)
    @JvmField val channelSpinner: AutoTextView = rootView.findViewById(R.id.channel_box)
    @JvmField val samplingRateSpinner: AutoTextView = rootView.findViewById(R.id.sampling_rate_box)
    @JvmField val backButton: View = rootView.findViewById(R.id.button_back)
    @JvmField val outputButton: View = rootView.findViewById(R.id.button_output)

    override fun getRoot() = rootView

    companion object {
        fun bind(view: View) = FormatOptionBinding(view)
    }
}
