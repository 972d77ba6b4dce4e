/*
 * Reacts to conversion progress for the list screen, with the constructor's mode choosing which of
 * two kinds of observed value every call handles. In mode 0 it receives a Boolean completion flag.
 * When the flag is true, it may flag a review request, passes every converting item's output path
 * to the media scanner, fades in the completed icon and sets click handlers on each attached row.
 * In any other mode it receives a nullable Pair of an event code and a ConvertingItem. Code 0
 * marks the row done and saves its history, code 1 marks it failed, and both then ask the view
 * model to convert the next item. It uses the fragment's viewModel, binding and requireContext(),
 * so it must run only while the fragment is attached and its view exists.
 */
package app.galvetor

import android.animation.ObjectAnimator
import android.content.Context
import android.media.MediaScannerConnection
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.adapter.converting.ItemMediaFileRecyclerViewAdapter
import com.caltabex.audioconverter.ui.converting.GalveTorListFragment
import media.convert.ConvertingItem

/**
 * Implements the one-argument function type (Any?) -> Unit, so it can be passed as a callback;
 * mode is fixed at construction.
 */
class ConvertingListener(
    private val fragment: GalveTorListFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> { // Listener observe the converting-done flag
                // A null or non-Boolean value makes this cast throw; a false value does nothing.
                val isDone = value as Boolean
                if (isDone) {
                    Log.d("GalveTorListFrag", "CONVERTING DONE")
                    val prefs =
                        fragment.requireContext().getSharedPreferences("FIRST_TIME_REVIEW_PREFERENCES", Context.MODE_PRIVATE)
                    // The key defaults to true when it was never stored, so the review flag is set
                    // unless FIRST_TIME_KEY holds false.
                    val isFirstTimeRequestReview = prefs.getBoolean("FIRST_TIME_KEY", true)
                    Log.d("SharedPreferencesManage", "isFirstTimeRequestReview: $isFirstTimeRequestReview")
                    if (isFirstTimeRequestReview) {
                        // commit() writes synchronously, so REQUEST_REVIEW is stored before the
                        // scan and UI work below run.
                        fragment.requireContext().getSharedPreferences("FIRST_TIME_REVIEW_PREFERENCES", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("REQUEST_REVIEW", true)
                            .commit()
                    }
                    // Every item's absolutePath is passed, whether or not that item succeeded;
                    // with null MIME types the scanner infers types from the paths, and each
                    // result goes to MediaScanCompletedListener.
                    MediaScannerConnection.scanFile(
                        fragment.requireActivity(),
                        fragment.viewModel.convertingItems.map { it.absolutePath }.toTypedArray(),
                        null,
                        MediaScanCompletedListener()
                    )
                    val showFadeIn =
                        AnimationUtils.loadAnimation(
                            fragment.requireContext(),
                            R.anim.show_logo_home
                        )
                    // The interpolator and duration set here replace those from the loaded
                    // animation resource, so the fade always lasts 500 ms.
                    showFadeIn.interpolator =
                        PathInterpolator(0.27f, 0.12f, 0.0f, 0.1f)
                    showFadeIn.duration = 500
                    fragment.binding.let { fragmentHomeBinding ->
                        fragmentHomeBinding.completedIcon.startAnimation(showFadeIn)
                        fragmentHomeBinding.completedIcon.visibility = View.VISIBLE
                        // Shows the flipper's second child (index 1).
                        fragmentHomeBinding.viewFlipper.displayedChild = 1
                        fragmentHomeBinding.statusText.text = fragment.getString(R.string.completed)

                        fragmentHomeBinding.list.let {
                            // Each attached child view is a bound row, whatever its adapter
                            // position.
                            for (index in 0 until it.childCount) {
                                // The cast assumes every child holder is
                                // ItemMediaFileRecyclerViewAdapter.ViewHolder; a holder of any
                                // other type throws ClassCastException.
                                val itemHolder = it.getChildViewHolder(it.getChildAt(index))
                                        as ItemMediaFileRecyclerViewAdapter.ViewHolder
                                // Each row's action objects are built once and captured by its
                                // click lambdas, so repeated clicks reuse the same instance for
                                // that holder.
                                val primaryAction = GalveTorArgsSupplier(itemHolder, fragment, 3)
                                itemHolder.binding.actionButton.setOnClickListener {
                                    primaryAction()
                                }
                                val optionsAction = GalveTorAction(0, fragment, itemHolder)
                                itemHolder.binding.optionsButton.setOnClickListener {
                                    optionsAction(it)
                                }
                            }
                        }
                    }

                }
            }
            else -> { // Listener observe convertedItem
                // A null pair is logged and then ignored; the event code may be any Number and is
                // narrowed with toInt().
                val eventConvert = value as Pair<*, *>?
                Log.d("GalveTorListFrag", "convertedItem observe: $eventConvert")
                if (eventConvert != null) {
                    val event = (eventConvert.first as Number).toInt()
                    val item = eventConvert.second
                    val itemTag: ConvertingItem
                    when (event) {
                        0 -> {
                            itemTag = item as ConvertingItem
                            Log.d(
                                "GalveTorListFrag",
                                "Converted Item: ${itemTag.sessionId} ${itemTag.outputFileName}"
                            )
                            // indexOf depends on ConvertingItem equality to find the adapter
                            // position of the finished item.
                            val position = fragment.viewModel.convertingItems.indexOf(itemTag)

                            // A row that is off screen has no holder, so ?. skips the progress and
                            // icon update, but the history save and the next-item call below still
                            // run.
                            fragment.binding.list.let {
                                (it.findViewHolderForAdapterPosition(position)
                                        as ItemMediaFileRecyclerViewAdapter.ViewHolder?)?.let {
                                    // Animates the progress property from its current value to 100
                                    // over 300 ms.
                                    ObjectAnimator.ofInt(it.binding.progressIndicator, "progress", 100).apply {
                                        duration = 300
                                        start()
                                    }
                                    // Show the item's action icons
                                    it.binding.let {
                                        it.actionButton.visibility = View.VISIBLE
                                        it.optionsButton.visibility = View.VISIBLE
                                    }
                                }
                            }

                            // Only successful items (event 0) are saved; failed items skip this
                            // step.
                            fragment.viewModel.saveItemHistoryToMediaStore(itemTag)
                        }
                        1 -> {
                            itemTag = item as ConvertingItem
                            val position = fragment.viewModel.convertingItems.indexOf(itemTag)
                            fragment.binding.list.let {
                                (it.findViewHolderForAdapterPosition(position)
                                        as ItemMediaFileRecyclerViewAdapter.ViewHolder?)?.let {
                                    it.binding.let { itemBinding ->
                                        itemBinding.fileName.text = "[Failed] ${itemBinding.fileName.text}"
                                        itemBinding.fileName.setTextColor(
                                            itemBinding.root.resources.getColor(
                                                R.color.primary_red
                                            )
                                        )
                                    }
                                }

                            }
                        }
                        else -> return
                    }
                    // Reached only for events 0 and 1, and receives the item that just finished.
                    fragment.viewModel.convertNextItem(fragment.requireContext(), itemTag)
                }
            }
        }
    }
}
