/*
 * Bottom-sheet popup offering a single rate button. onCreateView strips the dialog's title,
 * background, dimming and cancelability, then inflates the layout and binds its views, throwing
 * with the missing view's name if a required one is absent. onViewCreated then fades in the
 * backdrop, slides the panel up and attaches a RateClickListener to the button. The activity,
 * ReviewManager and listener are stored as given.
 */
package com.caltabex.feedbackpopup;

import bindings.RatePopupBinding;

import android.app.Activity;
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

import com.google.android.play.core.review.ReviewManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltabex.audioconverter.R;

import functions.OneArgFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmRatePopup extends BottomSheetDialogFragment {

    public static final int STYLE_NORMAL = 0;

    /**
     * Assigned only in onCreateView; onViewCreated assumes it is already set.
     */
    public RatePopupBinding binding;

    public final Activity activity;
    public final ReviewManager settings;
    public final OneArgFunction listener;

    public ConfirmRatePopup() {
        // Used when the system re-creates the fragment. The activity, ReviewManager and listener
        // are then all null, so any code that relies on them must expect that.
        this(null, null, null);
    }

    public ConfirmRatePopup(Activity activity, ReviewManager settings, OneArgFunction listener) {
        super();
        this.activity = activity;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the sheet theme is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_SheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Dialog dialog;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        dialog = getDialog();
        if (dialog != null) {
            // Requested before the view becomes the dialog's content, since window features cannot
            // be added afterwards.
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

        View v = inflater.inflate(R.layout.popup_confirm_rate, container, false);
        // id tracks the latest lookup so the error names the absent view. For example, with
        // btn_rate present but layout_bg missing, id is layout_bg when the exception is thrown.
        int id = R.id.btn_rate;
        final AppCompatButton appCompatButton = ViewBindings.findChildViewById(v, id);
        if (appCompatButton != null) {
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
                    ConstraintLayout root = (ConstraintLayout) v;
                    this.binding = new RatePopupBinding(root, appCompatButton, guideline, guideline2, viewById, linearLayout);
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    return root;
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
        // Cubic Bezier easing with control points (0.35, 0.12) and (0.02, 0.99) shapes the slide.
        a.setInterpolator(new PathInterpolator(0.35f, 0.12f, 0.02f, 0.99f));
        binding.popupLayout.startAnimation(a);

        binding.rateButton.setOnClickListener(new RateClickListener(this));
    }
}
