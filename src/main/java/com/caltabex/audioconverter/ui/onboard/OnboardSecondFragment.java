/*
 * Fragment screen that inflates its layout and wires its continue button to a ClickDispatcher,
 * which is given the FirstTimeSetting preferences and this fragment.
 */
package com.caltabex.audioconverter.ui.onboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.listeners.ClickDispatcher;

import com.caltabex.audioconverter.R;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardSecondFragment extends Fragment {

    /**
     * Private mode: only this app can read the preferences file.
     */
    public static final int prefMode = Context.MODE_PRIVATE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboard2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is detached. Because the file is named, any
        // component that opens FirstTimeSetting sees the same values.
        SharedPreferences pref = requireActivity().getSharedPreferences("FirstTimeSetting", prefMode);

        // If the layout lacks this button id, findViewById returns null and this line throws a
        // NullPointerException.
        view.findViewById(R.id.fragmentOnboardSecond_button_continue).setOnClickListener(new ClickDispatcher(3, pref, this));
    }
}
