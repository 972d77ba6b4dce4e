/*
 * Handles a click on the format-option screen in one of two ways, chosen by the integer type. Type
 * 0 pops the fragment's navigation back stack. Any other type runs the output-location flow. Above
 * API 28 it calls showDialog directly. Otherwise it calls showDialog when WRITE_EXTERNAL_STORAGE
 * is granted, shows an alert offering to open settings when a rationale should be shown, and else
 * launches the fragment's permissionPicker. The fragment supplies the navigation controller,
 * context, dialog and permission launcher, so it must be attached when the click arrives.
 */
package app.ui.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import com.caltabex.audioconverter.ui.formats.FormatOptionFragment;

import galvetor.DialogButtonListener;

public final class FormatOptionClickListener implements View.OnClickListener {

    public final int type;
    public final FormatOptionFragment fragment;

    public FormatOptionClickListener(FormatOptionFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                FormatOptionFragment this_ = fragment;
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                FragmentKt.findNavController(this_).popBackStack();
                break;
            }
            default: {
                FormatOptionFragment this_ = fragment;
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The granted state is logged before the API check, so the log line appears even
                // on API levels where the check does not affect the outcome.
                Log.d("FormatOptionFragment", "Write permission: " + ContextCompat.checkSelfPermission(this_.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                if (Build.VERSION.SDK_INT > 28) {
                    this_.showDialog();
                } else if (ContextCompat.checkSelfPermission(this_.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    this_.showDialog();
                } else if (this_.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Log.d("FormatOptionFragment", "onOutputLocationOptionsClick: need get permission to write");
                    // The positive button hands the fragment to DialogButtonListener with type 1,
                    // while the negative button is given no listener.
                    new app.dialog.AlertDialogBuilder(this_.requireContext())
                            .setTitle("Open phone setting?")
                            .setMessage("You need grant Write to external permission for this app to save files.")
                            .setPositiveButton("Open setting", new DialogButtonListener(this_, 1)).setCancelable(true)
                            .setNegativeButton("Cancel", null)
                            .show();
                } else {
                    this_.permissionPicker.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            }

        }
    }
}
