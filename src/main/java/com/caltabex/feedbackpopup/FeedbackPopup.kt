/*
 * Shows a bottom-sheet feedback prompt with three buttons. Later and rate go to
 * FeedbackClickListener with kinds 0 and 2, and feedback opens the confirm-feedback popup in this
 * sheet's place.
 */
package com.caltabex.feedbackpopup

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feedback.FeedbackClickListener
import com.caltabex.audioconverter.R
import com.google.android.play.core.review.ReviewManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import functions.OneArgFunction

/** Asks whether the user likes the app: later, rate (ConfirmRatePopup) or write feedback (ConfirmFeedbackPopup). */
class FeedbackPopup(
    val hostActivity: Activity? = null,
    val email: String = "feedback@mail.example",
    val settings: ReviewManager? = null,
    val listener: OneArgFunction? = null,
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_SheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.popup_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_later).setOnClickListener(FeedbackClickListener(this, 0))
        view.findViewById<View>(R.id.btn_rate).setOnClickListener(FeedbackClickListener(this, 2))
        view.findViewById<View>(R.id.btn_feedback).setOnClickListener {
            // The confirm popup is shown on the parent fragment manager, tagged with its class
            // name, before this sheet dismisses; it gets this popup's email and listener.
            ConfirmFeedbackPopup(email, listener).show(parentFragmentManager, ConfirmFeedbackPopup::class.simpleName)
            dismiss()
        }
    }

    fun closePopup() = dismiss()
}
