/*
 * Runs one of three jobs for a two-argument callback, chosen by the kind fixed at construction.
 * Kind 1 reads format and stream fields from a MediaData's ffmpeg MediaInformation and turns them
 * into size, duration and bit rate strings. It then fills an inflated info layout and shows it as
 * a popup under the view it is given. Kind 0 opens a rename dialog prefilled with the file name
 * without its extension, sized from the fragment's content width, and hands the OK click to
 * RenameClickListener. Any other kind checks one coroutine context element against a
 * SafeCollector's context and returns an updated running count.
 */
package app.ui.callbacks

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import databinding.ViewEditFileNameBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.formats.FormatOptionFragment
import com.caltabex.audioconverter.ui.home.HomeFragment
import coroutines.internal.SafeCollector
import kotlin.jvm.internal.Lambda
import coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import media.model.MediaData
import com.arthenica.ffmpegkit.MediaInformation
import kotlinx.coroutines.Job
import util.dpToPx
import java.util.concurrent.TimeUnit

/**
 * Runs one of three callbacks picked by kind. kind 1 expects target to be a HomeFragment, kind 0 a
 * FormatOptionFragment, and any other value a SafeCollector; a mismatch fails with
 * ClassCastException on first use.
 */
class UiLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {


    /**
     * The arguments mean different things per kind: a View and a MediaData for kind 1, a position
     * and a MediaData for kind 0, and a running count and a context element otherwise. Kinds 1 and
     * 0 return Unit and the last kind returns an Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
            return when (kind) {
                1 -> {

                    // The anchor view the popup drops down from; the cast fails with
                    // ClassCastException if the caller passes anything else.
                    val it = p1 as View

                    val mediaData: MediaData = p2 as MediaData
                    // Every text shown below comes from this object: container-level values come
                    // from getFormatField, and codec, channel and sample rate values come from its
                    // streams.
                    val mediaInformation: MediaInformation = mediaData.mediaInformation
                    Log.d(
                        "HomeFragment",
                        "ALL PROPS: ${mediaInformation.properties}"
                    )
                    val fullName = mediaData.name
                    // The format name is shown exactly as ffmpeg reports it.
                    val formatName = mediaInformation.getFormatField("format_name")
                    // The size field is a byte count held as a string; a value that does not parse
                    // as a number throws NumberFormatException here.
                    var size: Float = mediaInformation.getFormatField("size").toFloat()
                    var multi = 0;
                    // Divides by 1024 while the value is strictly above 1024, counting the steps
                    // for the unit. For example, 3,500,000 becomes 3417.97 and then 3.34, so multi
                    // is 2. Exactly 1024 stays as 1024 bytes.
                    while (size > 1024) {
                        size /= 1024;
                        multi += 1;
                    }
                    // One decimal place in the default locale, so the separator may be a comma;
                    // 3.34 gives "3.3".
                    var formattedSize = String.format("%.1f", size)
                    // Maps the division count to a unit, so the example above shows "3.3 MB"; five
                    // or more divisions fall to "Big".
                    val sizeType = when (multi) {
                        0 -> "bytes"
                        1 -> "KB"
                        2 -> "MB"
                        3 -> "GB"
                        4 -> "TB"
                        else -> "Big"
                    }

                    // The duration field is in seconds; multiplying by 1,000,000 gives
                    // microseconds for TimeUnit. Float precision limits how exact very long
                    // durations can be.
                    val duration: Float = mediaInformation.getFormatField("duration").toFloat().times(1000000)
                    // TimeUnit conversions truncate, so fractions of a second are dropped. For
                    // example, 3725.5 s gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5
                    // seconds, shown as "01:02:05". For 125.9 s the hour part is 0, so it shows
                    // "02:05".
                    val durationMicroSeconds = duration.toLong()
                    // %02d - decimal, 2 symbols, add 0 to front
                    var durationString =
                        if (TimeUnit.MICROSECONDS.toHours(durationMicroSeconds) > 0) String.format(
                            "%02d:%02d:%02d",
                            TimeUnit.MICROSECONDS.toHours(durationMicroSeconds),
                            TimeUnit.MICROSECONDS.toMinutes(durationMicroSeconds) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MICROSECONDS.toHours(durationMicroSeconds)
                            ),
                            TimeUnit.MICROSECONDS.toSeconds(durationMicroSeconds) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MICROSECONDS.toMinutes(durationMicroSeconds)
                            )
                        ) else String.format(
                            "%02d:%02d",
                            TimeUnit.MICROSECONDS.toMinutes(durationMicroSeconds) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MICROSECONDS.toHours(durationMicroSeconds)
                            ),
                            TimeUnit.MICROSECONDS.toSeconds(durationMicroSeconds) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MICROSECONDS.toMinutes(durationMicroSeconds)
                            )
                        )


                    // These starting values stay in the popup when no stream has codec_type
                    // "audio".
                    var audioBitRate = 1337
                    var audioChannelLayout = "0"

                    var audioCodec = "null"
                    var multiPrefix = 0
                    var sampleRate = "0"

                    // Each audio stream overwrites the previous values, so with several audio
                    // streams the last one in the list is shown.
                    for (mediaStream in mediaInformation.mediaStreams) {
                        if (mediaStream.getField("codec_type") == "audio") {
                            // A stream without its own bit_rate uses the container-level bit rate.
                            // A value that does not parse as an Int throws NumberFormatException.
                            audioBitRate = (mediaStream.getField("bit_rate") ?: mediaInformation.getFormatField("bit_rate")).toInt()
                            audioCodec = mediaStream.getField("codec_name")
                            // Uses the channel layout name when present and otherwise the channel
                            // count, so the text can be "stereo" or just "2".
                            audioChannelLayout = mediaStream.getField("channel_layout") ?: mediaStream.getField("channels")
                            // The sample rate string is used unchanged and gets " Hz" appended
                            // later, for example "44100 Hz".
                            sampleRate = mediaStream.getField("sample_rate")

                        }

                    }

                    // Integer division by 1000 while the value is strictly above 1000 truncates
                    // each step. 128000 becomes 128 (prefix 1), and 1,411,200 becomes 1411 and
                    // then 1 (prefix 2).
                    while (audioBitRate > 1000) {
                        audioBitRate /= 1000;
                        multiPrefix += 1;
                    }

                    // Decimal prefixes for bits per second, so the examples above read "128 Kb"
                    // and "1 Mb"; four or more divisions fall to "Big".
                    val audioBitRatePrefix = when (multiPrefix) {

                        0 -> "b"
                        1 -> "Kb"
                        2 -> "Mb"
                        3 -> "Gb"

                        else -> "Big"
                    }
                    Log.d(
                        "HomeFragment",
                        "onViewCreated: $fullName, $formatName,size: $formattedSize $sizeType," + "duration: $durationString ms, bitrate: $audioBitRate $audioBitRatePrefix, $audioCodec, $audioChannelLayout, $sampleRate Hz"
                    )


                    // These combined strings are what the popup shows; the separate parts are only
                    // logged.
                    val _formattedSize = "$formattedSize $sizeType"
                    val _formattedAudioBitRate = "$audioBitRate $audioBitRatePrefix"
                    val _formattedSampleRate = "$sampleRate Hz"





                    // The layout is inflated without a parent, so the root's own XML layout params
                    // are not applied; the PopupWindow below sets the size instead.
                    val view = (target as HomeFragment).layoutInflater.inflate(R.layout.popup_media_info, null, false)


                    // Each lookup below throws NullPointerException naming the resource when the
                    // id is absent from the inflated layout. A layout missing any of these views
                    // therefore fails before anything is shown.
                    val barrier12 = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier12)
                    if (barrier12 == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.barrier12))
                    }
                    val barrier2 = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier2)
                    if (barrier2 == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.barrier2))
                    }
                    val barrierBitrate = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_bitrate)
                    if (barrierBitrate == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.barrier_bitrate))
                    }
                    val barrierChannel = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_channel)
                    if (barrierChannel == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.barrier_channel))
                    }
                    val barrierCodec = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_codec)
                    if (barrierCodec == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.barrier_codec))
                    }
                    val barrierDuration = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_duration)
                    if (barrierDuration == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.barrier_duration))
                    }
                    val barrierFormat = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_format)
                    if (barrierFormat == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.barrier_format))
                    }
                    val barrierName = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_name)
                    if (barrierName == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.barrier_name))
                    }
                    val barrierSize = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_size)
                    if (barrierSize == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.barrier_size))
                    }
                    // The lookups run in the order written, so the first missing id is the one
                    // reported.
                    val constrainContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constrain_container)
                    if (constrainContainer == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.constrain_container))
                    }
                    // The layout root must itself be a NestedScrollView; it becomes the popup's
                    // content view, and any other root type throws ClassCastException.
                    val nestedScrollView = view as NestedScrollView
                    val textBitrate = ViewBindings.findChildViewById<TextView>(view, R.id.text_bitrate)
                    if (textBitrate == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_bitrate))
                    }
                    val textChannel = ViewBindings.findChildViewById<TextView>(view, R.id.text_channel)
                    if (textChannel == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_channel))
                    }
                    val textCodec = ViewBindings.findChildViewById<TextView>(view, R.id.text_codec)
                    if (textCodec == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_codec))
                    }
                    val textDuration = ViewBindings.findChildViewById<TextView>(view, R.id.text_duration)
                    if (textDuration == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_duration))
                    }
                    val textFormat = ViewBindings.findChildViewById<TextView>(view, R.id.text_format)
                    if (textFormat == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_format))
                    }
                    val textFormatLabel = ViewBindings.findChildViewById<TextView>(view, R.id.text_format_label)
                    if (textFormatLabel == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_format_label))
                    }

                    val textName = ViewBindings.findChildViewById<TextView>(view, R.id.text_name)
                    if (textName == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_name))
                    }
                    val textNameLabel = ViewBindings.findChildViewById<TextView>(view, R.id.text_name_label)
                    if (textNameLabel == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_name_label))
                    }
                    val textNameLabel17 = ViewBindings.findChildViewById<TextView>(view, R.id.text_name_label17)
                    if (textNameLabel17 == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_name_label17))
                    }
                    val textNameLabel18 = ViewBindings.findChildViewById<TextView>(view, R.id.text_name_label18)
                    if (textNameLabel18 == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_name_label18))
                    }
                    val textNameLabel19 = ViewBindings.findChildViewById<TextView>(view, R.id.text_name_label19)
                    if (textNameLabel19 == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_name_label19))
                    }
                    val textNameLabel20 = ViewBindings.findChildViewById<TextView>(view, R.id.text_name_label20)
                    if (textNameLabel20 == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_name_label20))
                    }
                    val textNameLabel22 = ViewBindings.findChildViewById<TextView>(view, R.id.text_name_label22)
                    if (textNameLabel22 == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_name_label22))
                    }
                    val textSampleRate = ViewBindings.findChildViewById<TextView>(view, R.id.text_sample_rate)
                    if (textSampleRate == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_sample_rate))
                    }

                    val textSize = ViewBindings.findChildViewById<TextView>(view, R.id.text_size)
                    if (textSize == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_size))
                    }

                    val textSizeLabel = ViewBindings.findChildViewById<TextView>(view, R.id.text_size_label)
                    if (textSizeLabel == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.text_size_label))
                    }



                    // Text is set before the PopupWindow is built and shown, so the popup measures
                    // with its final content.
                    textName.setText(fullName);
                    textBitrate.setText(_formattedAudioBitRate);
                    textChannel.setText(audioChannelLayout);
                    textCodec.setText(audioCodec);
                    textDuration.setText(durationString);
                    textSampleRate.setText(_formattedSampleRate);
                    textSize.setText(_formattedSize);
                    textFormat.setText(formatName)


                    // The width is the value dpToPx gives for 300 dp, truncated to Int, and the
                    // height wraps the content. Passing true makes the popup focusable, so it
                    // takes input such as the back key while open.
                    val popupWindow = PopupWindow(
                        nestedScrollView,
                        dpToPx(300.0f, (target as HomeFragment).requireContext()).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                    Log.d("HomeFragment", "showMediaInfoPopupWindow: ${popupWindow.contentView.width}")


                    // Shown below the anchor view, aligned to its end edge
                    popupWindow.showAsDropDown(
                        it,
                        0,
                        dpToPx(5.0f, (target as HomeFragment).requireContext()).toInt(),
                        Gravity.END
                    )
                    // These logs only read state after showAsDropDown and change nothing.
                    Log.d("HomeFragment", "showMediaInfoPopupWindow: ${popupWindow.isShowing}")
                    Log.d("HomeFragment", "showMediaInfoPopupWindow: ${popupWindow.contentView.width}")
                    // Gives the kind 1 branch a Unit result.
                    Unit

                }

                0 ->{

                    // The list position of the item being renamed; it is passed unchanged to
                    // RenameClickListener.
                    val position1: Int = (p1 as Number).toInt()

                    val mediaData: MediaData = p2 as MediaData


                    // The dialog is built on the fragment's context, so requireContext throws
                    // IllegalStateException if the fragment is not attached.
                    val dialog = Dialog((target as FormatOptionFragment).requireContext())
                    // Window features must be requested before setContentView, which is why this
                    // call comes first.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                    // A transparent window background leaves only what the inflated layout draws
                    // itself.
                    dialog.window?.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )

                    // Each lookup below throws NullPointerException with the missing id's resource
                    // name if the layout lacks it.
                    val view = (target as FormatOptionFragment).layoutInflater.inflate(R.layout.view_edit_file_name, null, false)
                    val buttonOk = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_ok_ViewEditFileName)
                    if (buttonOk == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.button_ok_ViewEditFileName))
                    }
                    val inputFileName = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.input_file_name)
                    if (inputFileName == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.input_file_name))
                    }
                    val outlinedTextField = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.outlinedTextField)
                    if (outlinedTextField == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.outlinedTextField))
                    }
                    val textView6 = ViewBindings.findChildViewById<TextView>(view, R.id.textView6)
                    if (textView6 == null) {
                        throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.textView6))
                    }
                    // The root must be a ConstraintLayout or the cast throws ClassCastException.
                    val binding = ViewEditFileNameBinding(view as ConstraintLayout, buttonOk, inputFileName, outlinedTextField, textView6, 9)

                    // Content must be set before the dialog's findViewById calls below can find
                    // the input field.
                    dialog.setContentView(binding.root)



                    // Holds the text after the last dot: "song.mp3" gives "mp3". A name without a
                    // dot stays whole, so "track" keeps "track".
                    var trimedSourceExt = mediaData.name
                    val lastPointPosition = trimedSourceExt.lastIndexOf(".");
                    // lastIndexOf returns -1 when there is no dot, and that case skips the
                    // substring.
                    if (-1 != lastPointPosition) {
                        trimedSourceExt = trimedSourceExt.substring(lastPointPosition + 1, trimedSourceExt.length)
                    }
                    // The prefill cuts at the last dot, as the extension does. For example,
                    // "a.b.mp3" prefills "a.b" and keeps "mp3".
                    binding.inputFileName.setText(mediaData.name.substringBeforeLast("."))


                    // The !! throws NullPointerException if the fragment's binding is null at this
                    // point.
                    val width = (target as FormatOptionFragment).binding!!.content.getWidth()
                    val percentage = 0.8

                    // The dialog takes 80% of the content width and is truncated to Int; 1080 px
                    // gives 864 px.
                    val newWidth = (width * percentage).toInt()

                    // The window size is set before show, so the dialog opens at this width with a
                    // wrapping height.
                    dialog.window?.setLayout(
                        newWidth,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )


                    // Focus on the input field, together with SOFT_INPUT_STATE_VISIBLE below, asks
                    // for the keyboard when the dialog window gains focus.
                    dialog.findViewById<TextInputEditText>(R.id.input_file_name).requestFocus()
                    dialog.findViewById<TextInputEditText>(R.id.input_file_name).requestFocus()
                    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                    // The click listener is attached after show; the dialog is not usable until
                    // this branch returns, so the order has no visible effect.
                    dialog.show()



                    // The listener gets the fragment, position, binding, extracted extension and
                    // dialog. What happens on OK is up to RenameClickListener.
                    binding.buttonOk.setOnClickListener(RenameClickListener((target as FormatOptionFragment),position1,binding,trimedSourceExt, dialog))

                }

                else -> {
                    // Counts elements shared with the collector's context; a job must be the collector's job or a scope child of it
                    var count = (p1 as Number).toInt()
                    // p1 carries the count built so far and p2 the element being checked; the
                    // result is the new count.
                    val element = p2 as Element
                    val key: Key<*> = element.key
                    // Looks up the collector's element under the same key, which is null when the
                    // collector's context has none.
                    val collectElement = (target as SafeCollector).collectContext.get(key)
                    // Job elements are compared by ancestry rather than identity, since emission
                    // may run inside scope coroutines nested under the collector's job.
                    if (key === Job) {
                        val job: Job? = collectElement as Job?

                        var cur: Job? = element as Job?
                        while (true) {

                            // Stops on reaching the collector's job, or running out of parents.
                            if (cur == null || cur === job)
                                break;

                            // Only ScopeCoroutine parents are followed. An emitting coroutine of
                            // any other kind stops the walk, and unless it is itself the
                            // collector's job, the check below fails.
                            if (cur !is ScopeCoroutine<*>)
                                break;

                            // For example, if the emitting job is a ScopeCoroutine whose parent is
                            // the collector's job C, the next pass sets cur to C and the walk ends
                            // with a match.
                            cur = (cur as ScopeCoroutine<*>).parent
                        }
                        // error throws IllegalStateException with this message, so a mismatched
                        // job never reaches the count.
                        if (cur !== job) {
                            error("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + cur + ", expected child of " + job
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        }
                        // A Job element is counted only when the collector's context also holds a
                        // job; with none, the walk must end at null and the count stays unchanged.
                        if (job != null) {
                            count++
                        }
                    } else if (element !== collectElement) {
                        // Any non-job element that differs from the collector's drops the count to
                        // the lowest Int. It stays negative through any realistic number of later
                        // increments, so the mismatch cannot be hidden by later matches.
                        count = Integer.MIN_VALUE
                    } else {
                        // A non-job element identical to the collector's counts as shared.
                        count++
                    }
                    // This Int is the last branch's result and the count the next call receives.
                    count
                }
            }
    }
}
