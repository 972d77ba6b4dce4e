/*
 * Bottom-sheet popup with a dismiss button and a write-feedback button. onCreateView strips the
 * dialog's title, background, dimming and cancelability, then inflates the layout and binds its
 * views, failing fast if a required one is missing. onViewCreated then animates the backdrop and
 * panel and attaches click listeners to both buttons. The binding is set only in onCreateView, so
 * onViewCreated must run after it.
 */
package com.caltabex.feedbackpopup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import feedback.FeedbackClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltabex.audioconverter.R;

import bindings.ConfirmFeedbackBinding;

import functions.OneArgFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmFeedbackPopup extends BottomSheetDialogFragment {

    public static final int STYLE_NORMAL = 0;

    /**
     * Null until onCreateView succeeds; onViewCreated reads it without a check.
     */
    public ConfirmFeedbackBinding binding;

    public final String email;
    public final OneArgFunction listener;

    /**
     * This no-argument constructor lets the system re-create the fragment; it falls back to a
     * default address and no listener.
     */
    public ConfirmFeedbackPopup() {
        this("feedback@mail.example", null);
    }

    public ConfirmFeedbackPopup(String email, OneArgFunction listener) {
        super();
        Intrinsics.checkNotNullParameter(email, "email");
        this.email = email;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Theme_SheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Dialog dialog;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        dialog = getDialog();
        if (dialog != null) {
            // Requested before the view becomes the dialog's content, since window features must
            // be requested before content is added.
            dialog.requestWindowFeature(1);
        }

        dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }

        dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(0.0f);
            }
        }

        dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside taps no longer close the popup.
            dialog.setCancelable(false);
        }

        View v = inflater.inflate(R.layout.popup_confirm_feedback, container, false);
        // id always holds the last view looked up, so the exception names the missing one. For
        // example, if btn_dismiss exists but btn_write_feedback does not, the message names
        // btn_write_feedback.
        int id = R.id.btn_dismiss;
        final AppCompatButton appCompatButton = ViewBindings.findChildViewById(v, id);
        if (appCompatButton != null) {
            id = R.id.btn_write_feedback;
            final AppCompatButton appCompatButton2 = ViewBindings.findChildViewById(v, id);
            if (appCompatButton2 != null) {
                // The guidelines are optional in this layout
                final Guideline guideline = ViewBindings.findChildViewById(v, R.id.guideline2);
                final Guideline guideline2 = ViewBindings.findChildViewById(v, R.id.guideline3);
                id = R.id.layout_bg;
                final View viewById = ViewBindings.findChildViewById(v, id);
                if (viewById != null) {
                    id = R.id.layout_popup;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(v, id);
                    if (linearLayout != null) {
                        // The inflated root is cast directly, so the layout's root must be a
                        // ConstraintLayout.
                        this.binding = new ConfirmFeedbackBinding((ConstraintLayout) v, appCompatButton, appCompatButton2, guideline, guideline2, viewById, linearLayout);
                        ConstraintLayout root = this.binding.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                        return root;
                    }
                }
            }
        }
        final String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        startPostponedEnterTransition();
        Animation a = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in);
        binding.background.startAnimation(a);
        a = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_top);
        // A cubic Bezier with control points (0.35, 0.12) and (0.02, 0.99) gives the panel's slide
        // its easing.
        a.setInterpolator(new PathInterpolator(0.35f, 0.12f, 0.02f, 0.99f));
        binding.popupLayout.startAnimation(a);

        // Both buttons share one listener class, told apart by the 0 or 1 passed along with this
        // fragment.
        binding.dismissButton.setOnClickListener(new FeedbackClickListener(this, 0));
        binding.writeFeedbackButton.setOnClickListener(new FeedbackClickListener(this, 1));
    }
}
