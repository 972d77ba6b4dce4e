/*
 * Runs the home screen: it lists imported media, imports more through a multi-document picker, and
 * can show a one-time feedback popup. onCreate gets the MediaViewModel from the activity's store
 * through MediaViewModelFactory and the application's repository, and creates the adapter. Because
 * of that scope, the fragment shares its selection and converting state with GalveTorListFragment.
 * Each onViewCreated clears that shared state, then rebinds the adapter, buttons and observers to
 * the new view. The companion's animateLogo shows or hides the logo depending on whether anything
 * is selected.
 */
package com.caltabex.audioconverter.ui.home

import home.HomeAdapter
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.UiLambda
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewService
import com.caltabex.audioconverter.AudioConverterApplication
import com.caltabex.audioconverter.R
import com.caltabex.feedbackpopup.FeedbackPopup
import component.ComponentSwitch
import app.convert.MediaViewModel
import app.galvetor.GalveTorAction
import databinding.FragmentHomeBinding
import factory.MediaViewModelFactory
import home.HomeClickListener
import home.HomeItemCallbacks
import home.HomeListLambda
import home.HomeMenuCallbacks
import review.ReviewRequestHelper

class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView, so the !! reads in onViewCreated depend on that callback running
     * first.
     */
    var binding: FragmentHomeBinding? = null
    
    /**
     * Registered in a property initializer, which meets the rule that result launchers are
     * registered before the fragment is created; the picked URIs go to HomeMenuCallbacks.
     */
    val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), HomeMenuCallbacks(this))

    lateinit var viewModel: MediaViewModel
    lateinit var adapter: HomeAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = (requireActivity().application as AudioConverterApplication).repository
        // requireActivity() is the ViewModelStoreOwner, so every fragment of this activity that
        // asks for MediaViewModel gets this same instance.
        viewModel = ViewModelProvider(requireActivity(), MediaViewModelFactory(repository, requireActivity().application)).get(MediaViewModel::class.java)

        // The adapter lives as long as the fragment, not the view, so its callbacks are reattached
        // in each onViewCreated.
        adapter = HomeAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val inflatedView = inflater.inflate(R.layout.fragment_home, container, false)
        binding = FragmentHomeBinding.bind(inflatedView)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("HomeFragment", "onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("HomeFragment", "onDestroyView: ")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("HomeFragment", "onDetach: ")
    }

    override fun onPause() {
        super.onPause()
        Log.d("HomeFragment", "onPause: ")
    }

    override fun onResume() {
        super.onResume()
        Log.d("HomeFragment", "onResume: ")
    }

    var firstLaunch = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset the previous selection state
        Log.d("HomeFragment", "resetLists")
        // Runs on every view creation, including a return through back navigation, so the previous
        // selection, converting list and status are all discarded.
        viewModel.mediaData.value = emptyList()
        viewModel.statusEvents.value = null
        viewModel.selectedFiles.clear()
        viewModel.convertingItems.clear()
        viewModel.selectionMode.value = false

        // Null when the NavController has no current entry; then no observer is registered.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedStateHandle != null) {
            val observer = savedStateHandle.getLiveData<Boolean>("show_review_request")
            // Observes a Boolean kept in this destination's saved state and hands each value to
            // GalveTorAction with code 2.
            observer.observe(viewLifecycleOwner, GalveTorAction(2, savedStateHandle, this))
        }

        //Preferences that tell whether a review should be requested
        val sharedPreferences = requireContext().getSharedPreferences("FIRST_TIME_REVIEW_PREFERENCES", Context.MODE_PRIVATE)
        // Defaults to false, so the popup only appears after some other code has stored true under
        // REQUEST_REVIEW.
        var firstTimeKey = sharedPreferences.getBoolean("REQUEST_REVIEW", false)
        if (firstTimeKey) {
            val context = requireContext()
            // Reading the field makes sure the activity class is initialized
            PlayCoreDialogWrapperActivity.b
            // Sets the activity component to enabled in the package manager before the review flow
            // may start it.
            ComponentSwitch.setEnabledState(
                context.packageManager,
                ComponentName(context.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            )
            // If applicationContext is null, the fragment's own context is used instead.
            val reviewManager = ReviewManager(ReviewService(context.applicationContext ?: context))
            // The popup is given the activity, a contact address, the review manager and
            // ReviewRequestHelper.
            val feedbackPopup = FeedbackPopup(
                requireActivity(),
                "feedback@mail.example",
                reviewManager,
                ReviewRequestHelper
            )
            // Shown with childFragmentManager, so the dialog is owned by this fragment.
            feedbackPopup.show(childFragmentManager, FeedbackPopup::class.simpleName)
            //Update the preference for the first time
            requireContext().getSharedPreferences("FIRST_TIME_REVIEW_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("FIRST_TIME_KEY", false)
                .commit()
            // Resetting REQUEST_REVIEW to false with a synchronous commit means the popup appears
            // once for each time the flag is set to true.
            requireContext().getSharedPreferences("FIRST_TIME_REVIEW_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("REQUEST_REVIEW", false)
                .commit()
        }

        // Reassigned here because the previous view's callbacks captured state from that view.
        adapter.uiCallback = UiLambda(1, this)
        adapter.itemCallback = HomeItemCallbacks(this)

        binding!!.recyclerView.adapter = adapter
        // A vertical list in normal order (reverseLayout false).
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        Log.d("HomeFragment", "current setting button switcher: " + binding!!.switcherFragmentHome.displayedChild)

        // The integer passed to HomeClickListener tells it which button was tapped, 0 to 3 in the
        // order they are wired here.
        binding!!.buttonNext.setOnClickListener(HomeClickListener(this, 0))
        binding!!.buttonImport.setOnClickListener(HomeClickListener(this, 1))
        binding!!.buttonSetting.setOnClickListener(HomeClickListener(this, 2))
        binding!!.buttonContactUs.setOnClickListener(HomeClickListener(this, 3))

        // A bound reference to invoke is the observer; defaultValue is the companion constant 0.
        viewModel.mediaData.observe(viewLifecycleOwner, HomeListLambda(defaultValue, this)::invoke)
    }

    companion object {
        const val defaultValue = 0

        /**
         * When isAnySelected is true it plays hide_logo_home and ends INVISIBLE; when false it
         * plays show_logo_home and ends VISIBLE.
         */
        fun animateLogo(mainFragment: HomeFragment, logo: View, isAnySelected: Boolean) {
            val endValue: Int
            if (isAnySelected) {
                val scaleAnimation = AnimationUtils.loadAnimation(mainFragment.requireContext(), R.anim.hide_logo_home)
                // The cubic Bézier has control points (0.27, 0.12) and (0, 0.1). It goes from
                // (0,0) to (1,1), so it starts slowly and rises steeply at the end.
                scaleAnimation.interpolator = PathInterpolator(0.27f, 0.12f, 0f, 0.1f)
                logo.startAnimation(scaleAnimation)
                endValue = View.INVISIBLE
            } else {
                val scaleAnimation = AnimationUtils.loadAnimation(mainFragment.requireContext(), R.anim.show_logo_home)
                scaleAnimation.interpolator = PathInterpolator(0.27f, 0.12f, 0f, 0.1f)
                logo.startAnimation(scaleAnimation)
                endValue = View.VISIBLE
            }
            // Visibility is set right after startAnimation, not when the animation ends. A parent
            // still draws a child that has a running Animation, so the hide animation is still
            // visible.
            logo.visibility = endValue
        }
    }
}
