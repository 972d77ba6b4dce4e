// Stands in for FFmpegKit's FFmpegSessionCompleteCallback: called on the main thread when a session ends.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
