/*
 * Activity-result contract for choosing a directory tree; it adds only a non-null check on the
 * context before delegating.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.internal.Intrinsics;

/**
 * Directory picker contract: the intent is the one OpenDocumentTree builds.
 */
public final class OpenDirectoryContract extends ActivityResultContracts.OpenDocumentTree {

    @Override
    public final Intent createIntent(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The uri input may be null and is passed through unchanged as the picker's starting
        // location.
        return super.createIntent(context, uri);
    }

}
