/*
 * Binds the main activity layout, whose root must be a FragmentContainerView or the cast in
 * inflate throws.
 */
package com.caltabex.audioconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.caltabex.audioconverter.R;

public final class ActivityMainBinding implements ViewBinding {
    public final FragmentContainerView root;

    private ActivityMainBinding(FragmentContainerView root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied to any parent layout
        // params.
        return new ActivityMainBinding((FragmentContainerView) inflater.inflate(R.layout.activity_main, null, false));
    }
}
