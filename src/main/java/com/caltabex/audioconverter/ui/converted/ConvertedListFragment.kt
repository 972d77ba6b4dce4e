/*
 * Shows the converted audio files in a RecyclerView with thin dividers, plus a label naming the
 * music folder. It has a loading indicator that setLoading toggles and two buttons, close and
 * delete-all. collectConvertedList, the item listener and the two click listeners receive the
 * fragment itself. The view binding exists only between onCreateView and onDestroyView, so every
 * method that touches views must run inside that window.
 */
package com.caltabex.audioconverter.ui.converted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.caltabex.audioconverter.AudioConverterApplication
import com.caltabex.audioconverter.databinding.FragmentConvertedListBinding
import adapters.ConvertedListAdapter
import app.convert.MediaViewModel
import app.convertedlist.collectConvertedList
import app.convertedlist.FragmentClickListener
import app.convertedlist.FragmentItemListener
import ui.divider.DividerItemDecoration
import util.dpToPx

class ConvertedListFragment : Fragment() {
    /**
     * Cleared in onDestroyView because the fragment can outlive its view, and holding the binding
     * would keep dead views in memory.
     */
    private var _binding: FragmentConvertedListBinding? = null

    /**
     * A new adapter is created on each onCreateView, and onViewCreated later gives it its item
     * listener.
     */
    lateinit var adapter: ConvertedListAdapter

    /**
     * A value of 1 selects LinearLayoutManager; any value above 1 switches the list to a grid with
     * that many columns.
     */
    val spanCount: Int = 1

    /**
     * Scoped to the host activity, so fragments in the same activity share the same instance.
     */
    val viewModel: MediaViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConvertedListBinding.inflate(inflater, container, false)
        adapter = ConvertedListAdapter()
        val itemDecorator =
            DividerItemDecoration(requireContext()).apply {
                drawLastDivider = false
                // toInt truncates the converted value, so a result such as 2.625 becomes a 2-pixel
                // line.
                setDividerThickness(dpToPx(1.0f, requireContext()).toInt())
                setDividerColor("#292929".toColorInt())
            }
        binding.list.apply {
            val spanningCount = spanCount
            layoutManager = if (spanningCount <= 1) {
                LinearLayoutManager(context)
            } else {
                GridLayoutManager(context, spanningCount)
            }
            // The qualified this is needed because a bare adapter inside apply would mean the
            // RecyclerView's own property.
            adapter = this@ConvertedListFragment.adapter
            addItemDecoration(itemDecorator)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as AudioConverterApplication).repository
    }

    /**
     * Goes through binding, so it throws if called while the fragment has no view.
     */
    fun setLoading(
        isLoading: Boolean
    ) {
        binding.loadingIconFragmentConvertedList.visibility = if (isLoading) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The !! throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonDeleteAllFragmentConvertedList.apply {
            // Needed because MainActivity turns off decor fitting, so the button must take the
            // system bar insets itself.
            ViewCompat.setOnApplyWindowInsetsListener(this, SystemBarsMarginListener(this))
        }
        binding.textFolderAudio.text =
            "in ${(requireActivity().application as AudioConverterApplication).musicFolder?.path}"
        // A TextView must be selected for a marquee ellipsize to scroll.
        binding.textFolderAudio.isSelected = true
        // The collector is tied to the view's lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated(
            { collectConvertedList(this@ConvertedListFragment) }
        )
        adapter.listener = FragmentItemListener(this)
        // The integer tells the two buttons apart: 0 for close and 1 for delete-all.
        binding.buttonCloseFragmentConvertedList.setOnClickListener(
            FragmentClickListener(this, 0)
        )
        binding.buttonDeleteAllFragmentConvertedList.setOnClickListener(
            FragmentClickListener(this, 1)
        )
    }
}
