/*
 * Runs the output-format screen: six dropdown pickers, a media list and a confirm dialog. Picker
 * clicks and dismissals go to listener objects told apart by a kind number. Three LiveData values
 * plus the shared media list feed observers tied to the view's lifecycle, and three
 * activity-result launchers return folder, settings and permission results to this fragment.
 */
package com.caltabex.audioconverter.ui.formats

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.convert.MediaViewModel
import app.dialogs.ConvertConfirmDialog
import app.galvetor.GalveTorAction
import app.ui.callbacks.FormatOptionClickListener
import app.ui.callbacks.FormatOptionDismissListener
import app.ui.callbacks.FormatOptionHandler
import app.ui.callbacks.FormatOptionItemClickListener
import app.ui.callbacks.FormatOptionObserver
import app.ui.callbacks.FragmentHolder
import app.ui.callbacks.OpenDirectoryContract
import app.ui.callbacks.SpinnerItemClickListener
import app.ui.callbacks.UiLambda
import com.caltabex.audioconverter.AudioConverterApplication
import com.caltabex.audioconverter.R
import databinding.FormatOptionBinding
import media.ItemMediaAdapter
import media.convert.AudioCodec
import media.convert.CodecData
import media.convert.CodecTables

class FormatOptionFragment : Fragment() {

    lateinit var binding: FormatOptionBinding
    /**
     * Scoped to the activity, so other fragments of the same activity share this MediaViewModel.
     */
    val viewModel: MediaViewModel by activityViewModels()
    val mediaAdapter = ItemMediaAdapter()

    /** The codecs of the picked extension, the current codec's data and the current bitrate mode. */
    val listLiveData = MutableLiveData<Any?>()
    val dataLiveData = MutableLiveData<CodecData?>()
    val statusLiveData = MutableLiveData<Any?>()

    @Suppress("UNCHECKED_CAST")
    val codecList get() = CodecTables.codecMap as Map<AudioCodec, CodecData>

    @JvmField var dialog: ConvertConfirmDialog? = null
    var outputPath: String? = null
    var outputUri: Uri = Uri.EMPTY

    /**
     * All three launchers are registered during construction, since the activity-result API
     * requires registration before the fragment is created.
     */
    val folderPicker = registerForActivityResult(OpenDirectoryContract(), FormatOptionHandler(this, 0)::onActivityResult)
    val settingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FormatOptionHandler(this, 1)::onActivityResult)
    @JvmField val permissionPicker = registerForActivityResult(ActivityResultContracts.RequestPermission(), FormatOptionHandler(this, 2)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs here rather than at construction, because it needs the attached activity and the
        // activity-scoped view model.
        initOutputFolder()
        mediaAdapter.onItemClick = UiLambda(0, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormatOptionBinding.bind(inflater.inflate(R.layout.format_option, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mediaList.adapter = mediaAdapter
        // Sorting fixes the order, so DEFAULT_INDEX names the same entry on each run; fewer than
        // eleven extensions would make the lookup below throw.
        val extensions = CodecTables.formatsByExtension.keys.map { it.toString() }.sorted()
        val extensionAdapter = ArrayAdapter(requireContext(), R.layout.dropdown_item, extensions)
        binding.extensionSpinner.setAdapter(extensionAdapter)
        // false turns off filtering, so the dropdown still offers every extension after the text
        // is set.
        binding.extensionSpinner.setText(extensions[DEFAULT_INDEX], false)
        binding.extensionSpinner.onItemClickListener = SpinnerItemClickListener(this, 0)
        binding.bitrateModeBox.onItemClickListener = SpinnerItemClickListener(this, 1)
        binding.channelSpinner.onItemClickListener = FormatOptionItemClickListener(0)
        binding.codecBox.onItemClickListener = FormatOptionItemClickListener(1)
        binding.bitrateBox.onItemClickListener = FormatOptionItemClickListener(2)
        binding.samplingRateSpinner.onItemClickListener = FormatOptionItemClickListener(3)
        listOf(binding.extensionSpinner, binding.codecBox, binding.bitrateModeBox, binding.bitrateBox, binding.channelSpinner, binding.samplingRateSpinner)
            .forEachIndexed { kind, box -> box.setOnDismissListener(FormatOptionDismissListener(kind, this)) }
        binding.backButton.setOnClickListener(FormatOptionClickListener(this, 0))
        binding.outputButton.setOnClickListener(FormatOptionClickListener(this, 1))

        listLiveData.observe(viewLifecycleOwner, FormatOptionObserver(this, 0))
        dataLiveData.observe(viewLifecycleOwner, GalveTorAction(1, extensionAdapter, this))
        statusLiveData.observe(viewLifecycleOwner, FormatOptionObserver(this, 1))
        // Observers use the view lifecycle, so they stop when the view is destroyed and are added
        // again with the new view.
        viewModel.mediaData.observe(viewLifecycleOwner, FormatOptionObserver(this, 2))
        // The default extension is applied as if picked: codec list and output names follow it.
        binding.extensionSpinner.onItemClickListener.onItemClick(null, binding.extensionSpinner, DEFAULT_INDEX, 0)
    }

    /** Output goes to the app folder. */
    fun initOutputFolder() {
        // Null when the application has no music folder.
        outputPath = (requireActivity().application as AudioConverterApplication).musicFolder?.path
        outputUri = Uri.EMPTY
        viewModel.saveToAppFolder = true
    }

    fun showDialog() {
        // The dialog is built on first use and kept, so later calls reuse it.
        val shown = dialog ?: ConvertConfirmDialog(requireActivity()).also {
            it.fragment = FragmentHolder(this)
            dialog = it
        }
        shown.show()
        // Written on every call, so a folder picked since the last showing is displayed.
        shown.binding.pathText.text = outputPath
    }

    companion object {
        /** "mp3" in the sorted extension list. */
        const val DEFAULT_INDEX = 10
    }
}
