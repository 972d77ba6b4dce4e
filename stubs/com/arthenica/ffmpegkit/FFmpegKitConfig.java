// Stands in for FFmpegKit's FFmpegKitConfig: the global completion callback and paths ffmpeg can use for Uris.
package com.arthenica.ffmpegkit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FFmpegKitConfig {
    private static FFmpegSessionCompleteCallback globalCompleteCallback;
    private static final Map<String, Uri> outputs = new ConcurrentHashMap<>();
    private static ContentResolver resolver;

    public static void enableFFmpegSessionCompleteCallback(FFmpegSessionCompleteCallback callback) {
        globalCompleteCallback = callback;
    }

    public static FFmpegSessionCompleteCallback getFFmpegSessionCompleteCallback() {
        return globalCompleteCallback;
    }

    /**
     * A file Uri gives its path. A content Uri gives a temp file named with the Uri's extension:
     * for "r" a copy of its content, for "w" one that is copied into the Uri when ffmpeg succeeds.
     */
    public static String getSafParameter(Context context, Uri uri, String mode) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return uri.getPath();
        resolver = context.getContentResolver();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        File file;
        try {
            // FFmpegKit opens a file descriptor on the Uri and returns a "saf:" parameter for it;
            // this stub copies through a temp file instead, and treats every mode other than "w"
            // as a read.
            file = File.createTempFile("saf", name.contains(".") ? name.substring(name.lastIndexOf('.')) : null, context.getCacheDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (mode.equals("w")) {
            outputs.put(file.getPath(), uri);
        } else {
            try (InputStream in = resolver.openInputStream(uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // An unreadable Uri leaves the file empty, which ffprobe and ffmpeg then reject.
            }
        }
        return file.getPath();
    }

    /** Copies the "w" temp files a finished command wrote into their Uris; false if a copy failed. */
    static boolean deliverOutputs(String commandLine, boolean success) {
        boolean copied = true;
        for (Map.Entry<String, Uri> entry : outputs.entrySet()) {
            if (!commandLine.contains(entry.getKey())) continue;
            outputs.remove(entry.getKey());
            File file = new File(entry.getKey());
            if (success) {
                try (OutputStream out = resolver.openOutputStream(entry.getValue())) {
                    Files.copy(file.toPath(), out);
                } catch (IOException e) {
                    copied = false;
                }
            }
            file.delete();
        }
        return copied;
    }
}
