/*
 * One-shot layout listener that copies a menu item's title onto the folder button of the
 * fragment's convert confirmation dialog after the next layout pass.
 */
package app.ui.callbacks;

import android.view.MenuItem;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.button.MaterialButton;
import com.caltabex.audioconverter.ui.formats.FormatOptionFragment;

import app.dialogs.ConvertConfirmDialog;

public final class MenuTitleLayoutListener implements View.OnLayoutChangeListener {

    public final FormatOptionFragment fragment;
    public final MenuItem menuItem;

    public MenuTitleLayoutListener(FormatOptionFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Unregistering first makes the copy happen once per registration instead of on every
        // later layout change.
        view.removeOnLayoutChangeListener(this);
        ConvertConfirmDialog it = fragment.dialog;
        // When the fragment has no dialog, nothing is updated.
        MaterialButton viewById = it != null ? (MaterialButton) it.getBinding().folderButton : null;
        if (viewById != null) {
            viewById.setText(menuItem.getTitle());
        }
    }
}
