/*
 * Value type describing a conversion output by its URI, absolute path and output file name, with
 * equality and hashing over all four fields.
 */
package media.convert;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ConvertedMedia {
    public final String absolutePath;
    public final int id;
    public final String outputFileName;
    public final Uri uri;

    public ConvertedMedia(Uri uri, String absolutePath, String outputFileName) {
        // The only constructor fixes id at -1, so id never distinguishes two instances built here.
        this.id = -1;
        this.uri = uri;
        this.absolutePath = absolutePath;
        this.outputFileName = outputFileName;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConvertedMedia)) {
            return false;
        }
        ConvertedMedia convertedMedia = (ConvertedMedia) obj;
        if (this.id != convertedMedia.id) {
            return false;
        }
        // Reference fields are compared with Intrinsics.areEqual, which treats two nulls as equal.
        if (!Intrinsics.areEqual(this.uri, convertedMedia.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.absolutePath, convertedMedia.absolutePath)) {
            return false;
        }
        return Intrinsics.areEqual(this.outputFileName, convertedMedia.outputFileName);
    }

    public final int hashCode() {
        int idHash;
        int uriHash;
        int pathHash;
        int nameHash;
        idHash = Integer.hashCode(this.id);
        // Integer.hashCode(-1) is -1, so this starts at -31. uri, absolutePath and outputFileName
        // are hashed directly and must be non-null, although the constructor does not check them.
        int afterId = idHash * 31;
        uriHash = this.uri.hashCode();
        int afterUri = (afterId + uriHash) * 31;
        pathHash = this.absolutePath.hashCode();
        int afterPath = (afterUri + pathHash) * 31;
        nameHash = this.outputFileName.hashCode();
        return afterPath + nameHash;
    }

    public final String toString() {
        return "ConvertedMedia(id=" + this.id + ", uri=" + this.uri + ", absolutePath=" + this.absolutePath + ", outputFileName=" + this.outputFileName + ")";
    }
}
