/*
 * Value type for one conversion job: source and output URIs, output file name and path, duration
 * and a session id. resolveOutputUri picks the URI to use for the output, and equals and hashCode
 * cover all seven fields.
 */
package media.convert;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ConvertingItem {
    public final String absolutePath;
    public final float duration;
    public final boolean isDefaultPath;
    public final String outputFileName;
    public final Uri outputUri;
    public final long sessionId;
    public final Uri uri;

    public ConvertingItem(long sessionId, Uri uri, Uri outputUri, String outputFileName, String absolutePath, float duration, boolean isDefaultPath) {
        // Every reference field is null-checked here, so hashCode can call hashCode on each one
        // without a null test.
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(outputUri, "outputUri");
        Intrinsics.checkNotNullParameter(outputFileName, "outputFileName");
        Intrinsics.checkNotNullParameter(absolutePath, "absolutePath");
        this.sessionId = sessionId;
        this.uri = uri;
        this.outputUri = outputUri;
        this.outputFileName = outputFileName;
        this.absolutePath = absolutePath;
        this.duration = duration;
        this.isDefaultPath = isDefaultPath;
    }

    public final Uri resolveOutputUri(Context context) {
        // When the output is not at the default path, the stored outputUri is returned as is and
        // absolutePath is not used.
        if (!this.isDefaultPath) {
            return this.outputUri;
        }
        File file = new File(this.absolutePath);
        // The authority is the application package name plus ".provider" (package p gives
        // p.provider), and it must match a FileProvider declared in the manifest. getUriForFile
        // throws IllegalArgumentException if the file lies outside that provider's configured
        // paths.
        Uri uriForFile = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        Intrinsics.checkNotNullExpressionValue(uriForFile, "{\n            val file =…e\n            )\n        }");
        return uriForFile;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConvertingItem)) {
            return false;
        }
        ConvertingItem convertingItem = (ConvertingItem) obj;
        if (this.sessionId != convertingItem.sessionId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, convertingItem.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outputUri, convertingItem.outputUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outputFileName, convertingItem.outputFileName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.absolutePath, convertingItem.absolutePath)) {
            return false;
        }
        // Float.compare treats NaN durations as equal, and 0.0f and -0.0f as different.
        if (Float.compare(this.duration, convertingItem.duration) == 0) {
            return this.isDefaultPath == convertingItem.isDefaultPath;
        }
        return false;
    }

    public final int hashCode() {
        int idHash;
        int uriHash;
        int outputUriHash;
        int nameHash;
        int pathHash;
        int durationHash;
        // Long.hashCode folds the high 32 bits into the low ones, so a sessionId of 5 hashes to 5.
        idHash = Long.hashCode(this.sessionId);
        int afterId = idHash * 31;
        uriHash = this.uri.hashCode();
        int afterUri = (afterId + uriHash) * 31;
        outputUriHash = this.outputUri.hashCode();
        int afterOutputUri = (afterUri + outputUriHash) * 31;
        nameHash = this.outputFileName.hashCode();
        int afterName = (afterOutputUri + nameHash) * 31;
        pathHash = this.absolutePath.hashCode();
        int afterPath = (afterName + pathHash) * 31;
        durationHash = Float.hashCode(this.duration);
        // The boolean adds 1 or 0 after the final multiplication, so two items that differ only in
        // isDefaultPath differ in hash by exactly 1.
        return ((afterPath + durationHash) * 31) + (this.isDefaultPath ? 1 : 0);
    }

    public final String toString() {
        return "ConvertingItem(sessionId=" + this.sessionId + ", uri=" + this.uri + ", outputUri=" + this.outputUri + ", outputFileName=" + this.outputFileName + ", absolutePath=" + this.absolutePath + ", duration=" + this.duration + ", isDefaultPath=" + this.isDefaultPath + ")";
    }
}
