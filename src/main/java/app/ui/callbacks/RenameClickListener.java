/*
 * Confirms a rename from the edit-file-name dialog. It builds the new name from the typed text and
 * the fixed extension, then stores it on the MediaData at position in the view model's media list.
 * It then refreshes that adapter row and closes the dialog. The media list is read at click time,
 * so position must still index the same entry then.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.caltabex.audioconverter.ui.formats.FormatOptionFragment;

import databinding.ViewEditFileNameBinding;

import java.util.List;

import media.model.MediaData;

public final class RenameClickListener implements View.OnClickListener {

    public final FormatOptionFragment fragment;
    public final int position;
    public final ViewEditFileNameBinding dialogBinding;
    public final String extension;
    public final Dialog dialog;

    public RenameClickListener(FormatOptionFragment fragment, int position, ViewEditFileNameBinding dialogBinding, String extension, Dialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialogBinding = dialogBinding;
        this.extension = extension;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        FormatOptionFragment this_ = fragment;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(dialogBinding, "$dialogBinding");
        String extension = this.extension;
        Intrinsics.checkNotNullParameter(extension, "$extension");
        Dialog shownDialog = dialog;
        Intrinsics.checkNotNullParameter(shownDialog, "$dialog");
        // The extension is joined with a dot, so typing song with extension mp3 gives song.mp3;
        // the extension is expected without a leading dot.
        String newName = dialogBinding.getInputFileName().getText() + "." + extension;
        int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
        List<MediaData> value = this_.getViewModel().getMediaData().getValue();
        MediaData mediaData = value != null ? value.get(position) : null;
        if (mediaData != null) {
            Intrinsics.checkNotNullParameter(newName, "<set-?>");
            mediaData.fileName = newName;
        }
        // The row refresh and the dismissal run even when the list was null and no name was
        // stored.
        this_.getMediaAdapter().notifyItemChanged(position);
        shownDialog.dismiss();
    }
}
