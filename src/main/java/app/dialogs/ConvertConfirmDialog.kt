/*
 * Shows the confirmation dialog for an audio conversion and starts the conversion when the user
 * continues. onCreate inflates the layout, binds its four child views by hand and sets this dialog
 * as the click listener. onClick then does one of three things: it opens a format popup menu,
 * reads the converter fragment's form into a ConversionSettings and a list of output items, or
 * dismisses the dialog. On continue it creates one output document per source, launches
 * convertOneItem in the view model's scope, closes the fragment's dialog and navigates to the list
 * screen. The fragment field must be set before a click, or both buttons do nothing.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.convert.convertOneItem
import app.ui.callbacks.FormatOptionHandler
import app.ui.callbacks.FragmentHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.caltabex.audioconverter.AudioConverterApplication
import com.caltabex.audioconverter.R
import databinding.ViewEditFileNameBinding
import kotlinx.coroutines.launch
import media.convert.ConvertingItem as ConvertingMediaItem
import processor.ConversionSettings
import java.io.File
import java.io.IOException

/**
 * A themed dialog that is also its own click listener, so every clickable view bound in onCreate
 * is routed through onClick.
 */
class ConvertConfirmDialog(
    activity: FragmentActivity
): Dialog(activity, R.style.WideDialog), View.OnClickListener {

    /**
     * Assigned only in onCreate, once all four child views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewEditFileNameBinding
    /**
     * Supplies the converter fragment whose form, view model and output location are read on a
     * click; while it is null, both buttons have no effect.
     */
    var fragment : FragmentHolder? = null

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be requested before setContentView below, because window features cannot be changed
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Inflated with no parent, so the binding below wraps this detached view, which then
        // becomes the dialog content.
        val view = layoutInflater.inflate(R.layout.view_custom_alert_dialog, null, false)

        // Bind the child views by hand; the id of the first missing one is reported
        var missingId = R.id.button_continue_CustomDialog
        val continueButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_continue_CustomDialog)
        if (continueButton != null) {
            missingId = R.id.button_option_CustomDialog
            val optionButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_option_CustomDialog)
            if (optionButton != null) {
                missingId = R.id.text_path_CustomDialog
                val pathText = ViewBindings.findChildViewById<TextView>(view, R.id.text_path_CustomDialog)
                if (pathText != null) {
                    missingId = R.id.textView5
                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.textView5)
                    if (titleText != null) {
                        // Reached only when all four lookups succeed; the root must be a
                        // ConstraintLayout or the cast throws ClassCastException.
                        binding = ViewEditFileNameBinding(view as ConstraintLayout, continueButton, optionButton, pathText, titleText, 8)
                        setContentView(binding.root)
                        setCanceledOnTouchOutside(true)

                        binding.also {
                            (it.folderButton as MaterialButton).setOnClickListener(this)
                            (it.confirmButton as MaterialButton).setOnClickListener(this)
                        }
                        // Returns early so the missing-view exception below is thrown only when a
                        // lookup returned null.
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // missingId holds the id of the first lookup that failed. For example, if the path text is
        // absent, the message names text_path_CustomDialog.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onClick(v: View?) {
        // A null view throws here, so onClick expects to be called by the framework with the
        // clicked view.
        when(v!!.id) {

            R.id.button_option_CustomDialog -> {
                fragment?.let {
                    val formatFragment = it.fragment
                    val wrapper = ContextThemeWrapper(formatFragment.context, R.style.MyPopupMenu)
                    // The popup is anchored to a button taken from the fragment's own dialog
                    // binding. If that dialog or its binding is null, the !! on the next line
                    // throws.
                    val anchor = formatFragment.dialog?.binding?.folderButton as MaterialButton?
                    val popupMenu = PopupMenu(wrapper, anchor!!, Gravity.BOTTOM or Gravity.END)
                    popupMenu.menuInflater.inflate(R.menu.menu_convert_option, popupMenu.menu)
                    // Menu clicks are passed to FormatOptionHandler together with the fragment, so
                    // the chosen option acts on that fragment and not on this dialog.
                    popupMenu.setOnMenuItemClickListener(FormatOptionHandler(formatFragment, 3))
                    popupMenu.show()
                }
            }

            R.id.button_continue_CustomDialog -> {

                fragment?.let {

                    val converter = it.fragment

                    val data = converter.dataLiveData.value

                    // Requires both the fragment's LiveData value and its codecName to be
                    // non-null; otherwise !! throws before any settings are built.
                    val codecName = data?.codecName!!

                    val bitRate = converter.binding.run{
                        // This holds the bitrate mode, not a rate: "CBR" becomes 1, "VBR" becomes
                        // 2, and any other text becomes 0. The numeric value is read from the
                        // bitrateBox field below.
                        when((bitrateModeBox as MaterialAutoCompleteTextView).text.toString()) {
                            "CBR" -> 1
                            "VBR" -> 2
                            else -> 0
                        }
                    }

                    // Parses the bitrate box as a float. "128" gives 128.0, while empty or
                    // non-numeric text gives 0F.
                    val qualityValue = converter.binding.run{
                        (this.bitrateBox as MaterialAutoCompleteTextView).text.toString().toFloatOrNull() ?: 0F
                    }

                    // This is either the parsed Float or the Int 0, which is why the type is
                    // Number. It is truncated by toInt() later, so "44100" gives 44100 and
                    // "22050.5" gives 22050.
                    val sampleRate: Number = converter.binding.run{
                        (this.samplingRateSpinner as MaterialAutoCompleteTextView).text.toString().toFloatOrNull() ?: 0
                    }

                    val viewModel = converter.viewModel

                    val mediaItemList = viewModel.mediaData.value

                    // Drops only the last extension of the output name, so "a.b.mp3" becomes
                    // "a.b". A name with no dot is kept whole.
                    val newNameList = mediaItemList?.map { item -> item.fileName.substringBeforeLast(".") }

                    val extension = (converter.binding.extensionSpinner as MaterialAutoCompleteTextView).text.toString()

                    // Maps the channel label to a count: "Mono" gives 1, "Stereo" gives 2, and any
                    // other text gives 0.
                    val channels = (converter.binding.channelSpinner as MaterialAutoCompleteTextView).text.toString().let { list ->
                        when(list) {
                            "Mono" -> 1
                            "Stereo" -> 2
                            else -> 0
                        }
                    }

                    // newNameList is null only when mediaData has no value. In that case the user
                    // sees a toast and nothing else happens.
                    if (newNameList == null){
                        Toast.makeText(converter.requireContext(), "Something gone wrong. Please try again!", Toast.LENGTH_SHORT).show()
                    } else {

                        val directory = converter.outputPath
                        val treeUri = converter.outputUri

                        // Clears the previous conversion state before the new settings and item
                        // list replace the old ones.
                        viewModel.conversionState.reset()

                        // Built from the same mediaData as newNameList, so index i refers to the
                        // same source in the URI, name and new-name lists.
                        val mediaUriList = viewModel.mediaData.value!!.map { item -> item.uri }
                        val mediaNameList = viewModel.mediaData.value?.map { item -> item.name } ?: listOf()

                        // The arguments are passed by position in this order to
                        // ConversionSettings, so reordering them changes which value each
                        // parameter receives.
                        viewModel.mediaProcessor = ConversionSettings(
                            codecName,
                            extension,
                            mediaUriList,
                            mediaNameList,
                            directory,
                            newNameList,
                            bitRate,
                            qualityValue,
                            channels,
                            sampleRate.toInt()
                        )

                        val builder = StringBuilder()
                        val items = viewModel.convertingItems
                        // Emptied so that items from an earlier conversion are not run again
                        // alongside the new ones.
                        items.clear()
                        val mediaList = viewModel.mediaData.value
                        if (mediaList != null) {
                            // Walks the sources by index; newNameList[index] and
                            // mediaData.value[index] below refer to the same source.
                            for (index in 0 until mediaList.size) {
                                builder.setLength(0)
                                val baseName = newNameList[index]

                                val outputFile: DocumentFile? = try {
                                    // If the app folder is chosen but musicFolder is null,
                                    // folder is null. No file is created and the item is skipped.
                                    val folder = if (viewModel.saveToAppFolder) {
                                        (viewModel.getApplication<Application>() as AudioConverterApplication).musicFolder
                                            ?.let { appDir -> DocumentFile.fromFile(appDir) }
                                    } else {
                                        DocumentFile.fromTreeUri(viewModel.getApplication<Application>(), treeUri)
                                    }
                                    // In the app folder, the loop finds a free name. If "song.mp3"
                                    // and "song (1).mp3" both exist, copyIndex moves from 1 to 2
                                    // and the file is created as "song (2)".
                                    val createdFile = if (viewModel.saveToAppFolder) {
                                        folder?.findFile("$baseName.$extension")
                                        // Append " (n)" until no file with that name exists
                                        var fileName = baseName
                                        var copyIndex = 1
                                        while (folder?.findFile("$fileName.$extension") != null) {
                                            fileName = "$baseName ($copyIndex)"
                                            copyIndex++
                                        }
                                        folder?.createFile("audio/*", fileName)
                                    } else {
                                        // In the user-chosen tree, no existing-name check is done
                                        // here; the document is created with the base name
                                        // directly.
                                        folder?.createFile("audio/*", baseName)
                                    }
                                    // Appends the chosen extension to the created name, so "song
                                    // (2)" becomes "song (2).mp3".
                                    createdFile?.renameTo("${createdFile.name}.$extension")
                                    createdFile
                                } catch (e: IOException) {
                                    Log.e("MediaViewModel", "convert: error error error", e)
                                    null
                                }

                                if (outputFile != null) {
                                    // Takes the text after the last ":" in the output path, after
                                    // trailing empty pieces are dropped.
                                    // "/document/primary:Music/song.mp3" gives "Music/song.mp3",
                                    // and a path with no colon is kept whole.
                                    val path = outputFile.uri.path
                                    val segments = Regex(":").split(File(path).path)
                                        .dropLastWhile { segment -> segment.isEmpty() }
                                        .toTypedArray()
                                    val mediaPath = if (segments.isEmpty()) null else segments[segments.size - 1]
                                    // Null only when every split segment was empty, as with the
                                    // path ":". That item is then left out of the list.
                                    if (mediaPath != null) {
                                        val fileName = outputFile.name.toString()
                                        val sourceUri = viewModel.mediaData.value!![index].uri
                                        val outputUri = outputFile.uri
                                        // Each entry pairs a source URI with its created output
                                        // document and records whether it was saved to the app
                                        // folder.
                                        items.add(
                                            ConvertingMediaItem(
                                                -1L,
                                                sourceUri,
                                                outputUri,
                                                fileName,
                                                mediaPath,
                                                -1.0F,
                                                viewModel.saveToAppFolder
                                            )
                                        )
                                    }
                                }
                            }
                            Log.d("MediaViewModel", "createNewMediaProcessor: $items")
                        }

                        Log.d("MediaViewModel", "Processor info: ${viewModel.mediaProcessor}")
                        viewModel.conversionState.reset()

                        // Launched in the view model's scope, so the conversion keeps running
                        // after this dialog is dismissed and the fragment navigates away.
                        viewModel.viewModelScope.launch {
                            viewModel.convertOneItem(
                                sessionId = 0
                            )
                        }

                        // Closes the dialog held by the converter fragment before navigating away.
                        converter.dialog?.dismiss()

                        val navOps = NavOptions.Builder()
                            .setEnterAnim(R.anim.nav_default_enter_anim)
                            .setExitAnim(R.anim.nav_default_exit_anim)
                            .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                            .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                            .build()

                        // Opens the list destination with the default enter, exit and pop
                        // animations built above.
                        converter.findNavController().navigate(R.id.destination_galveTorListFragment, null, navOps)

                    }

                }
            }
            else -> dismiss()
        }
    }
}
