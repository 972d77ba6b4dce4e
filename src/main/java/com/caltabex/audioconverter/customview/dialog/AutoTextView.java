/*
 * Material auto-complete text field that can be inflated from XML; its two-argument constructor
 * only adds a non-null check on the context before delegating.
 */
package com.caltabex.audioconverter.customview.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;

public final class AutoTextView extends MaterialAutoCompleteTextView {
    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
