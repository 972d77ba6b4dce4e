/*
 * Shows the items being converted, taking them and the selection and status LiveData from the
 * activity-scoped MediaViewModel. The view is inflated in onCreateView. onViewCreated then fills
 * the adapter from convertingItems, wires the three buttons through GalveTorClickListener codes 0
 * to 2, and observes the two LiveData through ConvertingListener codes 0 and 1. It also registers
 * a process-wide FFmpegKit session-complete callback. onDestroyView clears that callback, so it is
 * only set while this fragment has a view.
 */
package com.caltabex.audioconverter.ui.converting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.caltabex.audioconverter.R
import app.convert.MediaViewModel
import app.galvetor.ConvertingListener
import app.galvetor.GalveTorClickListener
import app.ui.callbacks.ResultMapper
import databinding.ConvertingMediaBinding
import com.caltabex.audioconverter.adapter.converting.ItemMediaFileRecyclerViewAdapter as ConvertingListAdapter

class GalveTorListFragment : Fragment() {
    /**
     * Activity-scoped, so this is the instance HomeFragment created in the same activity's
     * ViewModel store through its factory.
     */
    val viewModel: MediaViewModel by activityViewModels()

    lateinit var binding: ConvertingMediaBinding

    companion object {
        const val defaultValue = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val inflatedView = inflater.inflate(R.layout.fragment_converting_media, container, false)
        binding = ConvertingMediaBinding.bind(inflatedView)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set again in onViewCreated.
        FFmpegKitConfig.enableFFmpegSessionCompleteCallback(null)
    }
    
    lateinit var convertingListAdapter: ConvertingListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        convertingListAdapter = ConvertingListAdapter()
        binding!!.list.adapter = convertingListAdapter

        binding!!.buttonCancel.setOnClickListener(GalveTorClickListener(this, 0))
        binding!!.buttonDone.setOnClickListener(GalveTorClickListener(this, 1))
        binding!!.buttonShareAll.setOnClickListener(GalveTorClickListener(this, 2))

        // toList() hands the adapter a snapshot, so later changes to convertingItems only show
        // after another submitList.
        convertingListAdapter.submitList(viewModel.convertingItems.toList())

        // Both observers are bound to viewLifecycleOwner and are removed when the view is
        // destroyed, so each view creation adds only one pair.
        viewModel.selectionMode.observe(viewLifecycleOwner, ConvertingListener(this, 0))

        viewModel.statusEvents.observe(viewLifecycleOwner, ConvertingListener(this, 1))

        // Global FFmpegKit callback, bound to this fragment
        FFmpegKitConfig.enableFFmpegSessionCompleteCallback(ResultMapper(10, this))
    }

}
